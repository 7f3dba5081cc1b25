/*
 * Checks the login paths against a stub server reseeded for each test: correct, wrong and locally
 * refused credentials, guest entry, and automatic sign-in from saved settings. The helper type
 * launches the login screen, fills both fields and clicks, then leaves the result for each test to
 * inspect.
 */
package com.jz.video;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.MainFragmentActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Unlike AppDriver.signIn, this returns the login screen without opening the next activity, so
	 * a test can see what the click did.
	 */
	private static LoadActivity type(String phone, String password) {
		LoadActivity login = launch();
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void theRightPasswordOpensTheMainScreenAndIsSaved() {
		LoadActivity login = type("13800000001", "123456");
		Intent next = nextStarted(login);
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		// Both credentials are saved under the keys phone and password, which
		// savedCredentialsSignInAutomatically shows a later launch uses.
		assertEquals("13800000001", prefs().getString("phone", ""));
		assertEquals("123456", prefs().getString("password", ""));
		assertEquals(1, VideoUser.getUser().getUserID());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndClearsTheFields() {
		LoadActivity login = type("13800000001", "000000");
		// The message comes from the server's reply, and the cleared fields are checked once it
		// shows.
		toast("手机号或密码错误");
		assertEquals("", text(login, R.id.login_phone));
		assertEquals("", text(login, R.id.login_pwd));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anEmptyOrMalformedPhoneOrAnEmptyPasswordIsRefusedBeforeSending() {
		// Each of these checks toasts synchronously, because the latest toast is read right after
		// the click without waiting.
		type("", "123456");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type("12345", "123456");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		LoadActivity login = type("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// With the server stopped, draining the looper confirms that the refused login started no
		// screen.
		TestServer.stop();
		idle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aGuestEntersTheMainScreen() {
		LoadActivity login = launch();
		login.findViewById(R.id.login_btn_3).performClick();
		// The guest button starts the main screen at once, so its intent is read directly without
		// waiting.
		MainFragmentActivity main = open(shadowOf(login).getNextStartedActivity());
		// A guest is userID -1 with power level 5.
		assertEquals(-1, VideoUser.getUser().getUserID());
		assertEquals(5, VideoUser.getUser().getPowerLevel());
		assertEquals(MainFragmentActivity.class, main.getClass());
	}

	@Test
	public void savedCredentialsSignInAutomatically() {
		prefs().edit().putString("phone", "13900000002").putString("password", "654321").commit();
		// With credentials already saved, the launcher forwards straight to AutoLoginActivity,
		// which signs in by itself.
		AutoLoginActivity auto = open(shadowOf(launch()).getNextStartedActivity());
		toast("登录成功");
		// Two seconds of looper time let the move to the main screen, which comes after the
		// success toast, take place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(auto).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, VideoUser.getUser().getUserID());
	}

	@Test
	public void refusedSavedCredentialsAreClearedAndTheLoginScreenComesBack() {
		prefs().edit().putString("phone", "13900000002").putString("password", "changed").commit();
		AutoLoginActivity auto = open(shadowOf(launch()).getNextStartedActivity());
		// The refusal arrives from the server, so nextStarted waits for the login screen to come
		// back.
		Intent next = nextStarted(auto);
		assertEquals(LoadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("", prefs().getString("phone", ""));
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
	}
}
