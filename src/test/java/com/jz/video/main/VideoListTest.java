/*
 * Checks the main screen's video list against the TestServer answers: paging by pulls, search, the
 * four tabs, the category picker, opening a row, server failure, and loads that end after the
 * screen has gone. ids renders the adapter's video ids as one comma-separated string, so every
 * expectation is a single string. waitFor polls until the list matches it.
 */
package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.video.LoadActivity;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.entity.Videos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
	@Rule
	public TestServer server = new TestServer();

	/** The ids of the videos the list shows, in order. */
	private static String ids(MainFragmentActivity main) {
		ListView list = list(main, R.id.video_lists);
		StringBuilder s = new StringBuilder();
		// The adapter is checked on every round, so a list with no adapter yet gives "" instead of
		// throwing, and waitFor can poll from the start.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Items are cast to Videos; items with ids 2, 4 and 9 give "2,4,9".
			s.append(i == 0 ? "" : ",").append(((Videos) list.getAdapter().getItem(i)).getId());
		}
		return s.toString();
	}

	private static void waitFor(MainFragmentActivity main, String ids) {
		waitUntil(() -> ids.equals(ids(main)));
	}

	@Test
	public void theFirstPageLoadsWithItsIconsAndPullingDownReloadsIt() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		idle();
		// getChildAt reads a laid-out row, which is why idle comes first.
		View row = list(main, R.id.video_lists).getChildAt(0);
		assertEquals("开学第一课", text(row, R.id.video_abstract));
		assertEquals("7", text(row, R.id.number_watching));
		assertEquals("330分钟", text(row, R.id.total_time));
		// The thumbnail is set after the row's text, so it is waited for rather than asserted.
		waitUntil(() -> ((ImageView) row.findViewById(R.id.video_thumbnail)).getDrawable() != null);
		// Cleared so the check after the refresh sees only the refresh's toast.
		ShadowToast.reset();
		pull(main, R.id.video_lists, true);
		toast("获取视频成功");
		assertEquals("1,2,3,4,5,6,7,8,9,10", ids(main));
	}

	@Test
	public void pullingUpAddsTheNextPageAndATabStartsAgainFromTheFirst() {
		LoadActivity login = launch();
		login.findViewById(R.id.login_btn_3).performClick();
		// a guest's power level reaches the level-2 videos too: 12 videos, 2 pages
		MainFragmentActivity main = open(nextStarted(login));
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		// A false pull adds the next page of 2 videos.
		pull(main, R.id.video_lists, false);
		waitFor(main, "1,2,3,4,5,6,7,8,9,10,11,12");
		// Past 12 videos the next load-more has nothing to add.
		pull(main, R.id.video_lists, false);
		toast("没有更多数据了");
		main.findViewById(R.id.video_vate_b).performClick();
		// Switching tabs starts again from the first page, in that tab's own order.
		waitFor(main, "9,5,1,10,6,2,11,7,3,12");
		idle();
		list(main, R.id.video_lists).getChildAt(0).performClick();
		// In this tab, a guest's row click starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void searchShowsTheVideosWhoseTitleHoldsTheText() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		EditText search = (EditText) main.findViewById(R.id.video_search);
		search.setText("教学");
		waitFor(main, "2,4,9");
		// A search with no match empties the list and toasts that it is up to date rather than a
		// failure.
		search.setText("没有这个");
		toast("已是最新数据");
		assertEquals("", ids(main));
	}

	@Test
	public void theTabsShowTheNewestAndTheUsersFavouritesAndWatchedVideos() {
		// Every source plays 6000 ms with no preparing delay, so playToEnd can reach the end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(6000, 0));
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		// tap(main, 2) gives the third row's intent, video 3, which is loved; row 1's video 2 is
		// then played to the end.
		VideoViewPlayer player = open(tap(main, 2));
		player.findViewById(R.id.love).performClick();
		toast("收藏成功");
		playToEnd(open(tap(main, 1)));

		main.findViewById(R.id.video_vate_a).performClick();
		waitFor(main, "10,9,8,7,6,5,4,3,2,1");
		main.findViewById(R.id.video_vate_c).performClick();
		// The favourites tab holds only the loved video, and its row passes myLove as 1.
		waitFor(main, "3");
		assertEquals(1, tap(main, 0).getIntExtra("myLove", 0));
		main.findViewById(R.id.video_vate_d).performClick();
		// The watched tab holds only video 2, and the chosen tab's text is drawn in the red
		// colour.
		waitFor(main, "2");
		assertEquals(main.getResources().getColor(R.color.video_tab_red),
				((TextView) main.findViewById(R.id.video_vate_d)).getCurrentTextColor());
	}

	@Test
	public void aChosenCategoryReloadsTheListAndIsMarkedInThePicker() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		main.findViewById(R.id.videoType).performClick();
		Intent intent = nextStarted(main);
		// Before any choice, the picker is handed the all-videos name.
		assertEquals("全部微视频", intent.getStringExtra("videoTypeName"));
		VideoTypeActivity types = open(intent);
		ListView rows = (ListView) types.findViewById(R.id.popwindow_list);
		waitUntil(() -> rows.getChildCount() == 4);
		// The bracketed number is the category's video count, and choosing it gives the 3 videos
		// 2, 6 and 10.
		assertEquals("业务技能(3)", text(rows.getChildAt(1), R.id.video_title));
		rows.getChildAt(1).findViewById(R.id.videoType).performClick();
		waitFor(main, "2,6,10");
		assertEquals("业务技能", text(main, R.id.textViewTopic));
		ListView again = (ListView) open(main, R.id.videoType).findViewById(R.id.popwindow_list);
		waitUntil(() -> again.getChildCount() == 4);
		// When the picker opens again, only the chosen category's row shows its mark.
		assertEquals(View.INVISIBLE, again.getChildAt(0).findViewById(R.id.hava_chosen_icon).getVisibility());
		assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.hava_chosen_icon).getVisibility());
	}

	@Test
	public void aRowOpensThePlayerWithTheVideo() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		idle();
		list(main, R.id.video_lists).getChildAt(1).performClick();
		Intent intent = nextStarted(main);
		assertEquals(VideoViewPlayer.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		// Joining the extras checks all eight at once: videoId, title, teacherId, videoUrl,
		// courseName, myLove, videoTime and position, where position 1 is the clicked row.
		assertEquals("2 教学方法漫谈 2 /files/video/video2.mp4 业务技能 0 360 1",
				extras.getInt("videoId") + " " + extras.getString("title") + " " + extras.getString("teacherId") + " "
						+ extras.getString("videoUrl") + " " + extras.getString("courseName") + " "
						+ extras.getInt("myLove") + " " + extras.getInt("videoTime") + " " + extras.getInt("position"));
	}

	@Test
	public void withTheServerDownTheListSaysSoAndKeepsItsVideos() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		TestServer.stop();
		pull(main, R.id.video_lists, true);
		toast("访问服务器失败");
		// requestLayout and idle redraw the list, so the ids are read after the failed refresh has
		// had its chance to change them.
		list(main, R.id.video_lists).requestLayout();
		idle();
		assertEquals("1,2,3,4,5,6,7,8,9,10", ids(main));
	}

	@Test
	public void withTheServerDownTheCategoriesSayTheyFailed() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		TestServer.stop();
		open(main, R.id.videoType);
		waitUntil(() -> ShadowToast.showedToast("获取列表失败"));
		// The picker's loading dialog must close after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPullRightAfterTypingAddsToTheSearchsOwnList() {
		MainFragmentActivity main = signIn();
		waitFor(main, "1,2,3,4,5,6,7,8,9,10");
		// from here the app's background tasks wait, and both answers arrive together
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		((EditText) main.findViewById(R.id.video_search)).setText("教");
		pull(main, R.id.video_lists, false);
		for (Runnable task : tasks) {
			task.run();
		}
		toast("没有更多数据了");
		// Only the search's four matches may show, with no page of the unfiltered list added.
		assertEquals("2,4,7,9", ids(main));
	}

	@Test
	public void aLoadThatEndsAfterTheUserLeftShowsNothing() {
		waitFor(signIn(), "1,2,3,4,5,6,7,8,9,10");
		idle();
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// A second main screen is built while loads are queued, so its own loads wait in tasks.
		ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		controller.get().onBackPressed();
		// Back opens a confirmation dialog, and bt_ok accepts leaving before the lifecycle is
		// ended.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		controller.pause().stop().destroy();
		// With the server stopped, the queued loads fail, which would toast if they reached a
		// screen; the toast count must stay the same.
		TestServer.stop();
		int toasts = ShadowToast.shownToastCount();
		for (Runnable task : tasks) {
			task.run();
		}
		idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
