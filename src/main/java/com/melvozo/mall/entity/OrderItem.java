/*
 * Maps one order-item JSON object onto plain fields and turns a JSON array of such objects into a
 * list. The constructor reads each recognised key only when it is present, so absent keys leave
 * Java defaults (0 or 0.0). constructList walks the array in index order and calls the constructor
 * once per element.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single item of a customer order, parsed from the "orderItemList" array.
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Key under which an order's item array is expected; it is the same string as
	 * Orders.ORDER_ITEM_LIST.
	 */
	public static final String ORDER_ITEM_OBJECT = "orderItemList";
	
	public static final String ORDER_ITEM_ID = "orderItemId";
	public static final String CUST_ORDER_ID = "custOrderId";
	public static final String ORDER_OBJ_ID = "objId";
	public static final String ORDER_OBJ_TYPE = "objType";
	public static final String ORDER_ITEM_STATUS = "status";
	public static final String ORDER_ITEM_CREATE_TIME = "createDt";
	public static final String ORDER_ITEM_PRICE = "price";
	public static final String ORDER_ITEM_DETAILS = "detail";
	
	public static final String ORDER_ITEM_AMOUNT = "amount";
	
	private int custOrderId;
	private int orderItemId;
	private int objId;
	private int objType;
	private int status;
	private double price;
	private GroupBuy buy;
	
	
	public int getCustOrderId() {
		return custOrderId;
	}
	public void setCustOrderId(int custOrderId) {
		this.custOrderId = custOrderId;
	}
	public int getObjId() {
		return objId;
	}
	public void setObjId(int objId) {
		this.objId = objId;
	}
	public int getObjType() {
		return objType;
	}
	public void setObjType(int objType) {
		this.objType = objType;
	}
	public int getOrderItemId() {
		return orderItemId;
	}
	public void setOrderItemId(int orderItemId) {
		this.orderItemId = orderItemId;
	}
	
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Each field is read only if its key exists. A value that can't be read as the needed number
	 * throws JSONException, which is caught and printed, so fields read before it keep their
	 * values and the later ones stay 0.
	 */
	public OrderItem(JSONObject json){
		try {
			if(json.has(CUST_ORDER_ID)){
				custOrderId = json.getInt(CUST_ORDER_ID);
			}
			if(json.has(ORDER_ITEM_CREATE_TIME)){
			}
			
			if(json.has(ORDER_ITEM_ID)){
				orderItemId = json.getInt(ORDER_ITEM_ID);
			}
			if(json.has(ORDER_ITEM_PRICE)){
				price = json.getDouble(ORDER_ITEM_PRICE);
			}
			
			if(json.has(ORDER_ITEM_STATUS)){
				status = json.getInt(ORDER_ITEM_STATUS);
			}
			
			if(json.has(ORDER_OBJ_ID)){
				objId = json.getInt(ORDER_OBJ_ID);
			}
			
			if(json.has(ORDER_OBJ_TYPE)){
				objType = json.getInt(ORDER_OBJ_TYPE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds items in array order, and an empty array yields an empty list. If an element is not a
	 * JSON object, the JSONException ends the loop and the list holds only the items built before
	 * it.
	 */
	public static ArrayList<OrderItem> constructList(JSONArray jArray){
		ArrayList<OrderItem> mArray = new ArrayList<OrderItem>();
		int size;
		try {
			size = jArray.length();
			for(int i = 0; i < size; i++){
				mArray.add(new OrderItem(jArray.getJSONObject(i)));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}

}
