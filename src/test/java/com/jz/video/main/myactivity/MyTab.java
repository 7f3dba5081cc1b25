/*
 * Shared entry points for the tests in this package: sign in with a phone and password, switch to
 * the tab_rb_d tab and open one of its entries. comeBack imitates a screen returning to the front
 * by calling onPause and then onResume and letting queued work run. Screens here reload on that
 * return after something they opened has changed data.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;

import android.app.Activity;
import android.app.Instrumentation;

import com.jz.video.R;
import com.jz.video.main.MainFragmentActivity;

/** The my tab as the user reaches it, its entries, and its screens coming back to the front. */
class MyTab {
	/** Signs in as 张明 (userID 1) and shows the my tab. */
	static MainFragmentActivity show() {
		return show("13800000001", "123456");
	}

	static MainFragmentActivity show(String phone, String password) {
		return tab(signIn(phone, password), R.id.tab_rb_d);
	}

	/** As 张明: taps an entry of the my tab and returns the screen it opens. */
	static <T extends Activity> T entry(int entry) {
		return open(show(), entry);
	}

	/** The screen goes to the background and comes back, as when a screen it opened closes. */
	static void comeBack(Activity screen) {
		// Pause must come before resume to follow the activity lifecycle. idle then lets work
		// begun in onResume finish before the caller asserts.
		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnResume(screen);
		idle();
	}
}
