/*
 * Turns a play-place JSON object into scalar fields plus two child lists, images and businesses,
 * and builds a list of places from a response's "result" array. Scalar keys are copied only when
 * present. Images go through ImageObject.constructList, and each business entry goes through the
 * Business constructor. A JSONException stops parsing at the failing key, and values read before
 * it stay set.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place to play, with its images and the merchants offering it.
 */
public class Playing implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PLAYING_BUSINESS_OBJECTS = "bussList";
	public static final String PLAYING_BUSINESS_OBJECT = "merchant";
	public static final String PLAYING_ID = "playWhereId";
	public static final String PLAYING_NAME = "playWhereName";
	public static final String PLAYING_INTRO = "playWhereDesc";
	public static final String PLAYING_LIST_IMG = "playWherePic";
	public static final String PLAYING_DESC = "playWhereDetial";
	public static final String PLAYING_RATING = "playWhereScore";
	
	public static final String PLAYING_ENTITY_TYPE = "type";
	public static final String PLAYING_CREATE_TIME = "createTime";
	
	public static final String PLAYING_IMAGES = "pic";
	
	private String listPic;
	/**
	 * Both lists start empty, so the getters return empty lists when the JSON has none. The image
	 * list is replaced by a parsed list, while businesses are appended one by one.
	 */
	private ArrayList<ImageObject> imageObjects = new ArrayList<ImageObject>();
	private ArrayList<Business> businesses = new ArrayList<Business>();
	private int playingId;
	private String playingIntro;
	private String playingName;
	private String playingDesc;
	private String playingListImg;
	private EntityType entityType;
	private TimeObject createTime;
	private int rating;
	
	public String getListPic() {
		return listPic;
	}
	public void setListPic(String listPic) {
		this.listPic = listPic;
	}
	public ArrayList<Business> getBusinesses() {
		return businesses;
	}
	public void setBusinesses(ArrayList<Business> businesses) {
		this.businesses = businesses;
	}
	
	public int getRating() {
		return rating;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public int getPlayingId() {
		return playingId;
	}
	public void setPlayingId(int playingId) {
		this.playingId = playingId;
	}
	public String getPlayingIntro() {
		return playingIntro;
	}
	public void setPlayingIntro(String playingIntro) {
		this.playingIntro = playingIntro;
	}
	public String getPlayingName() {
		return playingName;
	}
	public void setPlayingName(String playingName) {
		this.playingName = playingName;
	}
	public String getPlayingDesc() {
		return playingDesc;
	}
	public void setPlayingDesc(String playingDesc) {
		this.playingDesc = playingDesc;
	}
	
	public String getPlayingListImg() {
		return playingListImg;
	}
	public void setPlayingListImg(String playingListImg) {
		this.playingListImg = playingListImg;
	}
	public EntityType getEntityType() {
		return entityType;
	}
	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}
	public TimeObject getCreateTime() {
		return createTime;
	}
	public void setCreateTime(TimeObject createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Leaves every field at its default: null strings and objects, 0 numbers and empty lists.
	 */
	public Playing(){
		
	}
	public Playing(JSONObject json){
		try {
			if(json.has(PLAYING_ID)){
				playingId = json.getInt(PLAYING_ID);
				}
			if(json.has(PLAYING_NAME)){
				playingName = json.getString(PLAYING_NAME);
				}
			
			if(json.has(PLAYING_INTRO)){
				playingIntro = json.getString(PLAYING_INTRO);
				}
			if(json.has(PLAYING_LIST_IMG)){
				playingListImg = json.getString(PLAYING_LIST_IMG);
				}
			// The type is built only when the value is a JSON object, so a scalar or null value
			// leaves entityType null instead of throwing.
			if(json.has(PLAYING_ENTITY_TYPE)){
				if(json.optJSONObject(PLAYING_ENTITY_TYPE)!=null)
					entityType = new EntityType(json.getJSONObject(PLAYING_ENTITY_TYPE));
				}
			// Unlike the type, creation time uses getJSONObject. A non-object value therefore
			// throws and skips the description, rating, images and businesses read after it.
			if(json.has(PLAYING_CREATE_TIME)){
					createTime = new TimeObject(json.getJSONObject(PLAYING_CREATE_TIME));
				}
			if(json.has(PLAYING_DESC)){
				playingDesc = json.getString(PLAYING_DESC);
				}
			
			if(json.has(PLAYING_RATING)){
				rating = json.getInt(PLAYING_RATING);
				}
			
			if(json.has(Playing.PLAYING_IMAGES)){
				imageObjects = ImageObject.constructList(json.getJSONArray(Playing.PLAYING_IMAGES));
			}
			
			if(json.has(PLAYING_BUSINESS_OBJECTS)){
				JSONArray jArray = json.optJSONArray(PLAYING_BUSINESS_OBJECTS); 
				// An empty or non-array business value ends the constructor early. Nothing follows
				// this block, so no other field is skipped by the return.
				if(jArray == null || jArray.length() <= 0){
					return;
				}
				// Each entry wraps its business under the "merchant" key.
				for(int i = 0; i< jArray.length();i++){
					// If any entry lacks the "merchant" object, the exception ends the loop,
					// keeping only the businesses added before that entry.
					JSONObject busiJson = jArray.getJSONObject(i).getJSONObject(PLAYING_BUSINESS_OBJECT);
					Business business = new Business(busiJson);
					businesses.add(business);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<ImageObject> getImageObjects() {
		return imageObjects;
	}
	public void setImageObjects(ArrayList<ImageObject> imageObjects) {
		this.imageObjects = imageObjects;
	}
	
	/**
	 * A missing or JSON-null "result" yields an empty list. Each element is passed whole to the
	 * constructor, and a non-object element ends the loop, returning the places built so far.
	 */
	public static ArrayList<Playing> constructList(JSONObject json){
		ArrayList<Playing> mArray = new ArrayList<Playing>();
		JSONArray jArray;
		int size;
		try {
			if(!json.isNull("result")){
				jArray = json.getJSONArray("result");
				size = jArray.length();
				for(int i = 0; i < size; i++){
					JSONObject resultJson = jArray.getJSONObject(i);
					mArray.add(new Playing(resultJson));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
