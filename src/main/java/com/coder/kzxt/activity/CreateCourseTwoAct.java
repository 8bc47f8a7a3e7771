package com.coder.kzxt.activity;

/** The second step of creating a course, opened by 下一步. */
public class CreateCourseTwoAct extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return "创建课程";
	}
}
