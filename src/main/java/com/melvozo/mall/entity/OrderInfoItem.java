/*
 * Holds JSON key names for an order record as constants; the class has no fields, accessors or
 * parsing of its own beyond its serialization id.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;

public class OrderInfoItem implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final String CUSTOMER_ORDER_ID = "customerOrderId";
    public static final String ORDER_CODE = "custSoNumber";
    public static final String OPERATOR_USER_ID = "operatorUserId";
    public static final String CREATE_TIME = "createDt";
    public static final String OBJTYPE = "objType";
}
