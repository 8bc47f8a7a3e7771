package com.coder.kzxt.activity;

/** The test management of a class. */
public class TestManageActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "试卷管理";
	}
}
