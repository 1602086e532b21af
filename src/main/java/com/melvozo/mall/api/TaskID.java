/*
 * Holds integer constants that identify request tasks, each defined as a positive offset from
 * BASE_TASK_ID, so every value is at or above 100000.
 */
package com.melvozo.mall.api;

public class TaskID {

	/**
	 * These are compile-time constants, so Java inlines their values into the classes that use
	 * them; changing this base shifts every ID below by the same amount, but only after those
	 * classes are recompiled.
	 */
	public static final int BASE_TASK_ID = 100000;

	/**
	 * Offsets count up from 1: this ID is 100001, REGISTER_TASK_ID is 100002 and MALL_LIST_TASK_ID
	 * is 100037.
	 */
	public static final int LOGIN_TASK_ID = BASE_TASK_ID + 1;

	public static final int REGISTER_TASK_ID = BASE_TASK_ID + 2;

	public static final int EVENT_LIST_TASK_ID = BASE_TASK_ID + 3;

	public static final int EVENT_DETAIL_TASK_ID = BASE_TASK_ID + 4;

	public static final int EVENT_COLLECT_TASK_ID = BASE_TASK_ID + 5;

	public static final int BUSINESS_LIST_TASK_ID = BASE_TASK_ID + 6;

	public static final int COMMIT_ORDER_TASK_ID = BASE_TASK_ID + 7;

	public static final int NEWS_LIST_TASK_ID = BASE_TASK_ID + 8;

	public static final int ADDR_LIST_TASK_ID = BASE_TASK_ID + 9;

	public static final int GROUPBUY_LIST_TASK_ID = BASE_TASK_ID + 10;

	public static final int UPDATE_INFO_TASK_ID = BASE_TASK_ID + 11;

	public static final int EVENT_SIGNUP_TASK_ID = BASE_TASK_ID + 12;

	public static final int CART_PUT_TASK_ID = BASE_TASK_ID + 13;

	public static final int USER_INFO_TASK_ID = BASE_TASK_ID + 14;

	public static final int UPLOAD_IMAGE_TASK_ID = BASE_TASK_ID + 15;

	public static final int ORDER_DETAILS_TASK_ID = BASE_TASK_ID + 16;

	public static final int CART_LIST_TASK_ID = BASE_TASK_ID + 17;

	public static final int ADD_TO_COLLECT_TASK_ID = BASE_TASK_ID + 18;

	public static final int BUSINESS_DETAIL_TASK_ID = BASE_TASK_ID + 19;

	public static final int PRODUCT_DETAIL_TASK_ID = BASE_TASK_ID + 20;

	public static final int ADD_ADDR_TASK_ID = BASE_TASK_ID + 21;

	public static final int PRODUCT_LIST_TASK_ID = BASE_TASK_ID + 22;

	public static final int CHECK_COLLECT_TASK_ID = BASE_TASK_ID + 23;

	public static final int RECOMM_LIST_TASK_ID = BASE_TASK_ID + 24;

	public static final int COLLECT_LIST_TASK_ID = BASE_TASK_ID + 25;

	public static final int CANCEL_EVENT_COLLECT_TASK_ID = BASE_TASK_ID + 26;

	public static final int COMMIT_CART_TASK_ID = BASE_TASK_ID + 27;

	public static final int COUPNS_LIST_TASK_ID = BASE_TASK_ID + 28;

	public static final int CHECK_UPDATE_TASK_ID = BASE_TASK_ID + 29;

	public static final int DELETE_ORDERS_TASK_ID = BASE_TASK_ID + 30;

	public static final int EATING_LIST_TASK_ID = BASE_TASK_ID + 31;

	public static final int EATING_DETAILS_TASK_ID = BASE_TASK_ID + 32;

	public static final int TYPE_LIST_TASK_ID = BASE_TASK_ID + 33;

	public static final int PLAYING_LIST_TASK_ID = BASE_TASK_ID + 34;

	public static final int PLAYING_DETAILS_TASK_ID = BASE_TASK_ID + 35;

	public static final int EATING_MARK_TASK_ID = BASE_TASK_ID + 36;

	public static final int MALL_LIST_TASK_ID = BASE_TASK_ID + 37;

	public static final int MALL_DETAIL_TASK_ID = BASE_TASK_ID + 38;

	public static final int MALL_TYPE_TASK_ID = BASE_TASK_ID + 39;

	/**
	 * The house constants take offsets 40 to 43, so HOUSE_LIST_TASK_ID evaluates to 100040 and
	 * HOUSE_TYPE_TASK_ID to 100043.
	 */
	public static final int HOUSE_LIST_TASK_ID = BASE_TASK_ID + 40;
	public static final int HOUSE_DETAILS_TASK_ID = BASE_TASK_ID + 41;
	public static final int HOUSE_SELL_TASK_ID = BASE_TASK_ID + 42;
	public static final int HOUSE_TYPE_TASK_ID = BASE_TASK_ID + 43;
	public static final int HEALTH_LIST_TASK_ID = BASE_TASK_ID + 44;
	public static final int HEALTH_DETAILS_TASK_ID = BASE_TASK_ID + 45;
	public static final int PRIVATE_LIST_TASK_ID = BASE_TASK_ID + 46;
	public static final int PRIVATE_DETAILS_TASK_ID = BASE_TASK_ID + 47;
	public static final int LIVING_LIST_TASK_ID = BASE_TASK_ID + 48;
	public static final int LIVING_DETAILS_TASK_ID = BASE_TASK_ID + 49;
	public static final int EASYLIFE_LIST_TASK_ID = BASE_TASK_ID + 48;
	public static final int EASYLIFE_DETAILS_TASK_ID = BASE_TASK_ID + 49;
	public static final int LIVING_MARK_TASK_ID = BASE_TASK_ID + 50;
	public static final int PLAYING_MARK_TASK_ID = BASE_TASK_ID + 51;
	public static final int ADD_SELL_HOUSE_TASK_ID = BASE_TASK_ID + 51;
	public static final int EROUP_LIST_TASK_ID = BASE_TASK_ID + 52;
	public static final int ADD_BUYER_HOUSE_TASK_ID = BASE_TASK_ID + 52;
	public static final int SUBMIT_ORDER_TASK_ID = BASE_TASK_ID + 53;
	/**
	 * Offset 54 is the highest used here and evaluates to 100054.
	 */
	public static final int ORDERS_LIST_TASK_ID =BASE_TASK_ID + 54;
}
