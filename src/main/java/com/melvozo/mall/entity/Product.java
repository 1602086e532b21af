/*
 * Parses commodity JSON into id, name, description, price, discount, category and images. Product
 * lists are built either from a bare array or from a response whose "result" elements wrap each
 * commodity under a "commodity" key. The two-argument constructor takes the commodity object plus
 * an optional wrapper that can supply images. Both list builders stop at the first malformed
 * element and return the products built before it.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A commodity with its price, discount and images.
 */
public class Product implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String LIST_PIC = "imageUrl";
	
	public static final String PRODUCT_ID = "commodityId";
	public static final String PRODUCT_NAME = "commodityName";
	public static final String PRODUCT_DESC = "commodityDesc";
	public static final String PRODUCT_PRICE = "price";
	public static final String PRODUCT_DISCOUNT = "discount";
	public static final String PRODUCT_IMAGES = "pic";
	
	/**
	 * Starts empty and is replaced whole by whichever image source the constructor reads last.
	 */
	private ArrayList<ImageObject> mArray = new ArrayList<ImageObject>();
	private String listPic;
	private int productId;
	private int productType;
	private String productName;
	private String productDesc;
	
	private double discount;
	private double price;
	public String getListPic() {
		return listPic;
	}
	public void setListPic(String listPic) {
		this.listPic = listPic;
	}
	public ArrayList<ImageObject> getmArray() {
		return mArray;
	}
	public void setmArray(ArrayList<ImageObject> mArray) {
		this.mArray = mArray;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getProductType() {
		return productType;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	
	/**
	 * Category key; its value is read as an int into productType.
	 */
	public static final String PRODUCT_TYPE = "commodityCategories";
	
	/**
	 * json must be the commodity object itself; pics is the wrapping element or null. Keys are
	 * read in code order, and a JSONException at one leaves the later ones unread, including the
	 * images and the list picture.
	 */
	public Product(JSONObject json,JSONObject pics){
		try {
			if(json.has(PRODUCT_ID)){
				productId = json.getInt(PRODUCT_ID);
				}
			
			if(json.has(PRODUCT_NAME)){
				productName = json.getString(PRODUCT_NAME);
				}
			
			if(json.has(PRODUCT_DESC)){
				productDesc = json.getString(PRODUCT_DESC);
				}
			
			if(json.has(PRODUCT_DISCOUNT)){
				discount = json.getDouble(PRODUCT_DISCOUNT);
				}
			
			if(json.has(PRODUCT_PRICE)){
				price = json.getDouble(PRODUCT_PRICE);
				}
			
			if(json.has(PRODUCT_TYPE)){
				productType = json.getInt(PRODUCT_TYPE);
				}
			
			// Images may come from the wrapping object or from the product itself; the latter wins.
			if(pics!=null){
			if(pics.has("picList")){
				// Reads the wrapper's "picList" array.
				mArray = ImageObject.constructList(pics);
			}
			}
			
			// The isNull() check keeps listPic unset when the value is a JSON null, since has()
			// alone is true for one.
			if(json.has(LIST_PIC) && !json.isNull(LIST_PIC)){
				listPic = json.getString(LIST_PIC);
			}
			if(json.has(PRODUCT_IMAGES) && !json.isNull(PRODUCT_IMAGES)){
				mArray = ImageObject.constructList(json.optJSONArray(PRODUCT_IMAGES));
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bare-array form: each element is the commodity itself, so no wrapper is passed and images
	 * come only from the element's own "pic" key.
	 */
	public static ArrayList<Product> constructList(JSONArray jArray){
		ArrayList<Product> mArray = new ArrayList<Product>();
		int size;
		try {
			size = jArray.length();
			for(int i = 0; i < size; i++){
				JSONObject resultJson = jArray.getJSONObject(i);
				mArray.add(new Product(resultJson,null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
	/**
	 * Wrapper form: a missing or JSON-null "result" gives an empty list. Each element must hold a
	 * "commodity" object, and the element itself is passed as pics so its "picList" can supply
	 * images. A missing "commodity" ends the loop with the products built so far.
	 */
	public static ArrayList<Product> constructList(JSONObject json){
		ArrayList<Product> mArray = new ArrayList<Product>();
		JSONArray jArray;
		int size;
		try {
			if(!json.isNull("result")){
				jArray = json.getJSONArray("result");
				size = jArray.length();
				for(int i = 0; i < size; i++){
					JSONObject resultJson = jArray.getJSONObject(i);
					JSONObject objectJson = resultJson.getJSONObject("commodity");
					mArray.add(new Product(objectJson,resultJson));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
