/*
 * Advances one step by the elapsed time and returns whether to continue running.
 */
package com.melvozo.mall.view.image;

public interface Animation {
	
	boolean update(GestureImageView view, long deltaTime);

}
