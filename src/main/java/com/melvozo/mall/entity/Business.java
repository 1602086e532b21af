/*
 * Maps a merchant JSON object onto a serializable Business record and offers static helpers that
 * pull one or more merchants out of differently shaped server responses. Both constructors read a
 * field only when its key is present, so absent keys leave Java defaults of 0, 0.0 or null.
 * Parsing runs inside one try block: a JSONException from any read stops the remaining reads, and
 * the object keeps whatever was set before it. The helpers differ in where they find the merchant
 * object (a "result" array item, a "result" object, or a nested "merchant") and in where its
 * pictures come from.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Business implements Serializable {
	
	/**
	 * Key names matched against the server's merchant JSON.
	 */
	public static final String BUSINESS_ID = "merchantId";
	
	public static final String BUSINESS_NAME = "merchantName";
	
	public static final String BUSINESS_ADDR = "merchantAddress";
	
	public static final String BUSINESS_EMAIL = "";
	
	public static final String BUSINESS_INTRO = "merchantDesc";
	
	/**
	 * The value under this key is parsed with getDouble into lat, just as BUSINESS_LOG fills log.
	 */
	public static final String BUSINESS_LAT = "merchantDimension";
	
	public static final String BUSINESS_LINK_MAN = "linkMan";
	
	public static final String BUSINESS_TEL = "merchantLinkPhone";
	
	public static final String BUSINESS_LINK_EMAIL = "linkManMail";
	
	public static final String BUSINESS_LINK_TEL = "linkManPhone";

	public static final String BUSINESS_LOG = "merchantLongitude";
	
	public static final String BUSINESS_TYPE = "merchantType";
	
	public static final String BUSINESS_STATUS = "status";

	public static final String BUSINESS_DISTANCE = "distince";
	
	/**
	 * Key of the picture array, read by the single-argument constructor and two of the static
	 * helpers.
	 */
	public static final String BUSINESS_PICS = "pic";
	
	/**
	 * picList is read as a single string into listPic, not as an array.
	 */
	public static final String BUSINESS_PIC_LIST= "picList";

	private static final long serialVersionUID = 1L;

	private int businessId;
	
	private String businessName;
	
	private String businessIntro;
	
	private String businessTel;
	
	private int businessStatus;
	
	private String businessAddr;
	
	private double lat;
	
	private String businessEmail;
	
	private double log;
	
	private String linkMan;
	
	private String linkManTel;
	
	private String linkManEmail;

	/**
	 * Distance passed into the three-argument constructor; the helpers here always pass 0, and the
	 * JSON is never consulted for it.
	 */
	private int dis;
	
	/**
	 * Starts empty, so a Business built without pictures returns an empty list from getmArray;
	 * setmArray and the single-argument constructor can replace this list object.
	 */
	private ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();
	
	private String listPic;
	
	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	public int getDis() {
		return dis;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessIntro() {
		return businessIntro;
	}

	public void setBusinessIntro(String businessIntro) {
		this.businessIntro = businessIntro;
	}

	public ArrayList<ImageObject> getmArray() {
		return mArray;
	}

	public void setmArray(ArrayList<ImageObject> mArray) {
		this.mArray = mArray;
	}


	public String getBusinessTel() {
		return businessTel;
	}

	public void setBusinessTel(String businessTel) {
		this.businessTel = businessTel;
	}

	public int getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(int businessStatus) {
		this.businessStatus = businessStatus;
	}

	public String getBusinessAddr() {
		return businessAddr;
	}

	public void setBusinessAddr(String businessAddr) {
		this.businessAddr = businessAddr;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLog() {
		return log;
	}

	public void setLog(double log) {
		this.log = log;
	}

	public String getBusinessEmail() {
		return businessEmail;
	}

	public void setBusinessEmail(String businessEmail) {
		this.businessEmail = businessEmail;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkManEmail() {
		return linkManEmail;
	}

	public void setLinkManEmail(String linkManEmail) {
		this.linkManEmail = linkManEmail;
	}

	public String getLinkManTel() {
		return linkManTel;
	}

	public void setLinkManTel(String linkManTel) {
		this.linkManTel = linkManTel;
	}

	/**
	 * Pictures come from the pic argument, not from the JSON, and are appended before any field is
	 * read, so a bad picture entry aborts the whole parse and leaves every field at its default.
	 * distance is stored before the try block, so it survives any failure.
	 */
	public Business(JSONObject json,int distance,JSONArray pic){
		this.dis=distance;
		try {
			// A null pic array leaves mArray empty.
			if (pic!=null){
				for (int i = 0; i < pic.length(); i++) {
					mArray.add(new ImageObject(pic.getJSONObject(i)));
				}
			}
			// has() guards each read, so a missing key is skipped; a key that is present but holds
			// the wrong type still throws and ends the parse.
			if (json.has(BUSINESS_ID)) {
				businessId = json.getInt(BUSINESS_ID);
			}
			
			if (json.has(BUSINESS_NAME)) {
				businessName = json.getString(BUSINESS_NAME);
			}
			
			if (json.has(BUSINESS_ADDR)) {
				businessAddr = json.getString(BUSINESS_ADDR);
			}
			
			if (json.has(BUSINESS_EMAIL)) {
				businessEmail = json.getString(BUSINESS_EMAIL);
			}
			
			if (json.has(BUSINESS_INTRO)) {
				businessIntro = json.getString(BUSINESS_INTRO);
			}
			
			if (json.has(BUSINESS_LAT)) {
				lat = json.getDouble(BUSINESS_LAT);
			}
			
			if (json.has(BUSINESS_LINK_MAN)) {
				linkMan = json.getString(BUSINESS_LINK_MAN);
			}
			
			if (json.has(BUSINESS_TEL)) {
				businessTel = json.getString(BUSINESS_TEL);
			}
			
			if (json.has(BUSINESS_LINK_EMAIL)) {
				linkManEmail = json.getString(BUSINESS_LINK_EMAIL);
			}
			
			if (json.has(BUSINESS_LINK_TEL)) {
				linkManTel = json.getString(BUSINESS_LINK_TEL);
			}
			
			if (json.has(BUSINESS_LOG)) {
				log = json.getDouble(BUSINESS_LOG);
			}
			
			if (json.has(BUSINESS_PIC_LIST)) {
				listPic = json.getString(BUSINESS_PIC_LIST);
			}
		
		} catch (JSONException e) {
			// Errors are only printed; the constructor never throws and returns a partly filled
			// object.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the same fields as the three-argument constructor, but pictures come from this
	 * object's own pic key, and dis stays 0.
	 */
	public Business(JSONObject json){
		try {
			if (json.has(BUSINESS_ID)) {
				businessId = json.getInt(BUSINESS_ID);
			}
			
			if (json.has(BUSINESS_NAME)) {
				businessName = json.getString(BUSINESS_NAME);
			}
			
			if (json.has(BUSINESS_ADDR)) {
				businessAddr = json.getString(BUSINESS_ADDR);
			}
			
			if (json.has(BUSINESS_EMAIL)) {
				businessEmail = json.getString(BUSINESS_EMAIL);
			}
			
			if (json.has(BUSINESS_INTRO)) {
				businessIntro = json.getString(BUSINESS_INTRO);
			}
			
			if (json.has(BUSINESS_LAT)) {
				lat = json.getDouble(BUSINESS_LAT);
			}
			
			if (json.has(BUSINESS_LINK_MAN)) {
				linkMan = json.getString(BUSINESS_LINK_MAN);
			}
			
			if (json.has(BUSINESS_TEL)) {
				businessTel = json.getString(BUSINESS_TEL);
			}
			
			if (json.has(BUSINESS_LINK_EMAIL)) {
				linkManEmail = json.getString(BUSINESS_LINK_EMAIL);
			}
			
			if (json.has(BUSINESS_LINK_TEL)) {
				linkManTel = json.getString(BUSINESS_LINK_TEL);
			}
			
			if (json.has(BUSINESS_LOG)) {
				log = json.getDouble(BUSINESS_LOG);
			}
			
			if (json.has(BUSINESS_PIC_LIST)) {
				listPic = json.getString(BUSINESS_PIC_LIST);
			}
			// The pic key is read only when it is present and not JSON null; optJSONArray yields
			// null if the value is not an array.
			if (json.has(BUSINESS_PICS)&&!json.isNull(BUSINESS_PICS)) {
				mArray = ImageObject.constructList(json.optJSONArray(BUSINESS_PICS));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects {"result": [merchant, ...]}; a missing or null result yields an empty list. Pictures
	 * are not read here, so every Business has an empty picture list and distance 0. If the third
	 * element is not an object, getJSONObject throws and the returned list holds just the first
	 * two.
	 */
	public static ArrayList<Business> constructList(JSONObject json) {
		ArrayList<Business> mArray = new ArrayList<Business>();
		try {
			if (!json.isNull("result")) {
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					mArray.add(new Business(jsonObject,0,null));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	
	/**
	 * Expects a result object whose pic key is an array; it returns null when result is missing or
	 * null, or when pic is missing or not an array, because getJSONArray throws before
	 * construction.
	 */
	public static Business constructListForBusinessDetails(JSONObject json){
		Business b=null;
		try {
			if (!json.isNull("result")) {
				JSONObject jsonObject = json.getJSONObject("result");
				JSONArray jArray=jsonObject.getJSONArray(BUSINESS_PICS);
				b=new Business(jsonObject,0,jArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Returns at most one Business: the merchant object nested inside result, with pictures taken
	 * from result's own pic array, a sibling of merchant, rather than from the merchant. A missing
	 * merchant key throws and yields an empty list.
	 */
	public static ArrayList<Business> constructListForEroupList(JSONObject json){
		ArrayList<Business> mArray = new ArrayList<Business>();
		try {
			if (!json.isNull("result")) {
				JSONObject jObject=json.getJSONObject("result");
				JSONObject businessjson=jObject.getJSONObject("merchant");
				if (jObject.has(BUSINESS_PICS)&&!jObject.isNull(BUSINESS_PICS)){
					JSONArray jArray=jObject.getJSONArray(BUSINESS_PICS);
					mArray.add(new Business(businessjson,0,jArray));
				}else{
					mArray.add(new Business(businessjson,0,null));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	
	/**
	 * Each array element must wrap its merchant under a merchant key, and the single-argument
	 * constructor then also reads that merchant's own pic list. The first element without a
	 * merchant object ends the loop, and the merchants already collected are returned.
	 */
	public static ArrayList<Business> constructList(JSONArray json) {
		ArrayList<Business> mArray = new ArrayList<Business>();
		try {
			int size = json.length();
			for (int i = 0; i < size; i++) {
				JSONObject bussjson = json.getJSONObject(i).getJSONObject("merchant");
					if (bussjson!=null)
						mArray.add(new Business(bussjson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	
	/**
	 * Reads the merchant key at the top level of json, not under result; returns null if it is
	 * missing or not an object.
	 */
	public static Business constructListForHealthDetails(JSONObject json){
		Business business=null;
		try{
			JSONObject bussjson = json.getJSONObject("merchant");
			business=new Business(bussjson);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return business;
	}
}
