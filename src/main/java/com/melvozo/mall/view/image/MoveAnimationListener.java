/*
 * Gets the x and y offset of each step of a move.
 */
package com.melvozo.mall.view.image;

public interface MoveAnimationListener {
	
	void onMove(float dx, float dy);

}
