/*
 * Builds the refreshable child as a ListView with the pull-down label in a non-selectable header
 * row. Adapter and item-click calls are passed straight to that list, and an empty view is laid
 * over the list inside the wrapper frame. The base class's edge checks are answered from the
 * positions of the list's visible children.
 */
package com.melvozo.mall.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可刷新的 ListView。列表有且只有一个头部行(下拉提示，不可点击)，所以点击回调里的 position 比适配器的位置大 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private View mEmptyView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// 提示隐藏时这一行高度为 0
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(mHeaderView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The header row counts as a list position, so adapter position 0 arrives at the click
		// listener as position 1.
		listView.addHeaderView(headerRow, null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * 适配器为空时显示 emptyView(盖在列表的位置)，替换之前设的那个
	 */
	public void setEmptyView(View emptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		// The previous empty view is removed first so only one sits in the wrapper. The new one is
		// added after the list, so it draws on top, and ListView toggles the visibility of it and
		// of itself according to whether the adapter is empty.
		if (mEmptyView != null) {
			wrapper.removeView(mEmptyView);
		}
		wrapper.addView(emptyView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mRefreshableView.setEmptyView(emptyView);
		mEmptyView = emptyView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// No children, as on an empty or not yet laid out list, counts as being at the top, so
		// pulling works on an empty screen.
		if (mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// The first position must be showing with its top at or below the top padding, meaning no
		// part of it is scrolled away.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int lastChild = mRefreshableView.getChildCount() - 1;
		if (lastChild < 0) {
			return true;
		}
		// getCount includes the header row: with three items the count is 4, so the last visible
		// position must be 3 and that row's bottom must lie within the bottom padding.
		return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& mRefreshableView.getChildAt(lastChild).getBottom()
						<= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}
}
