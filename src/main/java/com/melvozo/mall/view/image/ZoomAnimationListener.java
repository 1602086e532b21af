/*
 * Gets the scale and focus point of each zoom step, then completion.
 */
package com.melvozo.mall.view.image;

public interface ZoomAnimationListener {
	
	void onZoom(float scaleFactor, float focusX, float focusY);
	
	void onComplete();

}
