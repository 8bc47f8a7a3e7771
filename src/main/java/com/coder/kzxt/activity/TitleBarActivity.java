/*
 * Base for the simple screens: it sets the shared title layout, registers the activity with the
 * application, and closes on the back image.
 */
package com.coder.kzxt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.coder.kzxt.utils.UILApplication;
import com.coder.shxy.activity.R;

/**
 * A screen with the title bar, whose back image closes it, over a body that subclasses fill.
 */
public abstract class TitleBarActivity extends Activity {
	protected FrameLayout body;

	protected abstract String screenTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById. Subclasses call super.onCreate first and can
		// then add views to body, which is assigned here.
		setContentView(R.layout.activity_title);
		UILApplication.getInstance().addActivity(this);
		body = (FrameLayout) findViewById(R.id.screen_body);
		((TextView) findViewById(R.id.title)).setText(screenTitle());
		findViewById(R.id.leftImage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
