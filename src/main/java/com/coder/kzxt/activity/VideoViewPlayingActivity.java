package com.coder.kzxt.activity;

/** The player of a course, titled with the course name. */
public class VideoViewPlayingActivity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return getIntent().getStringExtra("tree_name");
	}
}
