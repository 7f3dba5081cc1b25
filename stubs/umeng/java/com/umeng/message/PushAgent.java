// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.message;

import android.content.Context;

/**
 * Push service: the stand-in registers nothing and receives no pushes.
 */
public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}
}
