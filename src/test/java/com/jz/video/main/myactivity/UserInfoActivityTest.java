/*
 * Exercises the profile screen. It shows the signed-in user's fields and lets sex, position and QQ
 * be edited, and the changes are sent only after the current password is confirmed in a dialog. A
 * fresh sign-in then reads them back from the server. A new password is checked for length before
 * any dialog, then for the old password and a matching repeat, and is saved to preferences.
 * Sign-out runs under a SecurityManager that turns System.exit into an exception, so the cleared
 * preferences and the login screen can be checked afterwards.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.jz.video.LoadActivity;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.entity.VideoUser;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Takes either a Dialog or the profile screen; any other object fails the cast.
	 */
	private static void type(Object view, int id, String text) {
		EditText edit = view instanceof Dialog ? (EditText) ((Dialog) view).findViewById(id)
				: (EditText) ((UserInfoActivity) view).findViewById(id);
		edit.setText(text);
	}

	/** Clicks the title's update button and returns the latest dialog. */
	private static Dialog update(UserInfoActivity screen) {
		titleButton(screen).performClick();
		// Robolectric returns the last dialog shown in this test, so null means the click opened
		// none.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theProfileShowsTheUserAndSendsTheChangesAfterThePassword() {
		UserInfoActivity screen = MyTab.entry(R.id.my_name);
		assertEquals("个人信息", text(screen, R.id.top_title));
		assertEquals("张明", text(screen, R.id.user_name));
		assertEquals("男", text(screen, R.id.user_sex));
		assertEquals("班长", text(screen, R.id.user_position));
		assertEquals("第一中学", text(screen, R.id.user_workunit));
		assertEquals("301", text(screen, R.id.user_room_num));
		assertEquals("10001", text(screen, R.id.user_QQ));
		screen.findViewById(R.id.user_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
		// Choosing in the sex dialog updates the field at once, before anything is sent.
		assertEquals("女", text(screen, R.id.user_sex));
		type(screen, R.id.user_position, "副班长");
		type(screen, R.id.user_QQ, "20001");

		Dialog confirm = update(screen);
		type(confirm, R.id.et_password, "654321");
		confirm.findViewById(R.id.btn_ok).performClick();
		// A wrong password leaves the dialog open, so the same dialog is retried below.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.et_password, "123456");
		confirm.findViewById(R.id.btn_ok).performClick();
		toast("更新成功");
		assertEquals("副班长", VideoUser.getUser().getPosition());

		// Clearing the saved sign-in and signing in again reloads the user from the server, which
		// shows the server kept the changes.
		prefs().edit().clear().commit();
		signIn();
		assertEquals("女", VideoUser.getUser().getSex());
		assertEquals("副班长", VideoUser.getUser().getPosition());
		assertEquals("20001", VideoUser.getUser().getQq());
		// A field that was not edited keeps its value.
		assertEquals("第一中学", VideoUser.getUser().getBelongUnit());
	}

	@Test
	public void aNewPasswordNeedsSixCharactersTheOldOneAndTheSameTwiceAndIsSaved() {
		UserInfoActivity screen = MyTab.entry(R.id.my_name);
		type(screen, R.id.user_pass_word, "12345");
		// Five characters are refused before the confirmation dialog ever opens.
		assertNull(update(screen));
		assertEquals("密码不能少于六位", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.user_pass_word, "abcdef");
		Dialog confirm = update(screen);
		type(confirm, R.id.et_password, "000000");
		type(confirm, R.id.et_new_password, "abcdef");
		confirm.findViewById(R.id.btn_ok).performClick();
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.et_password, "123456");
		type(confirm, R.id.et_new_password, "abcdeg");
		confirm.findViewById(R.id.btn_ok).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.et_new_password, "abcdef");
		confirm.findViewById(R.id.btn_ok).performClick();
		toast("更新成功");
		assertEquals("13800000001", prefs().getString("phone", ""));
		// After a password change the saved sign-in holds the phone and the new password.
		assertEquals("abcdef", prefs().getString("password", ""));

		prefs().edit().clear().commit();
		// Signing in afresh with the new password must reach the same user.
		signIn("13800000001", "abcdef");
		assertEquals(1, VideoUser.getUser().getUserID());
	}

	/** The sign-out ends the process with System.exit(0): here that call is stopped and reported. */
	@Test
	public void signingOutClearsTheSavedSignInAndShowsTheLoginScreen() {
		UserInfoActivity screen = MyTab.entry(R.id.my_name);
		assertEquals("13800000001", prefs().getString("phone", ""));
		screen.findViewById(R.id.logout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出当前账号吗？", text(dialog, R.id.message));
		// The old manager is kept so the finally block can restore it for the following tests.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so installing this manager does not block the
			// rest of the test.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.findViewById(R.id.bt_ok).performClick();
			// Reached only if the confirm button returned without calling exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(prefs().getAll().isEmpty());
		LoadActivity login = open(nextStarted(screen));
		assertTrue(login.findViewById(R.id.login_phone).isShown());
		// The login screen starts nothing else on its own, since the saved sign-in is gone.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
