/*
 * Turns one eat-what entry from a JSON object into a serializable bean, and builds lists of
 * entries from a response's "result" array. constructList calls the JSON constructor for each
 * element. The constructor reads flat fields directly and hands the nested createTime, types, pic
 * and bussList values to TimeObject, EntityType, ImageObject and Business. The constructor does
 * not read page info; it holds whatever callers set through setmPageInfo.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eating implements Serializable {

	/**
	 * Keys must match the server text exactly, including eatWhereDesc for the intro and
	 * eatWhatDetial for the content.
	 */
	public static final String EATING_ID = "eatWhatId";
	public static final String EATING_NAME = "eatWhatName";
	public static final String EATING_CREATE_TIME = "createTime";
	public static final String EATING_CONTENT = "eatWhatDetial";
	public static final String EATING_INTRO = "eatWhereDesc";
	public static final String EATING_LIST_IMG = "eatWhatPic";
	public static final String EATING_TYPE_OBJECT = "types";
	public static final String EATING_TYPE = "eatWhatType";
	public static final String EATING_BUSINESS = "bussList";
	public static final String IMAGE_OBJECTS = "pic";
	public static final String EATING_RATING = "eatWhatScore";
	private static final long serialVersionUID = 1L;
	private int eatingId;
	private String eatingName;
	private TimeObject mTimeObject;
	private String eatingContent;
	private String eatingIntro;
	private String eatingListImg;
	private EntityType mEntityType;
	private int rating;
	/**
	 * Public as well as exposed through getmBusinesses; it starts empty and is replaced only when
	 * bussList is a non-empty array.
	 */
	public ArrayList<Business> mBusinesses = new ArrayList<Business>();
	private ArrayList<ImageObject> mImageObjects = new ArrayList<ImageObject>();
	private int eatingType;
	private PageInfo mPageInfo;

	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	public void setmPageInfo(PageInfo mPageInfo) {
		this.mPageInfo = mPageInfo;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public EntityType getmEntityType() {
		return mEntityType;
	}

	public void setmEntityType(EntityType mEntityType) {
		this.mEntityType = mEntityType;
	}

	public String getEatingName() {
		return eatingName;
	}

	public void setEatingName(String eatingName) {
		this.eatingName = eatingName;
	}

	public String getEatingListImg() {
		return eatingListImg;
	}

	public void setEatingListImg(String eatingListImg) {
		this.eatingListImg = eatingListImg;
	}

	public ArrayList<Business> getmBusinesses() {
		return mBusinesses;
	}

	public void setmBusinesses(ArrayList<Business> mBusinesses) {
		this.mBusinesses = mBusinesses;
	}

	public TimeObject getmTimeObject() {
		return mTimeObject;
	}

	public void setmTimeObject(TimeObject mTimeObject) {
		this.mTimeObject = mTimeObject;
	}

	public int getEatingId() {
		return eatingId;
	}

	public void setEatingId(int eatingId) {
		this.eatingId = eatingId;
	}

	public String getEatingContent() {
		return eatingContent;
	}

	public void setEatingContent(String eatingContent) {
		this.eatingContent = eatingContent;
	}

	public ArrayList<ImageObject> getmImageObjects() {
		return mImageObjects;
	}

	public void setmImageObjects(ArrayList<ImageObject> mImageObjects) {
		this.mImageObjects = mImageObjects;
	}

	public String getEatingIntro() {
		return eatingIntro;
	}

	public void setEatingIntro(String eatingIntro) {
		this.eatingIntro = eatingIntro;
	}

	public int getEatingType() {
		return eatingType;
	}

	public void setEatingType(int eatingType) {
		this.eatingType = eatingType;
	}

	public Eating() {

	}

	/**
	 * All reads share one try block, so a JSONException from a getter, such as a createTime value
	 * that is not an object, stops the parse and leaves every later field at its default. The
	 * types, eatWhatType, pic and bussList reads use opt methods first, so a JSON null or a wrong
	 * type there is skipped instead of ending the parse.
	 */
	public Eating(JSONObject json) {
		try {
			if (json.has(EATING_ID)) {
				eatingId = json.getInt(EATING_ID);
			}
			if (json.has(EATING_NAME)) {
				eatingName = json.getString(EATING_NAME);
			}
			if (json.has(EATING_CREATE_TIME)) {
				mTimeObject = new TimeObject(
						json.getJSONObject(EATING_CREATE_TIME));
			}
			if (json.has(EATING_CONTENT)) {
				eatingContent = json.getString(EATING_CONTENT);
			}
			if (json.has(EATING_INTRO)) {
				eatingIntro = json.getString(EATING_INTRO);
			}
			if (json.has(EATING_LIST_IMG)) {
				eatingListImg = json.getString(EATING_LIST_IMG);
			}
			if (json.has(EATING_TYPE_OBJECT)) {
				if(json.optJSONObject(EATING_TYPE_OBJECT)!=null){
					mEntityType = new EntityType(
							json.getJSONObject(EATING_TYPE_OBJECT));
				}

			}
			if (json.has(EATING_TYPE)) {
				// optInt yields 0 instead of throwing when the value cannot be read as a number.
				eatingType = json.optInt(EATING_TYPE);
			}
			if (json.has(EATING_RATING)) {
				rating = json.getInt(EATING_RATING);
			}
			if (json.has(IMAGE_OBJECTS)) {
				if(json.optJSONArray(IMAGE_OBJECTS)!=null){
					mImageObjects = ImageObject.constructList(json
							.optJSONArray(IMAGE_OBJECTS));
				}
			}
			if (json.has(EATING_BUSINESS)) {
				// An empty bussList array is skipped as well, leaving the initial empty list in
				// place.
				if (json.optJSONArray(EATING_BUSINESS) != null&&json.optJSONArray(EATING_BUSINESS).length()>0) {
					mBusinesses = Business.constructList(json
							.getJSONArray(EATING_BUSINESS));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * A missing or null "result" gives an empty list. An element that is not a JSON object ends
	 * the loop, and the method returns the entries built before it.
	 */
	public static ArrayList<Eating> constructList(JSONObject json) {
		ArrayList<Eating> mArray = new ArrayList<Eating>();
		try {
			if(!json.isNull("result")){
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject resultJson = jArray.getJSONObject(i);
					mArray.add(new Eating(resultJson));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
