/*
 * Vertical layout that holds a single AbsListView created by the subclass. It intercepts a
 * downward drag that begins while the list is at its top, moves the list down by half the drag,
 * and on release past a threshold calls the listener's onPullDownToRefresh. The refreshing flag
 * blocks further pulls and refreshes until onPullDownRefreshComplete clears it and puts the list
 * back in place.
 */
package com.coder.kzxt.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a list; pulling it down when it is at its top, far enough, refreshes it.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	/**
	 * The system's minimum travel for a drag, so small taps and jitters do not start a pull.
	 */
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	/**
	 * True from the start of a refresh until onPullDownRefreshComplete.
	 */
	private boolean refreshing;
	/**
	 * Set by onInterceptTouchEvent once a downward drag qualifies; while it is set, onTouchEvent
	 * handles the gesture.
	 */
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Called from the constructor, so subclass fields are not yet set when it runs.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Starts a refresh after delayMillis, as if the list had been pulled down. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Posted to this view's handler, so the refresh starts on the UI thread after the delay.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	/**
	 * The caller must call this when the refresh is done, or refreshing stays true and further
	 * pulls are ignored.
	 */
	public void onPullDownRefreshComplete() {
		refreshing = false;
		refreshableView.setTranslationY(0);
	}

	private void startRefreshing() {
		// The guard stops a second refresh while one is running, and does nothing when no listener
		// is set.
		if (refreshing || refreshListener == null) {
			return;
		}
		refreshing = true;
		refreshListener.onPullDownToRefresh(this);
	}

	/**
	 * The list counts as at its top when its first item is showing and that item's top is not
	 * above the padding. An empty list, with no child, counts as ready.
	 */
	private boolean isReadyForPullDown() {
		View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= refreshableView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, touches go straight to the list.
		if (!pullRefreshEnabled || refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only a drag downward of more than touchSlop, with the list at its top, is taken from
			// the list.
			pulling = event.getY() - downY > touchSlop && isReadyForPullDown();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling) {
			return false;
		}
		// Clamped at zero so dragging back up above the start point does not move the list upward.
		float pulled = Math.max(0, event.getY() - downY);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The list follows half the finger travel.
			refreshableView.setTranslationY(pulled / 2);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			refreshableView.setTranslationY(0);
			// Refreshes only on UP, not on CANCEL, once half the drag exceeds an eighth of the
			// height; e.g. in an 800 px view the finger must travel more than 200 px.
			if (event.getAction() == MotionEvent.ACTION_UP && pulled / 2 > getHeight() / 8) {
				startRefreshing();
			}
		}
		return true;
	}
}
