package com.coder.kzxt.activity;

/** The open lessons, opened from the discover tab. */
public class CommonLesson_Activity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "公开课";
	}
}
