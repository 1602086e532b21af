/*
 * Wraps a refreshable child view in a vertical layout and turns a vertical drag at the child's top
 * or bottom edge into a refresh request. Touch events pass through onInterceptTouchEvent and
 * onTouchEvent. These use checkStartDrag to decide when a drag begins and pullDistance to measure
 * it, and showPull stretches the header or footer label while the finger moves. Releasing past the
 * threshold calls startRefresh, which notifies whichever listener was set. The mRefreshing flag
 * blocks new drags until the caller ends the refresh with onRefreshComplete. Subclasses build the
 * child, place mHeaderView inside it, and report when the child is scrolled to either end.
 */
package com.melvozo.mall.view.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉/上拉刷新的容器，包住一个可刷新的视图。在顶部往下拖、或在底部往上拖，超过阈值松手即开始刷新并回调监听器，
 * 调用方在数据回来后调用 onRefreshComplete 结束刷新。下拉提示放在 mHeaderView（由子类放进可刷新视图），
 * 上拉提示在可刷新视图下方。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拖过这个距离(dp)松手才刷新 */
	private static final int PULL_THRESHOLD_DP = 60;

	public enum Mode {
		/** 只能在顶部下拉 */
		PULL_FROM_START,
		/** 只能在底部上拉 */
		PULL_FROM_END,
		/** 两个方向都可以 */
		BOTH
	}

	/**
	 * 两个方向的刷新都回调 onRefresh
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 下拉回调 onPullDownToRefresh，上拉回调 onPullUpToRefresh
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final TextView mHeaderView;
	private final TextView mFooterView;
	protected final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;

	/**
	 * Pulling up at the bottom stays disabled until setMode is called with PULL_FROM_END or BOTH.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	/**
	 * Pixel form of PULL_THRESHOLD_DP, compared against pullDistance both in showPull and on
	 * release.
	 */
	private final int mThreshold;
	private float mInitialY;
	private boolean mIsBeingDragged;
	/**
	 * Direction of the current or last drag; showPull, pullDistance and startRefresh all read it
	 * after checkStartDrag sets it.
	 */
	private boolean mPullFromStart;
	/**
	 * True from startRefresh until onRefreshComplete; while it is set, checkStartDrag refuses to
	 * begin another drag.
	 */
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The cast truncates the scaled value: at density 2.0 the 60 dp threshold becomes 120
		// pixels, and at 1.5 it becomes 90.
		mThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);

		mHeaderView = createLabel(context);
		mFooterView = createLabel(context);
		// Called after both labels exist so the subclass can place mHeaderView in its view; the
		// subclass's own field initializers have not run yet at this point.
		mRefreshableView = createRefreshableView(context);

		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Zero height with weight 1 gives the wrapper all the space the footer leaves, which keeps
		// the footer pinned below the list.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 建出被包住的视图，子类在这里把 mHeaderView 放进去
	 */
	protected abstract T createRefreshableView(Context context);

	/** 可刷新视图已滚到顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图已滚到底部 */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		// Each setter clears the other listener, so at most one kind is active; startRefresh
		// checks mOnRefreshListener first.
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * 结束刷新，收起提示
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		// The stretched padding is left as it was; the next showPull sets it again before the
		// label reappears.
		mHeaderView.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			// Intercepting only starts once checkStartDrag reports a drag, so taps and ordinary
			// scrolls keep reaching the child.
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev.getY());
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子视图没接的按下(比如列表为空)由这里接，之后的移动才会送到这里
			mInitialY = ev.getY();
			mIsBeingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// If the drag was already detected during interception, the check is not repeated and
			// the stretch starts at once.
			if (!mIsBeingDragged) {
				checkStartDrag(ev.getY());
			}
			if (mIsBeingDragged) {
				showPull(pullDistance(ev.getY()));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Only an UP at or past the threshold refreshes. At 120 px threshold, releasing
				// 130 px from the start refreshes, while 100 px or a CANCEL hides the labels.
				if (ev.getAction() == MotionEvent.ACTION_UP && pullDistance(ev.getY()) >= mThreshold) {
					startRefresh();
				} else {
					onRefreshComplete();
				}
				return true;
			}
			// With no drag in progress, UP and CANCEL fall through and report the event as
			// unhandled.
			break;
		default:
			break;
		}
		return false;
	}

	private void checkStartDrag(float y) {
		// Refusing to start a drag here means a second refresh cannot begin before
		// onRefreshComplete.
		if (mRefreshing) {
			return;
		}
		float dy = y - mInitialY;
		// The finger must pass the touch slop in an allowed direction while the child is at that
		// end. With a 16 px slop and mode BOTH, moving 20 px down at the top starts a pull from
		// the start.
		if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
			mPullFromStart = true;
			mIsBeingDragged = true;
		} else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
			mPullFromStart = false;
			mIsBeingDragged = true;
		}
	}

	private float pullDistance(float y) {
		// The distance is measured in the drag's own direction and clamped at 0, so moving back
		// past the start point gives no stretch rather than a negative one.
		return Math.max(0, mPullFromStart ? y - mInitialY : mInitialY - y);
	}

	/**
	 * 拖动中：提示随拖动距离拉长，过了阈值提示松手
	 */
	private void showPull(float distance) {
		boolean release = distance >= mThreshold;
		// The label grows by half the finger's travel: a 150 px pull adds 75 px of padding and,
		// past a 120 px threshold, shows the release text.
		int stretch = (int) (distance / 2);
		if (mPullFromStart) {
			mHeaderView.setText(release ? "松开刷新" : "下拉刷新");
			mHeaderView.setPadding(0, stretch, 0, mHeaderView.getPaddingBottom());
			mHeaderView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setText(release ? "松开加载更多" : "上拉加载更多");
			mFooterView.setPadding(0, mFooterView.getPaddingTop(), 0, stretch);
			mFooterView.setVisibility(View.VISIBLE);
		}
	}

	private void startRefresh() {
		// 没有监听器就没人结束刷新，直接收起
		if (mOnRefreshListener == null && mOnRefreshListener2 == null) {
			onRefreshComplete();
			return;
		}
		mRefreshing = true;
		if (mPullFromStart) {
			mHeaderView.setText("正在刷新…");
			// Copying the untouched opposite padding back collapses the stretch to the 10 dp base
			// from createLabel, while the label stays visible during the refresh.
			mHeaderView.setPadding(0, mHeaderView.getPaddingBottom(), 0, mHeaderView.getPaddingBottom());
		} else {
			mFooterView.setText("正在加载…");
			mFooterView.setPadding(0, mFooterView.getPaddingTop(), 0, mFooterView.getPaddingTop());
		}
		// The listener is called synchronously; the refresh stays on until the caller invokes
		// onRefreshComplete.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mPullFromStart) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		// The labels start hidden with 10 dp of vertical padding, which is the base that showPull
		// stretches on one side and startRefresh restores.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		label.setPadding(0, padding, 0, padding);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.DKGRAY);
		label.setVisibility(View.GONE);
		return label;
	}
}
