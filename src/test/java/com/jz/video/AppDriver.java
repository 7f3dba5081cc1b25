/*
 * Static helpers that let Robolectric tests use the app through its screens, its shared settings
 * and the stub server. Each helper acts on the paused main looper, and waitUntil keeps draining it
 * until answers posted from background threads arrive. A test normally calls launch or signIn
 * first, because launch registers the MessageService binder that later screens bind to. Clicks
 * that start activities are paired with nextStarted and open, which build the started screen from
 * its intent. Toasts, dialogs and popups are read back through the latest ones Robolectric
 * recorded.
 */
package com.jz.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.video.main.MainFragmentActivity;
import com.jz.video.service.MessageService;
import com.jz.video.view.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: start from the launcher, type, click, wait for the server's answer. */
public class AppDriver {
	/** Runs the main looper's due tasks. */
	public static void idle() {
		// This does not advance the fake clock, so delayed posts stay queued; playToEnd uses
		// idleFor for those.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (AsyncTasks answer from their own threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// The ten seconds are real wall time, not looper time, because server answers come from
		// other threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The sleep gives background threads time to post their results, and the next pass
				// drains the looper again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// fail throws an AssertionError, so a caller never continues after a timeout.
		fail("timed out waiting");
	}

	/** Waits until the latest toast says text. */
	public static void toast(String text) {
		// Because equals is called on text, the check stays false rather than throwing while no
		// matching toast has shown.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text a TextView (or EditText) under parent shows. */
	public static String text(View parent, int id) {
		// The cast fails if the id names a non-TextView, and a missing id gives a null view and a
		// NullPointerException.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** The app's saved settings ("video"): the sign-in, the card number. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("video", Context.MODE_PRIVATE);
	}

	/** What the server answers for a page's address (a WebView's request, through the tests' proxy). */
	public static String fetch(String url) throws Exception {
		// Reads the whole body and decodes it as UTF-8; try-with-resources closes the stream even
		// if reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Waits for the next activity that from starts, and returns its intent. */
	public static Intent nextStarted(Activity from) {
		// peek leaves the intent queued, so the get below removes exactly the intent that was
		// waited for.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		// A null intent fails here with a readable message instead of a NullPointerException on
		// getComponent.
		assertNotNull("no activity started", intent);
		try {
			// The class comes from the component name; setup() runs create, start, postCreate,
			// resume and visible, so the returned activity is on screen.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks the view id of a screen and opens the activity that it starts. */
	public static <T extends Activity> T open(Activity from, int id) {
		from.findViewById(id).performClick();
		return open(nextStarted(from));
	}

	/** The back key, as the player takes it (in onKeyDown). */
	public static void back(Activity screen) {
		// This calls onKeyDown directly instead of dispatching the event, so only the activity's
		// own key handling runs.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The closed screen's result reaches the screen that started it for a result. */
	public static void backTo(Activity screen, Activity closed) {
		// receiveResult matches closed's starting intent to the request the starter made, then
		// delivers the code and data; idle runs whatever that posts.
		shadowOf(screen).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
				shadowOf(closed).getResultIntent());
		idle();
	}

	/**
	 * The launcher activity, LoadActivity. Robolectric creates no service for bindService by itself:
	 * the MessageService that the main screen binds is created here and handed its binder.
	 */
	public static LoadActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName(app, MessageService.class);
		// The mapping must exist before any screen calls bindService for the MessageService
		// component; create() runs the service's onCreate before onBind is called.
		shadowOf(app).setComponentNameAndServiceForBindService(service,
				Robolectric.buildService(MessageService.class).create().get().onBind(new Intent()));
		return Robolectric.buildActivity(LoadActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	/** Signs in on the launcher's login screen and returns the main screen it opens. */
	public static MainFragmentActivity signIn(String phone, String password) {
		LoadActivity login = launch();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		// The click only starts the next screen, so open builds it from the recorded intent.
		login.findViewById(R.id.login_btn).performClick();
		return open(nextStarted(login));
	}

	/** Signs in as the seed user 张明 (userID 1). */
	public static MainFragmentActivity signIn() {
		return signIn("13800000001", "123456");
	}

	/** Shows a tab of the main screen (R.id.tab_rb_a to tab_rb_d). */
	public static MainFragmentActivity tab(MainFragmentActivity main, int tab) {
		main.findViewById(tab).performClick();
		// idle runs whatever the click posted to the main looper before the caller looks at the
		// views.
		idle();
		return main;
	}

	/** The button of a screen's title bar (title_right_btn holds it). */
	public static View titleButton(Activity screen) {
		// The cast fails if title_right_btn is not a ViewGroup, and the result is null if that
		// group has no children.
		return ((ViewGroup) screen.findViewById(R.id.title_right_btn)).getChildAt(0);
	}

	/** Opens the title bar's popup menu and clicks one of its items. */
	public static void menu(Activity screen, int item) {
		screen.findViewById(R.id.title_right_btn).performClick();
		// The popup is the latest one the application shadow recorded, so it has to be read right
		// after the click that shows it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
				.performClick();
	}

	/** The list inside a PullToRefreshListView. */
	public static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The row at position, scrolled into view. */
	public static View row(ListView list, int position) {
		// setSelection plus idle lays the list out around the row. Children are numbered from the
		// first visible position, so position 12 with first visible 10 is child 2.
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger goes down at (x, y), moves by (dx, dy) and lets go. */
	public static void drag(View view, float x, float y, float dx, float dy) {
		// Every event shares one down time so the view treats them as one gesture.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// These are the fractions of (dx, dy) for each event. With dy 400, the first move goes 40
		// px and the second the full 400 px, and the finger lifts at the end point.
		float[] part = { 0, 0.1f, 1, 1 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t, actions[i], x + dx * part[i], y + dy * part[i], 0);
			view.dispatchTouchEvent(event);
			// Each event goes back to the pool after dispatch, because the loop obtains a new one
			// every time.
			event.recycle();
		}
	}

	/** Drags a PullToRefreshListView down from its top (reload) or up from its bottom (more), and lets go. */
	public static void pull(Activity screen, int id, boolean down) {
		ListView list = list(screen, id);
		// Scrolling to the first or last row first puts the list in the state that the matching
		// readiness check accepts.
		list.setSelection(down ? 0 : list.getCount() - 1);
		idle();
		View view = screen.findViewById(id);
		// The drag starts at the view's centre and moves 400 px down to reload or 400 px up to
		// load more.
		drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, down ? 400 : -400);
	}

	/** Taps a row of the video list once it shows, and returns the intent it starts (the player's). */
	public static Intent tap(MainFragmentActivity main, int row) {
		ListView rows = list(main, R.id.video_lists);
		// Rows appear only after the server answers, so this waits before picking one.
		waitUntil(() -> rows.getChildCount() > 0);
		row(rows, row).performClick();
		return nextStarted(main);
	}

	/** The player's window shows the video surface, which starts the video; waits until it plays (6 s long). */
	public static void showSurface(Activity player) {
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.sv_video);
		// Each registered callback is told about the surface by hand, because the fake holder does
		// not create one itself.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// The second time label reading 0:06 is the sign used that the video has loaded.
		waitUntil(() -> "0:06".equals(text(player, R.id.tv_time_two)));
	}

	/** Plays the player's 6 s video to its end, which records the watch. */
	public static void playToEnd(Activity player) {
		showSurface(player);
		// Moves the looper's clock 7 s, one past the video's length, and runs every post due in
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		toast("播放完成");
	}
}
