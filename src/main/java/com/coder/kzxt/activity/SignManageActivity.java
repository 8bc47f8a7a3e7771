package com.coder.kzxt.activity;

/** The attendance management of a class. */
public class SignManageActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "考勤管理";
	}
}
