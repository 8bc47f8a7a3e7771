package com.coder.kzxt.activity;

/** The live lessons, opened from the discover tab. */
public class LiveLesson_SeeMore_Activity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "直播课";
	}
}
