// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.common.message;

/**
 * The SDK's log helper, writing to android.util.Log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
