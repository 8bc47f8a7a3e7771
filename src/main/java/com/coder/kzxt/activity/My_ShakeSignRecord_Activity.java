package com.coder.kzxt.activity;

/** A class's sign-in records, opened from the sign-in screen. */
public class My_ShakeSignRecord_Activity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "签到记录";
	}
}
