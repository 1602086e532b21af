/*
 * Gets each fling step's offset, then one call when the fling stops.
 */
package com.melvozo.mall.view.image;

public interface FlingAnimationListener {
	
	void onMove(float dx, float dy);
	
	void onComplete();

}
