/*
 * Returns the title string for the item at a position.
 */
package com.melvozo.mall.view.flow;

public interface TitleProvider {
	
    String getTitle(int position);

}
