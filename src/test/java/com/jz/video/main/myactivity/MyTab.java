package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.video.AppDriver;
import com.jz.video.R;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.view.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The my tab as the user reaches it, its entries, and the gestures on its screens' lists. */
class MyTab {
	/** Signs in as 张明 (userID 1) and shows the my tab. */
	static MainFragmentActivity show() {
		return show("13800000001", "123456");
	}

	static MainFragmentActivity show(String phone, String password) {
		MainFragmentActivity main = AppDriver.signIn(phone, password);
		main.findViewById(R.id.tab_rb_d).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** As 张明: taps an entry of the my tab and returns the screen it opens. */
	static <T extends Activity> T entry(int entry) {
		return entry(show(), entry);
	}

	/** Taps an entry of the my tab and returns the screen it opens. */
	static <T extends Activity> T entry(MainFragmentActivity main, int entry) {
		main.findViewById(entry).performClick();
		return AppDriver.open(nextStarted(main));
	}

	static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Drags a list down from its top (or up from its bottom), scrolled there first, and lets go. */
	static void pull(Activity screen, int id, boolean down) {
		PullToRefreshListView view = (PullToRefreshListView) screen.findViewById(id);
		view.getRefreshableView().setSelection(down ? 0 : view.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		float x = view.getWidth() / 2f;
		float y = down ? 10 : view.getHeight() - 10;
		float dy = down ? 400 : -400;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { y, y + dy / 10, y + dy, y + dy };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t, actions[i], x, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The page at a url, as the screen's WebView would get it (through the tests' proxy). */
	static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** The screen goes to the background and comes back, as when a screen it opened closes. */
	static void comeBack(Activity screen) {
		new Instrumentation().callActivityOnPause(screen);
		new Instrumentation().callActivityOnResume(screen);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
