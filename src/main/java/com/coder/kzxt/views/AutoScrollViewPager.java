/*
 * ViewPager that advances one page every interval milliseconds while auto scroll is on. Through
 * reflection it swaps in a Scroller that stretches each page turn by durationFactor.
 * startAutoScroll and stopAutoScroll add and remove the self-reposting runnable on the view's
 * handler.
 */
package com.coder.kzxt.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager that turns to the next page every interval; its turns take durationFactor times as long.
 */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * Milliseconds between automatic turns; the default is 3 seconds.
	 */
	private long interval = 3000;
	private double durationFactor = 1;
	private final Handler handler = new Handler();
	/**
	 * Turns one page with animation when there are at least two pages, then posts itself again, so
	 * it keeps running until it is removed.
	 */
	private final Runnable scrollNext = new Runnable() {

		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			// The interval is read at each repost, so setInterval takes effect from the next turn.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Replaces the pager's private scroller, keeping its interpolator so turns ease the
			// same way. If the fields are not found, the exception is printed and the default
			// scroller stays, so durationFactor then has no effect.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {

				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// Scales every scroll, including swipes, e.g. a 250 ms turn with factor 2
					// takes 500 ms.
					super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double durationFactor) {
		this.durationFactor = durationFactor;
	}

	public void startAutoScroll() {
		// Removing first keeps repeated starts from stacking several runnables.
		handler.removeCallbacks(scrollNext);
		handler.postDelayed(scrollNext, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollNext);
	}
}
