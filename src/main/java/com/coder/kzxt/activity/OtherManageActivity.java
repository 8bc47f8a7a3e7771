package com.coder.kzxt.activity;

/** The other management of a class. */
public class OtherManageActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "其他管理";
	}
}
