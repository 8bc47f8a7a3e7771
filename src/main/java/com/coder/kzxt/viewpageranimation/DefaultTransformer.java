package com.coder.kzxt.viewpageranimation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The plain slide: pages keep their full size and opacity and only move sideways.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(1);
		page.setTranslationX(0);
		page.setScaleX(1);
		page.setScaleY(1);
	}
}
