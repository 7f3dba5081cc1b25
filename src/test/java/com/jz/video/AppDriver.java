package com.jz.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jz.video.main.MainFragmentActivity;
import com.jz.video.service.MessageService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does: start from the launcher, type, click, wait for the server's answer. */
public class AppDriver {
	/** Runs the main looper until the condition holds (AsyncTasks answer from their own threads). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Waits for the next activity that from starts, and returns its intent. */
	public static Intent nextStarted(Activity from) {
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		assertNotNull("no activity started", intent);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The launcher activity, LoadActivity. Robolectric creates no service for bindService by itself:
	 * the MessageService that the main screen binds is created here and handed its binder.
	 */
	public static LoadActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName(app, MessageService.class);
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
		login.findViewById(R.id.login_btn).performClick();
		return open(nextStarted(login));
	}

	/** Signs in as the seed user 张明 (userID 1). */
	public static MainFragmentActivity signIn() {
		return signIn("13800000001", "123456");
	}
}
