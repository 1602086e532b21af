/*
 * Builds order objects from two JSON layouts. In the flat layout, each element of a response's
 * "result" array is one order whose keys hold the code, time, id, status, remark, nested customer
 * and provider, and an item array. In the split layout, each array element carries separate
 * entries that the five-argument constructor combines. Item lists are delegated to
 * OrderItem.constructList, and users and times to User and TimeObject. JSONExceptions from these
 * reads are caught and printed, leaving a partly filled order or a shorter list.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer order with its customer, provider and order items.
 */
public class Orders implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Key of the order object inside each element of the split layout read by
	 * constructList(JSONArray).
	 */
	public static final String ORDER_OBJECT = "customerOrder";
	public static final String ORDER_ITEM_LIST = "orderItemList";
	
	public static final String ORDER_ID = "customerOrderId";
	public static final String ORDER_CREATE_TIME = "createDt";
	public static final String ORDER_CODE = "custSoNumber";
	public static final String ORDER_OPERATOR_USER_ID = "operatorUserId";
	public static final String ORDER_STATUS = "status";
	public static final String ORDER_REMARK = "remark";
	
	public static final String ORDER_TOTAL_PRICE = "totalPrice";
	
	public static final String ORDER_CUSTOMER = "customer";
	public static final String ORDER_PROVIDER = "provider";
	
	private TimeObject createTime;
	private int orderId;
	private String orderCode;
	private String remark;
	
	private int status;
	
	private double totalPrice;
	
	private User customer;
	private User provider;
	/**
	 * Starts empty, so getmArray returns an empty list rather than null when no item array is
	 * found. It is replaced wholesale, not appended to, when an item array is parsed.
	 */
	private ArrayList<OrderItem> mArray = new ArrayList<OrderItem>();
	
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
	public ArrayList<OrderItem> getmArray() {
		return mArray;
	}
	public void setmArray(ArrayList<OrderItem> mArray) {
		this.mArray = mArray;
	}
	public User getCustomer() {
		return customer;
	}
	public void setCustomer(User customer) {
		this.customer = customer;
	}
	public User getProvider() {
		return provider;
	}
	public void setProvider(User provider) {
		this.provider = provider;
	}
	
	
	public TimeObject getCreateTime() {
		return createTime;
	}
	public void setCreateTime(TimeObject createTime) {
		this.createTime = createTime;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Parses the flat layout. Customer and items are taken only when the value really is an object
	 * or array, because optJSONObject and optJSONArray return null otherwise. Provider uses
	 * getJSONObject, so a non-object provider throws and stops the remark and status reads after
	 * it. totalPrice is not read here and stays 0.0.
	 */
	public Orders(JSONObject json){
		try {
			if(json.has(ORDER_CODE)){
				orderCode = json.getString(ORDER_CODE);
			}
			if(json.has(ORDER_CREATE_TIME)){
				createTime = new TimeObject(json.optJSONObject(ORDER_CREATE_TIME));
			}
			if(json.optJSONObject(ORDER_CUSTOMER)!=null){
				customer = new User(json.optJSONObject(ORDER_CUSTOMER));
			}
			if(json.has(ORDER_ID)){
				orderId = json.getInt(ORDER_ID);
			}
			if(json.optJSONArray(ORDER_ITEM_LIST)!=null){
				mArray = OrderItem.constructList(json.optJSONArray(ORDER_ITEM_LIST));
			}
			if(json.has(ORDER_OPERATOR_USER_ID)){
				
			}
			if(json.has(ORDER_PROVIDER)){
				provider = new User(json.getJSONObject(ORDER_PROVIDER));
			}
			if(json.has(ORDER_REMARK)){
				remark = json.getString(ORDER_REMARK);
			}
			if(json.has(ORDER_STATUS)){
				status = json.getInt(ORDER_STATUS);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the flat layout from a response wrapper. A missing or JSON-null "result" gives an
	 * empty list. A "result" that isn't an array, or a non-object element, throws inside the try,
	 * and the method returns the orders built before that point.
	 */
	public static ArrayList<Orders> constructList(JSONObject json){
		ArrayList<Orders> mArray = new ArrayList<Orders>();
		JSONArray jArray;
		int size;
		try {
			if(!json.isNull("result")){
			jArray = json.getJSONArray("result");
			size = jArray.length();
			for(int i = 0; i < size; i++){
				mArray.add(new Orders(jArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	// Each element holds separate "customer", "provider", "customerOrder" and "orderItemList" entries.
	public static ArrayList<Orders> constructList(JSONArray jArray){
		ArrayList<Orders> mArray = new ArrayList<Orders>();
		int size;
		try {
			size = jArray.length();
			for(int i = 0; i < size; i++){
				// All four keys are required. getJSONObject and getJSONArray throw when any key is
				// missing or has the wrong type, which ends the loop and returns the orders
				// already built.
				JSONObject customer = jArray.getJSONObject(i).getJSONObject(ORDER_CUSTOMER);
				JSONObject provider = jArray.getJSONObject(i).getJSONObject(ORDER_PROVIDER);
				JSONObject customOrderJson = jArray.getJSONObject(i).getJSONObject(ORDER_OBJECT);
				JSONArray orderItemArray = jArray.getJSONObject(i).getJSONArray(ORDER_ITEM_LIST);
				
				// Passes 0 as the total, so getTotalPrice returns 0.0 for every order built from
				// this layout.
				Orders order = new Orders(customer,provider,customOrderJson,orderItemArray,0);
				mArray.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	/**
	 * Combines the split layout's parts, and each null part is simply skipped, leaving its fields
	 * at their defaults. The order object's keys are read as in the flat constructor. A
	 * JSONException there stops only the remaining order fields; customer and provider are set
	 * before the try, and the separate item list is handled after it.
	 */
	public Orders(JSONObject customerJson,JSONObject providerJson,JSONObject customOrderJson,JSONArray orderItemArray,double totalPrice){
		this.totalPrice = totalPrice;
			
			if(customerJson!=null) customer = new User(customerJson);
			if(providerJson!=null) provider = new User(providerJson);
			
			if(customOrderJson!=null)
				try {
					if(customOrderJson.has(ORDER_CODE)){
						orderCode = customOrderJson.getString(ORDER_CODE);
					}
					if(customOrderJson.has(ORDER_CREATE_TIME)){
						createTime = new TimeObject(customOrderJson.optJSONObject(ORDER_CREATE_TIME));
					}
					
					if(customOrderJson.has(ORDER_ID)){
						orderId = customOrderJson.getInt(ORDER_ID);
					}
					if(customOrderJson.optJSONArray(ORDER_ITEM_LIST)!=null){
						mArray = OrderItem.constructList(customOrderJson.optJSONArray(ORDER_ITEM_LIST));
					}
					if(customOrderJson.has(ORDER_OPERATOR_USER_ID)){
						
					}
					
					if(customOrderJson.has(ORDER_REMARK)){
						remark = customOrderJson.getString(ORDER_REMARK);
					}
					if(customOrderJson.has(ORDER_STATUS)){
						status = customOrderJson.getInt(ORDER_STATUS);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			// A separately supplied item list replaces the one inside the order object.
			if(orderItemArray!=null)
				mArray = OrderItem.constructList(orderItemArray);
		
	}
}
