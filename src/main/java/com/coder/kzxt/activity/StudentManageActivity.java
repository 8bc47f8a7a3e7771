package com.coder.kzxt.activity;

/** The student management of a class. */
public class StudentManageActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "学员管理";
	}
}
