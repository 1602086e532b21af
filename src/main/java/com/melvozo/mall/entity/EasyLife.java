/*
 * Maps one easy-life listing from a JSON object into a serializable bean, and builds lists of
 * listings from a response whose "result" key holds an array. constructList hands each array
 * element to the JSON constructor. That constructor reads flat fields directly and passes the
 * nested time objects, the pic array and the business values to TimeObject, ImageObject and
 * Business. Every key is optional: an absent key leaves 0, null or the pre-built empty lists, and
 * parse errors are printed rather than thrown.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EasyLife implements Serializable {

	/**
	 * Keys of the incoming JSON object; the Java field names do not always match the key text,
	 * e.g. currPrice comes from fruitPrice2 and realPrice from fruitPrice1.
	 */
	public static final String EASY_LIFE_ID = "easyLifeId";
	public static final String EASY_LIFE_NAME = "easyLifeName";
	public static final String EASY_LIFE_DESC = "easyLifeDesc";
	public static final String EASY_LIFE_START_TIME = "startTime";
	public static final String EASY_LIFE_END_TIME = "endTime";
	public static final String CURRENT_PRICE = "fruitPrice2";
	public static final String REAL_PRICE = "fruitPrice1";
	public static final String EASY_LIFE_TEL = "phone";
	public static final String IMAGE_OBJECT = "pic";
	public static final String BUSINESS_OBJECT = "bussList";
	public static final String BUSS_OBJECT = "buss";
	public static final String EASY_LIFE_UNITS = "priceMethod";
	public static final String EASY_LIFE_BUY_COUNT = "number";
	public static final String LIST_PIC = "easyLifePic";//列表图片

	/**
	 * Start as empty lists so the getters return a list rather than null when pic or bussList is
	 * absent, or when parsing stops before them.
	 */
	private ArrayList<ImageObject> imageObjects = new ArrayList<ImageObject>();
	private ArrayList<Business> businesses = new ArrayList<Business>();
	private int easyLifeId;
	private String easyLifeName;
	private String easyLifeDesc;
	private double currPrice; // 现价
	private double realPrice;// 优惠价格
	private TimeObject startTime;
	private TimeObject endTime;
	private String tel;
	private String units;
	private int buyCount;
	private String listPic;
	private Business business;
	private static final long serialVersionUID = 1L;

	public EasyLife() {

	}

	/**
	 * Reads keys one by one inside a single try, in the order written below. A JSONException from
	 * any getter, such as a non-numeric easyLifeId or a pic value that is not an array, ends the
	 * parse: fields read before it keep their values and all later ones stay at their defaults.
	 * Reordering these blocks changes which fields survive a bad value.
	 */
	public EasyLife(JSONObject json) {
		try {
			if (json.has(EASY_LIFE_ID)) {
				easyLifeId = json.getInt(EASY_LIFE_ID);
			}
			if (json.has(EASY_LIFE_NAME)) {
				easyLifeName = json.getString(EASY_LIFE_NAME);
			}
			if (json.has(EASY_LIFE_DESC)) {
				easyLifeDesc = json.getString(EASY_LIFE_DESC);
			}
			if (json.has(CURRENT_PRICE)) {
				currPrice = json.getDouble(CURRENT_PRICE);
			}
			if (json.has(REAL_PRICE)) {
				realPrice = json.getDouble(REAL_PRICE);
			}
			if (json.has(EASY_LIFE_START_TIME)) {
				startTime = new TimeObject(
						json.getJSONObject(EASY_LIFE_START_TIME));
			}
			if (json.has(EASY_LIFE_END_TIME)) {
				endTime = new TimeObject(json.getJSONObject(EASY_LIFE_END_TIME));
			}
			if (json.has(EASY_LIFE_TEL)) {
				tel = json.getString(EASY_LIFE_TEL);
			}
			if (json.has(EASY_LIFE_UNITS)) {
				units = json.getString(EASY_LIFE_UNITS);
			}
			if (json.has(IMAGE_OBJECT)) {
				imageObjects = ImageObject
						.constructList(json.getJSONArray(IMAGE_OBJECT));
			}
			if (json.has(EASY_LIFE_BUY_COUNT)) {
				buyCount = json.getInt(EASY_LIFE_BUY_COUNT);
			}
			if (json.has(LIST_PIC)) {
				listPic = json.getString(LIST_PIC);
			}
			if (json.has(BUSINESS_OBJECT)) {
				// has() is also true for a JSON null, so this check keeps the empty list instead
				// of letting getJSONArray throw and skip the buss read below.
				if(!json.isNull(BUSINESS_OBJECT)){
					businesses = Business.constructList(json
							.getJSONArray(BUSINESS_OBJECT));
				}

			}
			if (json.has(BUSS_OBJECT)) {
				// The same guard for the single business: a JSON null leaves business as null
				// rather than throwing.
				if(!json.isNull(BUSS_OBJECT)){
					business = new Business(json.getJSONObject(BUSS_OBJECT));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public int getEasyLifeId() {
		return easyLifeId;
	}

	public void setEasyLifeId(int easyLifeId) {
		this.easyLifeId = easyLifeId;
	}

	public String getEasyLifeName() {
		return easyLifeName;
	}

	public void setEasyLifeName(String easyLifeName) {
		this.easyLifeName = easyLifeName;
	}

	public String getEasyLifeDesc() {
		return easyLifeDesc;
	}

	public void setEasyLifeDesc(String easyLifeDesc) {
		this.easyLifeDesc = easyLifeDesc;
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

	public double getCurrPrice() {
		return currPrice;
	}

	public void setCurrPrice(double currPrice) {
		this.currPrice = currPrice;
	}

	public double getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(double realPrice) {
		this.realPrice = realPrice;
	}

	public ArrayList<ImageObject> getImageObjects() {
		return imageObjects;
	}

	public void setImageObjects(ArrayList<ImageObject> imageObjects) {
		this.imageObjects = imageObjects;
	}

	public ArrayList<Business> getBusinesses() {
		return businesses;
	}

	public void setBusinesses(ArrayList<Business> businesses) {
		this.businesses = businesses;
	}

	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * isNull is true for a missing key as well as a JSON null, and both give an empty list. Each
	 * constructor swallows its own errors, so a malformed element still adds a partly filled
	 * object. Only an element that is not a JSON object throws here, and then the list built so
	 * far is returned, e.g. two items from a three-element array whose third element is a number.
	 */
	public static ArrayList<EasyLife> constructList(JSONObject json) {
		ArrayList<EasyLife> mArray = new ArrayList<EasyLife>();
		try {
			if(!json.isNull("result")){
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject resultJson = jArray.getJSONObject(i);
					mArray.add(new EasyLife(resultJson));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
