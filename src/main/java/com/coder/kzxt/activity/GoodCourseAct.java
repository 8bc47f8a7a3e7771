package com.coder.kzxt.activity;

/** The boutique courses, opened from the discover tab. */
public class GoodCourseAct extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "精品课程";
	}
}
