/*
 * Maps one activity record from JSON into a serializable bean, and builds lists of records from
 * two response shapes. constructList(JSONObject) reads flat records from a "result" array.
 * constructList(JSONArray) expects each element to wrap its record under an "activity" key. Unlike
 * the other entities here, start and end times are kept as plain long values taken from a nested
 * time member rather than as TimeObject instances.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Serializable {
	public static final String EVENT_OBJECT = "activity";
	public static final String EVENT_ID = "activityId";
	public static final String EVENT_NAME = "activityName";
	public static final String EVENT_DESC = "activityDesc";
	public static final String EVENT_CONTACT_TEL = "telphone";
	public static final String EVENT_CONTACT_USER = "linkMan";
	public static final String EVENT_COST = "price";
	public static final String EVENT_START_TIME = "startDt";
	public static final String EVENT_END_TIME = "endDt";
	/**
	 * The status value is read under the key stauts; the field stays 0 when that exact key is
	 * absent.
	 */
	public static final String EVENT_STATUS = "stauts";
	public static final String EVENT_IMAGES = "picList";
	private static final long serialVersionUID = 1L;
	private int eventId;
	private String eventName;
	private String eventDesc;
	/**
	 * Taken from the "time" member of the startDt and endDt objects; the value is 0 when the key
	 * is absent or parsing stopped before it.
	 */
	private long startTime;
	private long endTime;
	private String tel;
	private String userName;
	private double cost;
	private int status;
	private ArrayList<ImageObject> mImageList = new ArrayList<ImageObject>();

	public ArrayList<ImageObject> getmImageList() {
		return mImageList;
	}

	public void setmImageList(ArrayList<ImageObject> mImageList) {
		this.mImageList = mImageList;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public double getCost() {
		return cost;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * One try covers every read, so a JSONException, e.g. from a startDt object that lacks "time",
	 * stops the parse and leaves endDt, status and the image list at their defaults.
	 */
	public Event(JSONObject json) {
		try {
			if (json.has(EVENT_ID)) {
				eventId = json.getInt(EVENT_ID);
			}
			if (json.has(EVENT_NAME)) {
				eventName = json.getString(EVENT_NAME);
			}
			if (json.has(EVENT_DESC)) {
				eventDesc = json.getString(EVENT_DESC);
			}
			if (json.has(EVENT_CONTACT_TEL)) {
				tel = json.getString(EVENT_CONTACT_TEL);
			}
			if (json.has(EVENT_CONTACT_USER)) {
				userName = json.getString(EVENT_CONTACT_USER);
			}
			if (json.has(EVENT_COST)) {
				cost = json.getDouble(EVENT_COST);
			}
			if (json.has(EVENT_START_TIME)) {
				JSONObject timeJson = json.getJSONObject(EVENT_START_TIME);
				startTime = timeJson.getLong("time");
			}
			if (json.has(EVENT_END_TIME)) {
				JSONObject timeJson = json.getJSONObject(EVENT_END_TIME);
				endTime = timeJson.getLong("time");
			}
			if (json.has(EVENT_STATUS)) {
				status = json.getInt(EVENT_STATUS);
			}
			if (json.has(EVENT_IMAGES)) {
				mImageList = ImageObject.constructList(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flat form: the elements of "result" are the activity records themselves, and a missing or
	 * null "result" gives an empty list.
	 */
	public static ArrayList<Event> constructList(JSONObject json) {
		ArrayList<Event> mArray = new ArrayList<Event>();
		try {
			if(!json.isNull("result")){
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new Event(jArray.getJSONObject(i)));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}

	/**
	 * Wrapped form: each element looks like {"activity": {...}}. If an element lacks that key or
	 * is not an object, getJSONObject throws and the method returns the events built before it,
	 * e.g. two of five when the third element is bad. A null array throws a NullPointerException,
	 * which is not caught here.
	 */
	public static ArrayList<Event> constructList(JSONArray array) {
		ArrayList<Event> mArray = new ArrayList<Event>();
		try {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject json = array.getJSONObject(i);
				json = json.getJSONObject(EVENT_OBJECT);
				mArray.add(new Event(json));
			}
			return mArray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
