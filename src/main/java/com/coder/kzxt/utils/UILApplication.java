/*
 * Sets up the application: it stores the instance in a static field for global access, initialises
 * the image loader, and collects activities registered through addActivity.
 */
package com.coder.kzxt.utils;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the image loader and keeps the activities that were opened.
 */
public class UILApplication extends Application {
	private static UILApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static UILApplication getInstance() {
		// Returns null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any displayImage call, such as the banner and course pictures.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Called from each screen's onCreate; the same activity added twice is held twice.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
