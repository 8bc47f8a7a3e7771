package com.coder.kzxt.activity;

/** The work management of a class. */
public class WorkManageActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "作业管理";
	}
}
