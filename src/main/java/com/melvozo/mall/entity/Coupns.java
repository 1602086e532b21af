/*
 * Builds a coupon record from a ticket JSON object plus a separately supplied picture array, and a
 * static helper turns a list response into coupons. Fields are read only when their keys exist,
 * and the start and end times are wrapped in TimeObject from nested JSON objects. In the helper,
 * each result element pairs its ticket object with its picList array.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupns implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static final String COUPNS_ID = "preferentialTicketId";
	
	public static final String COUPNS_NAME = "ticketName";
	
	public static final String COUPNS_DESC = "ticketDesc";
		
	public static final String COUPNS_START_TIME = "startTime";
	
	public static final String COUPNS_END_TIME = "endTime";

	public static final String COUPNS_PIC_LIST = "picList";
	
	private int coupnsId;
	
	private String coupnsName;
	
	private String desc;
	
	/**
	 * Starts empty, so getmImages returns a list even when no picture array is given.
	 */
	private ArrayList<ImageObject> mImages = new ArrayList<ImageObject>();
	
	private TimeObject startTime;
	
	private TimeObject endTime;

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

	public int getCoupnsId() {
		return coupnsId;
	}

	public void setCoupnsId(int coupnsId) {
		this.coupnsId = coupnsId;
	}

	public String getCoupnsName() {
		return coupnsName;
	}

	public void setCoupnsName(String coupnsName) {
		this.coupnsName = coupnsName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<ImageObject> getmImages() {
		return mImages;
	}

	public void setmImages(ArrayList<ImageObject> mImages) {
		this.mImages = mImages;
	}

	/**
	 * The picture array is converted before any ticket field is read; a null array keeps the empty
	 * list from the field initializer.
	 */
	public Coupns(JSONObject json,JSONArray array){
		try {
			if (array!=null)
				mImages = ImageObject.constructList(array);
			
			if (json.has(COUPNS_ID)) {
				coupnsId = json.getInt(COUPNS_ID);
			}
			
			if (json.has(COUPNS_NAME)) {
				coupnsName = json.getString(COUPNS_NAME);
			}
			
			if (json.has(COUPNS_DESC)) {
				desc = json.getString(COUPNS_DESC);
			}
			
			// startTime and endTime must be JSON objects; a present key holding any other value
			// throws and leaves the later fields unset.
			if (json.has(COUPNS_START_TIME)) {
				startTime = new TimeObject(json.getJSONObject(COUPNS_START_TIME));
			}
			
			if (json.has(COUPNS_END_TIME)) {
				endTime = new TimeObject(json.getJSONObject(COUPNS_END_TIME));
			}
		} catch (JSONException e) {
			// Failures are only printed, so callers get an object holding whatever was read before
			// the error.
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects {"result": [{"ticket": {...}, "picList": [...]}, ...]}; a missing or null result
	 * gives an empty list. Both keys are required for each element: if the second element lacks
	 * picList, getJSONArray throws and only the first coupon is returned.
	 */
	public static ArrayList<Coupns> constructList(JSONObject json) {
		ArrayList<Coupns> mArray = new ArrayList<Coupns>();
		try {
			if (!json.isNull("result")) {
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					JSONArray array = jsonObject.getJSONArray(COUPNS_PIC_LIST);
					JSONObject obj = jsonObject.getJSONObject("ticket");
					mArray.add(new Coupns(obj,array));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
