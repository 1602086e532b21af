/*
 * Callbacks carrying an image view's position, scale and touch coordinates.
 */
package com.melvozo.mall.view.image;

public interface GestureImageViewListener {
	
	void onPosition(float x, float y);
	
	void onScale(float scaleX);
	
	void onTouch(float x, float y);

}
