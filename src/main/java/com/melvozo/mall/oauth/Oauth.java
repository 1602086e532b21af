/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.melvozo.mall.oauth;

public class Oauth {}
