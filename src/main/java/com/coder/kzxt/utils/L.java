package com.coder.kzxt.utils;

import android.util.Log;

import com.coder.shxy.activity.BuildConfig;

/** Logs in debug builds only. */
public class L {

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, msg);
		}
	}
}
