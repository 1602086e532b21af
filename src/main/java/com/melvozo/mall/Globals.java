/*
 * Holds the app's shared constants as static fields: numeric object-type codes, server endpoints,
 * keys and actions for Intents and broadcasts, preference keys and the list page size. Nothing
 * here has behaviour. Other classes read these fields directly, so changing a value changes every
 * screen that sends or reads it.
 */
package com.melvozo.mall;

/**
 * 用来记录公用的全局常量
 * 
 */
public class Globals {

	/**
	 * 权益类型：3-商品；4-商家；5-推荐；7-优惠券；8-团购；2-活动活动，9 ，房屋买卖，14 ，吃喝玩乐， 13 ，休闲娱乐
	 * 权益名称
	 */
	public static Integer OBJ_TYPE_USER = 1;
	/**
	 * The codes are not listed in numeric order, and the shown values skip 11 and 12. Don't treat
	 * them as a contiguous range when looping or indexing arrays.
	 */
	public static Integer OBJ_TYPE_ACTIVITY = 2;
	public static Integer OBJ_TYPE_COMMODITY = 3;
	public static Integer OBJ_TYPE_MERCHANT = 4;
	public static Integer OBJ_TYPE_RECOMMENDATION = 5;
	public static Integer OBJ_TYPE_NEWS = 6;
	public static Integer OBJ_TYPE_PREFERENTIAL_TICKET = 7;
	public static Integer OBJ_TYPE_TEAM_BUYING = 8;
	public static Integer OBJ_TYPE_EATING = 14;
	public static Integer OBJ_TYPE_PLAYING = 13;
	public static Integer OBJ_TYPE_LIVING = 16;
	public static Integer OBJ_TYPE_HOUSE = 9;
	public static Integer OBJ_TYPE_PRIVATE = 15;
	public static Integer OBJ_TYPE_EASYLIFE = 10;

	//发布版本API
	public static final String API_URL = "http://203.0.113.10:8080/commMallWeb/";
	/**
	 * UPLOAD_URL repeats API_URL's base as its own literal instead of being built from it, so a
	 * host or path change must be made in both.
	 */
	public static final String UPLOAD_URL = "http://203.0.113.10:8080/commMallWeb/AjaxFileUpload";
	public static final boolean DEVELOPMENT_MODE = false;

	public static final int BUSINESS_TYPE_1 = 1;
	public static final int BUSINESS_TYPE_2 = 2;
	public static final int BUSINESS_TYPE_3 = 3;
	public static final int BUSINESS_TYPE_4 = 4;
	public static final int BUSINESS_TYPE_5 = 5;
	public static final int BUSINESS_TYPE_6 = 6;
	public static final int BUSINESS_TYPE_7 = 7;
	public static final int BUSINESS_TYPE_8 = 8;

	/**
	 * Keys for Intent extras. Sender and receiver must use the same constant; for example,
	 * ApplyEventActivity reads its Event as a Serializable extra under EXTRA_EVENT_OBJECT.
	 */
	public static final String EXTRA_BUSINESS_OBJECT = "com.melvozo.mall.intent.extra.BUSINESS";
	public static final String EXTRA_COUPNS_OBJECT = "com.melvozo.mall.intent.extra.COUPNS";
	public static final String EXTRA_USER_OBJECT = "com.melvozo.mall.intent.extra.User";
	public static final String EXTRA_PRODUCT_OBJECT = "com.melvozo.mall.intent.extra.PRODUCT";
	public static final String EXTRA_NEWS_OBJECT = "com.melvozo.mall.intent.extra.NEWS";
	public static final String EXTRA_MALLINFO_OBJECT = "com.melvozo.mall.intent.extra.MALLINFO";
	public static final String EXTRA_GROUPBUY_OBJECT = "com.melvozo.mall.intent.extra.GROUPBUY";
	public static final String EXTRA_HOUSE_OBJECT = "com.melvozo.mall.intent.extra.HOUSE";
	public static final String EXTRA_EATING_OBJECT = "com.melvozo.mall.intent.extra.EATING";
	public static final String EXTRA_PLAYING_OBJECT = "com.melvozo.mall.intent.extra.PLAYING";
	public static final String EXTRA_LIVING_OBJECT = "com.melvozo.mall.intent.extra.LIVING";
	public static final String EXTRA_PRIVATE_OBJECT = "com.melvozo.mall.intent.extra.PRIVATE";
	public static final String EXTRA_EVENT_OBJECT = "com.melvozo.mall.intent.extra.EVENT";
	public static final String EXTRA_EASYLIFE_OBJECT = "com.melvozo.mall.intent.extra.EASYLIFE";

	public static final String EXTRA_ORDERS_OBJECT = "com.melvozo.mall.intent.extra.ORDERS";
	public static final String EXTRA_CART_OBJECT = "com.melvozo.mall.intent.extra.CART";

	public static final String LOGIN_USER_NAME = "user_name";
	public static final String LOGIN_USER_PASS = "user_pass";

	/**
	 * ApplyEventActivity passes this key to PreferenceUtils.getInt to get the user id it sends
	 * with its requests.
	 */
	public static final String USER_ID = "user_id";
	/**
	 * Action for a local broadcast. ApplyEventActivity sends it with the updated User under
	 * EXTRA_USER_OBJECT after a profile update succeeds.
	 */
	public static final String UPDATE_USER_INFO_ACTION = "com.melvozo.mall.action.UPDATEACTION";
	public static final String EXTRA_IMAGES_OBJECT = "com.melvozo.mall.intent.extra.IMAGEOBJECT";
	/**
	 * BaseActivity copies this value into its static PAGE_SIZE when that class is initialised.
	 */
	public static final int LIST_PAGE_SIZE = 20;//列表数据大小

}
