/*
 * Parses one property listing from JSON into a serializable bean, and builds lists of listings
 * from a response's "result" array. constructList calls the JSON constructor for each element. The
 * constructor fills scalar fields directly and passes createDt to TimeObject and the path array to
 * ImageObject.constructList. Any key may be absent, which leaves 0, null or the initial empty
 * image list.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class House implements Serializable {

	/**
	 * Server keys: IMAGE_OBJECT (path) names the image array, while IMAGE_LIST_PIC (estatePic)
	 * holds a single string.
	 */
	public static final String HOUSE_ID = "estateId";
	public static final String HOUSE_NAME = "houseName";
	public static final String HOUSE_LOC_ID = "locationId";
	public static final String HOUSE_DESC = "description";
	public static final String HOUSE_LOCATION = "houseLocation";
	public static final String CREATE_TIME = "createDt";
	public static final String IMAGE_OBJECT = "path";
	public static final String IMAGE_LIST_PIC = "estatePic";
	public static final String HOUSE_DECO = "decorteSituation";
	public static final String HOUSE_AREA = "area";
	public static final String HOUSE_TEL = "consultelephone";
	public static final String HOUSE_PRICE = "housePrice";
	public static final String HOUSE_MODEL = "doorModel";
	public static final String HOUSE_VILLA = "villageName";
	public static final String HOUSE_TYPE = "type";
	/**
	 * Starts empty so getImageObjects returns a list when path is absent or parsing stopped before
	 * it.
	 */
	private ArrayList<ImageObject> imageObjects = new ArrayList<ImageObject>();
	private int houseId;
	private String houseName;
	private String houseDesc; // 房屋描述
	private String houseLoc;// 房屋地址
	private int houseDeco;
	private String listPic;
	private double houseArea;
	private String houseTel;
	private double housePrice;
	private String houseModel;
	private int houseType;
	private String villaName; 
	private TimeObject createTime;
	private static final long serialVersionUID = 1L;

	public House() {

	}

	public int getHouseType() {
		return houseType;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public TimeObject getCreateTime() {
		return createTime;
	}

	public void setCreateTime(TimeObject createTime) {
		this.createTime = createTime;
	}

	public ArrayList<ImageObject> getImageObjects() {
		return imageObjects;
	}

	public void setImageObjects(ArrayList<ImageObject> imageObjects) {
		this.imageObjects = imageObjects;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getHouseDesc() {
		return houseDesc;
	}

	public void setHouseDesc(String houseDesc) {
		this.houseDesc = houseDesc;
	}

	public String getHouseLoc() {
		return houseLoc;
	}

	public void setHouseLoc(String houseLoc) {
		this.houseLoc = houseLoc;
	}

	public double getHousePrice() {
		return housePrice;
	}

	public void setHousePrice(double housePrice) {
		this.housePrice = housePrice;
	}

	public String getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(String houseModel) {
		this.houseModel = houseModel;
	}

	public String getVillaName() {
		return villaName;
	}

	public void setVillaName(String villaName) {
		this.villaName = villaName;
	}

	public double getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(double houseArea) {
		this.houseArea = houseArea;
	}

	public String getHouseTel() {
		return houseTel;
	}

	public void setHouseTel(String houseTel) {
		this.houseTel = houseTel;
	}

	public int getHouseDeco() {
		return houseDeco;
	}

	public void setHouseDeco(int houseDeco) {
		this.houseDeco = houseDeco;
	}

	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	/**
	 * All reads share one try block, in the order below. A JSONException, for example from a
	 * createDt value that is not an object or a path value that is not an array, ends parsing.
	 * Earlier fields keep their values, and later ones such as listPic, houseTel and housePrice
	 * stay at their defaults.
	 */
	public House(JSONObject json) {
		try {
			if (json.has(HOUSE_ID)) {
				houseId = json.getInt(HOUSE_ID);
			}
			if (json.has(HOUSE_NAME)) {
				houseName = json.getString(HOUSE_NAME);
			}
			if (json.has(HOUSE_AREA)) {
				houseArea = json.getDouble(HOUSE_AREA);
			}
			if (json.has(HOUSE_DESC)) {
				houseDesc = json.getString(HOUSE_DESC);
			}
			// getInt throws for a value that cannot be read as a number, which stops parsing at
			// this point.
			if (json.has(HOUSE_DECO)) {
				houseDeco = json.getInt(HOUSE_DECO);
			}
			if (json.has(HOUSE_LOCATION)) {
				houseLoc = json.getString(HOUSE_LOCATION);
			}
			if (json.has(CREATE_TIME)) {
				createTime = new TimeObject(json.getJSONObject(CREATE_TIME));
			}
			if (json.has(IMAGE_OBJECT)) {
				imageObjects = ImageObject.constructList(json
						.getJSONArray(IMAGE_OBJECT));
			}
			if (json.has(IMAGE_LIST_PIC)) {
				listPic = json.getString(IMAGE_LIST_PIC);
			}
			if (json.has(HOUSE_TEL)) {
				houseTel = json.getString(HOUSE_TEL);
			}
			if (json.has(HOUSE_MODEL)) {
				houseModel = json.getString(HOUSE_MODEL);
			}
			if (json.has(HOUSE_PRICE)) {
				// getDouble accepts a number or a numeric string, e.g. "350.5" gives 350.5.
				housePrice = json.getDouble(HOUSE_PRICE);
			}
			if (json.has(HOUSE_TYPE)) {
				houseType = json.getInt(HOUSE_TYPE);
			}
			if(json.has(HOUSE_VILLA)){
				villaName = json.getString(HOUSE_VILLA);
			}
			if(json.has(HOUSE_AREA)){
				houseArea = json.getDouble(HOUSE_AREA);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing or JSON-null "result" returns an empty list. Per-element errors inside
	 * House(JSONObject) are caught there, so malformed records still appear, partly filled. Only
	 * an element that is not a JSON object stops the loop, and the method then returns the houses
	 * parsed before it.
	 */
	public static ArrayList<House> constructList(JSONObject json) {
		ArrayList<House> mArray = new ArrayList<House>();
		try {
			if(!json.isNull("result")){
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject resultJson = jArray.getJSONObject(i);
					mArray.add(new House(resultJson));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
