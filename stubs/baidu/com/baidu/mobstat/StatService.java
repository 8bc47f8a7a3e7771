/*
 * Stand-in for Baidu's mobile statistics service (an analytics service, not rebuilt here). The served
 * SDK lacks the support-Fragment calls that the app makes, so these calls are accepted and do nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
