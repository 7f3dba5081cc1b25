// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.utils;

/**
 * The SDK's log helper, writing to android.util.Log.
 */
public class Log {

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
