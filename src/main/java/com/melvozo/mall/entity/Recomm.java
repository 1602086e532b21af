/*
 * Turns one recommendation record from a JSON response into a serializable object, and turns a
 * response's result array into a list of them. The constructor first reads fromObjType to choose
 * which single detail type to build from the detail object. It then copies the scalar ids, type,
 * status and image list. One try block covers every step, so the first JSONException stops all
 * later reads and leaves those fields at their defaults. constructList calls the constructor once
 * per array element.
 */
package com.melvozo.mall.entity;

import com.melvozo.mall.Globals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recommendation entry parsed from JSON. At most one of the detail fields (product, privateItem, house,
 * life, eating, playing, living, business, buy) is filled, chosen by fromObjType; a product also
 * brings its merchant as business. The others stay null.
 */
public class Recomm implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * JSON keys the constructor looks up in each recommendation object.
	 */
	public final static String RECOMM_ID = "recommendId";
	public final static String RECOMM_IMAGES = "pic";
	public final static String RECOMM_DETAIL = "detail";
	public final static String RECOMM_FROM_OBJ_ID = "fromObjId";
	public final static String RECOMM_FROM_OBJ_TYPE = "fromObjType";
	public final static String RECOMM_OBJ_ID = "objId";
	public final static String RECOMM_OBJ_TYPE = "objType";
	public final static String RECOMM_STATUS = "status";
	public final static String RECOMM_VERSION = "version";
	/**
	 * Starts as an empty list, so a record without a pic key still has a usable list; when pic is
	 * present the whole list is replaced.
	 */
	private ArrayList<ImageObject> mImages = new ArrayList<ImageObject>();
	
	//推荐对象
	private int recommId;
	private String recommDetail;
	
	//外部对象
	private int fromObjId;
	private int fromObjType;
	
	//内部对象
	private int objId;
	private int objType;
	private int status;
	
	//各种内部对象
	private Product product;
	private Private privateItem;
	private House house;
	private EasyLife life;
	private Eating eating;
	private Playing playing;
	private Living living;
	private Business business;
	private GroupBuy buy;
	
	public Recomm(JSONObject json){
		try {
			// has plus isNull skips both a missing key and an explicit JSON null; in either case
			// every detail field stays null.
			if (json.has(RECOMM_DETAIL) && !json.isNull(RECOMM_DETAIL)) {
				// Read with getInt, so a detail without a numeric fromObjType throws here, and
				// through the shared catch also skips fromObjId, objId, status, recommId and the
				// images below.
				int from = json.getInt(RECOMM_FROM_OBJ_TYPE);
				// optJSONObject returns null when detail is not an object, for example a string,
				// which leaves every detail field null without an exception.
				JSONObject detailObject = json.optJSONObject(RECOMM_DETAIL);

				if (detailObject != null) {
					// Only the branch matching from runs, and an unmatched type builds nothing;
					// for example, from equal to Globals.OBJ_TYPE_MERCHANT fills only business.
					if (from == Globals.OBJ_TYPE_EATING)
						eating = new Eating(detailObject);
					else if (from == Globals.OBJ_TYPE_PLAYING)
						playing = new Playing(detailObject);
					else if (from == Globals.OBJ_TYPE_LIVING)
						living = new Living(detailObject);
					else if (from == Globals.OBJ_TYPE_EASYLIFE)
						life = new EasyLife(detailObject);
					else if (from == Globals.OBJ_TYPE_HOUSE)
						house = new House(detailObject);
					else if (from == Globals.OBJ_TYPE_PRIVATE)
						privateItem = new Private(detailObject);
					else if(from == Globals.OBJ_TYPE_COMMODITY) {
						product = new Product(detailObject, null);
						// getJSONObject throws if merchant is absent, so product is already set
						// while business stays null and the later scalar fields are skipped.
						business = new Business(detailObject.getJSONObject("merchant"));
					}
					else if (from == Globals.OBJ_TYPE_MERCHANT)
						business = new Business(detailObject);
					else if (from == Globals.OBJ_TYPE_TEAM_BUYING)
						buy = new GroupBuy(detailObject.getJSONObject(GroupBuy.GROUP_BUY_OBJECT),
								detailObject.optJSONArray(GroupBuy.GROUP_BUY_PIC_LIST));
				}

			}
				
			// Each scalar is read only if its key exists and otherwise keeps Java's default 0; a
			// present key with a non-numeric value throws and stops the remaining reads.
			if (json.has(RECOMM_FROM_OBJ_ID))
				fromObjId = json.getInt(RECOMM_FROM_OBJ_ID);
			if (json.has(RECOMM_FROM_OBJ_TYPE))
				fromObjType = json.getInt(RECOMM_FROM_OBJ_TYPE);
			if (json.has(RECOMM_OBJ_ID))
				objId = json.getInt(RECOMM_OBJ_ID);
			if (json.has(RECOMM_OBJ_TYPE))
				objType = json.getInt(RECOMM_OBJ_TYPE);
			if (json.has(RECOMM_STATUS))
				status = json.getInt(RECOMM_STATUS);
			if (json.has(RECOMM_ID))
				recommId = json.getInt(RECOMM_ID);
			if (json.has(RECOMM_IMAGES))
				mImages = ImageObject.constructList(json.getJSONArray(RECOMM_IMAGES));
			
		} catch (JSONException e) {
			// Failures are only logged; the object is still created with whatever was filled
			// before the failure.
			e.printStackTrace();
		}
	}
	
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Business getBusiness() {
		return business;
	}

	public GroupBuy getBuy() {
		return buy;
	}

	public Private getPrivateItem() {
		return privateItem;
	}

	public void setPrivateItem(Private privateItem) {
		this.privateItem = privateItem;
	}

	public House getHouse() {
		return house;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public EasyLife getLife() {
		return life;
	}

	public void setLife(EasyLife life) {
		this.life = life;
	}

	public Eating getEating() {
		return eating;
	}

	public void setEating(Eating eating) {
		this.eating = eating;
	}

	public Playing getPlaying() {
		return playing;
	}

	public void setPlaying(Playing playing) {
		this.playing = playing;
	}

	public Living getLiving() {
		return living;
	}

	public void setLiving(Living living) {
		this.living = living;
	}

	/**
	 * @return the mImages
	 */
	public ArrayList<ImageObject> getmImages() {
		return mImages;
	}

	/**
	 * @param mImages the mImages to set
	 */
	public void setmImages(ArrayList<ImageObject> mImages) {
		this.mImages = mImages;
	}

	public int getRecommId() {
		return recommId;
	}

	public void setRecommId(int recommId) {
		this.recommId = recommId;
	}

	public String getRecommDetail() {
		return recommDetail;
	}

	public void setRecommDetail(String recommDetail) {
		this.recommDetail = recommDetail;
	}

	public int getFromObjId() {
		return fromObjId;
	}

	public void setFromObjId(int fromObjId) {
		this.fromObjId = fromObjId;
	}

	public int getFromObjType() {
		return fromObjType;
	}

	public void setFromObjType(int fromObjType) {
		this.fromObjType = fromObjType;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * isNull is true for a missing key as well, so a response without result gives an empty list.
	 * If result is not an array, the list is empty; if an element is not an object, the list holds
	 * only the entries built before it.
	 */
	public static ArrayList<Recomm> constructList(JSONObject json) {
		ArrayList<Recomm> mArray = new ArrayList<Recomm>();
		try {
			if (!json.isNull("result")) {
				JSONArray jArray = json.getJSONArray("result");
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new Recomm(jArray.getJSONObject(i)));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}


}
