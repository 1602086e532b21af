/*
 * Parses a private-offer JSON object into scalar fields, an optional business, start and end times
 * and an image list, and collects such offers from a response's "result" array. Each key is copied
 * only when present, so absent keys leave null, 0 or an empty image list. Nested parsing is
 * delegated to Business, TimeObject and ImageObject.constructList. A JSONException at one key is
 * caught and printed, and every key after it in the constructor stays unread.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private offer of a business, with prices, validity period and images.
 */
public class Private implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String BUSINESS_OBJECT = "buss";
	public static final String IMAGE_OBJECT = "picList";
	
	public static final String PRIVATE_ID = "fruitId";
	public static final String PRIVATE_NAME = "fruitName";
	/**
	 * The two price keys map crosswise: the second price key feeds currentPrice and the first
	 * feeds realPrice.
	 */
	public static final String CURRENT_PRICE = "fruitPrice2";
	public static final String REAL_PRICE = "fruitPrice1";
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";
	public static final String PRIVATE_UNITS = "priceMethod";
	public static final String PRIVATE_DESC = "fruitDesc";
	public static final String BUY_COUNT = "number";
	public static final String PRIVATE_LIST_PIC = "pic";
	
	public static final String PRIVATE_TEL = "phone";
	
	private String tel;
	private int privateId;
	private String privateName;
	/**
	 * Starts empty, so getImageObjects returns an empty list rather than null when the JSON has no
	 * image array; a parsed list replaces it.
	 */
	private ArrayList<ImageObject> imageObjects = new ArrayList<ImageObject>();
	private Business business;
	
	private int buyCount;
	private double realPrice;
	private double currentPrice;
	private TimeObject startTime;
	private TimeObject endTime;
	private String units;
	private String privateDesc;
	
	private String listPic;
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public Business getBusiness() {
		return business;
	}
	public void setBusiness(Business business) {
		this.business = business;
	}
	public String getListPic() {
		return listPic;
	}
	public void setListPic(String listPic) {
		this.listPic = listPic;
	}
	public int getPrivateId() {
		return privateId;
	}
	public void setPrivateId(int privateId) {
		this.privateId = privateId;
	}
	public String getPrivateName() {
		return privateName;
	}
	public void setPrivateName(String privateName) {
		this.privateName = privateName;
	}
	public ArrayList<ImageObject> getImageObjects() {
		return imageObjects;
	}
	public void setImageObjects(ArrayList<ImageObject> imageObjects) {
		this.imageObjects = imageObjects;
	}
	
	public String getPrivateDesc() {
		return privateDesc;
	}
	public void setPrivateDesc(String privateDesc) {
		this.privateDesc = privateDesc;
	}
	public TimeObject getStartTime() {
		return startTime;
	}
	public void setStartTime(TimeObject startTime) {
		this.startTime = startTime;
	}
	public TimeObject getEndTime() {
		return endTime;
	}
	public void setEndTime(TimeObject endTime) {
		this.endTime = endTime;
	}
	public double getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
	}
	
	public double getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(double realPrice) {
		this.realPrice = realPrice;
	}
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	public int getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	/**
	 * Leaves every field at its default: null references, 0 numbers and an empty image list.
	 */
	public Private(){
		
	}
	public Private(JSONObject json){
		try {
			if(json.has(PRIVATE_ID)){
				privateId = json.getInt(PRIVATE_ID);
				}
			
			// Both checks are needed, because has() is true for a JSON null. isNull() rules that
			// case out, so business is built only from a present, non-null value.
			if(json.has(BUSINESS_OBJECT) && !json.isNull(BUSINESS_OBJECT)){
				business = new Business(json.optJSONObject(BUSINESS_OBJECT));
				}
			
			
			if(json.has(PRIVATE_NAME)){
				privateName = json.getString(PRIVATE_NAME);
				}
			
			if(json.has(BUY_COUNT)){
				buyCount = json.getInt(BUY_COUNT);
				}
			
			if(json.has(CURRENT_PRICE)){
				currentPrice = json.getDouble(CURRENT_PRICE);
				}
			
			// getJSONObject throws when a time value is not an object. That skips the start time,
			// images and every later key.
			if(json.has(END_TIME)){
				endTime = new TimeObject(json.getJSONObject(END_TIME));
				}
			
			if(json.has(START_TIME)){
				startTime = new TimeObject(json.getJSONObject(START_TIME));
				}
			
			if(json.has(IMAGE_OBJECT)){
				imageObjects = ImageObject.constructList(json.getJSONArray(IMAGE_OBJECT));
				}
			
			if(json.has(PRIVATE_DESC)){
				privateDesc = json.getString(PRIVATE_DESC);
				}
			
			if(json.has(PRIVATE_LIST_PIC)){
				listPic = json.getString(PRIVATE_LIST_PIC);
				}
			
			if(json.has(PRIVATE_TEL)){
				tel = json.getString(PRIVATE_TEL);
				}
			
			if(json.has(PRIVATE_UNITS)){
				units = json.getString(PRIVATE_UNITS);
				}
			// realPrice is read last, so any earlier failure in this constructor leaves it at 0.0.
			if(json.has(REAL_PRICE)){
				realPrice = json.getDouble(REAL_PRICE);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A missing or JSON-null "result" gives an empty list. A non-array result or a non-object
	 * element stops the loop, and the method returns the offers built before it.
	 */
	public static ArrayList<Private> constructList(JSONObject json){
		ArrayList<Private> mArray = new ArrayList<Private>();
		JSONArray jArray;
		int size;
		try {
			if(!json.isNull("result")){
				jArray = json.getJSONArray("result");
				size = jArray.length();
				for(int i = 0; i < size; i++){
					JSONObject resultJson = jArray.getJSONObject(i);
					mArray.add(new Private(resultJson));
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
