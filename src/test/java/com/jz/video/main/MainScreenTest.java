/*
 * Drives the signed-in main screen: switching tabs shows each tab's fragment and colours its
 * button, back asks before closing and broadcasts the exit, a newmsg extra opens the messages with
 * the My tab selected, and a rotation leaves exactly one tab visible.
 */
package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.myactivity.MyMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Tab buttons are TextViews, and their current text color shows which one is selected.
	 */
	private static int color(MainFragmentActivity main, int tab) {
		return ((TextView) main.findViewById(tab)).getCurrentTextColor();
	}

	@Test
	public void eachTabShowsItsFragmentAndIsHighlighted() {
		MainFragmentActivity main = signIn();
		int red = main.getResources().getColor(R.color.video_tab_red);
		assertTrue(main.findViewById(R.id.video_lists).isShown());
		// Each pair is a tab button and a view only that tab's fragment contains; the last pair
		// returns to the first tab.
		int[][] tabs = { { R.id.tab_rb_b, R.id.class_term_1 }, { R.id.tab_rb_c, R.id.into_about_layout },
				{ R.id.tab_rb_d, R.id.my_name }, { R.id.tab_rb_a, R.id.video_lists } };
		for (int[] tab : tabs) {
			tab(main, tab[0]);
			assertTrue(main.findViewById(tab[1]).isShown());
			assertEquals(red, color(main, tab[0]));
		}
		// Once the first tab is back, the My tab's view is hidden and its button is gray again.
		assertFalse(main.findViewById(R.id.my_name).isShown());
		assertEquals(main.getResources().getColor(R.color.video_tab_gray), color(main, R.id.tab_rb_d));
	}

	@Test
	public void backAsksAndOkClosesTheApp() {
		MainFragmentActivity main = signIn();
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定退出视频学习吗？", text(dialog, R.id.message));
		dialog.findViewById(R.id.bt_ok).performClick();
		assertTrue(main.isFinishing());
		// The exit action must be the first broadcast the application sent.
		assertEquals("com.jz.video.exits", shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aNewMessageOpensTheMessagesOverTheMyTab() {
		// signIn fills the user; the main screen under test is then built directly with the newmsg
		// extra.
		signIn();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
				new Intent().putExtra("newmsg", true)).setup().get();
		assertEquals(MyMessageActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(main.getResources().getColor(R.color.video_tab_red), color(main, R.id.tab_rb_d));
		assertEquals(main.getResources().getColor(R.color.video_tab_gray), color(main, R.id.tab_rb_a));
	}

	@Test
	public void afterARotationOneTabShowsAgain() {
		signIn();
		ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		tab(controller.get(), R.id.tab_rb_d);
		// This copies the current configuration and changes only the orientation.
		Configuration land = new Configuration(controller.get().getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange returns the activity after the change, which may be a new instance,
		// so views are looked up on main.
		MainFragmentActivity main = controller.configurationChange(land).get();
		idle();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.tab_content);
		String shown = "";
		for (int i = 0; i < content.getChildCount(); i++) {
			View tab = content.getChildAt(i);
			// Adds "videos " for a visible child holding video_lists and "other " for any other
			// visible child. Only a single visible videos child gives the expected string, so a
			// restored My tab or a duplicate tab fails.
			shown += tab.getVisibility() != View.VISIBLE ? "" : tab.findViewById(R.id.video_lists) != null ? "videos " : "other ";
		}
		assertEquals("videos ", shown);
	}
}
