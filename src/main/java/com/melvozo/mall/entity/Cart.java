/*
 * Holds only the JSON key names for a shopping cart record (id, number, status, items and the
 * wrapping object), with no fields or parsing of its own.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;

public class Cart implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static final String CART_ID = "shoppingCarId";
	
	public static final String CART_NO = "shoppingCarNbr";
	
	public static final String CART_STATUS = "status";
	
	public static final String CART_ITEM = "shoppingCarItem";
	
	public static final String CART_OBJECT = "shoppingCar";
}
