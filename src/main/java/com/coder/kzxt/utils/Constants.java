/*
 * Holds app-wide values: a flag for API 11 or later, and a shared thread pool.
 */
package com.coder.kzxt.utils;

import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Constants {
	public static final boolean API_LEVEL_11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	/** Runs the app's background tasks. */
	public static final Executor exec = Executors.newCachedThreadPool();
}
