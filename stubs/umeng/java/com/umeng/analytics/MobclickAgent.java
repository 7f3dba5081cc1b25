// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics: the stand-in records nothing.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean enable) {
	}

	/**
	 * Ignored here; the real SDK switches its own log output on or off with this flag.
	 */
	public static void setDebugMode(boolean debug) {
	}
}
