/*
 * Gets view-switch callbacks plus scroll offsets, and is bound to a ViewFlow.
 */
package com.melvozo.mall.view.flow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void onScrolled(int horizontalScrollPos, int verticalScrollPos, int oldHorizontalScrollPos, int oldVerticalScrollPos);
	
	void setViewFlow(ViewFlow view);
	
}
