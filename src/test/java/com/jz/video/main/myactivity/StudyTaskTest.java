/*
 * Covers the study-task list on the My tab. Three class tasks load from the test server, tapping
 * one starts the video player with its id and path, and a video played to its end comes back
 * marked as watched. Opening the player's related videos must leave the task list's rows and item
 * mapping as they were. A watch recorded from a player opened on the main screen shows both in the
 * task list and on the total-time page.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.main.VideoViewPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class StudyTaskTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void theClassTasksPlayAndAWatchedOneShowsRead() {
		// Every media source reports a 6000 ms length and no preparation delay, so the player can
		// be run to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(6000, 0));
		MyMicroVideoActivity tasks = MyTab.entry(R.id.my_study_task_layout);
		ListView list = list(tasks, R.id.microvideo_list);
		// Rows appear only after the server replies, hence the wait for all three.
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("学习任务", tasks.title_tv.getText().toString());
		assertEquals("教学方法漫谈", text(list.getChildAt(0), R.id.tv_title));
		assertEquals("420分钟", text(list.getChildAt(1), R.id.tv_learned_time));
		// A task that has not been watched hides its read mark.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.is_looked).getVisibility());

		// The arguments are the row view, its position and its id: the second task.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = nextStarted(tasks);
		assertEquals(VideoViewPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(4, play.getIntExtra("videoId", 0));
		assertEquals("/files/video/video4.mp4", play.getStringExtra("videoUrl"));
		VideoViewPlayer player = open(play);
		playToEnd(player);
		back(player);
		// After returning from the player the list redraws, and only the watched second row shows
		// its mark.
		backTo(tasks, player);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.is_looked).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.is_looked).getVisibility());
	}

	@Test
	public void thePlayersRelatedVideosLeaveTheTaskListAsItWas() {
		MyMicroVideoActivity tasks = MyTab.entry(R.id.my_study_task_layout);
		ListView list = list(tasks, R.id.microvideo_list);
		waitUntil(() -> list.getChildCount() == 3);
		list.performItemClick(list.getChildAt(1), 1, 1);
		VideoViewPlayer player = open(nextStarted(tasks));
		// the related-videos page lists the four videos of the task's teacher
		player.findViewById(R.id.video).performClick();
		ListView related = list(player, R.id.video_about_lists);
		waitUntil(() -> related.getAdapter() != null && related.getAdapter().getCount() == 4);
		back(player);
		backTo(tasks, player);
		// Still three rows, and the third still starts video 9, so the related list did not
		// replace the task list's data.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(9, nextStarted(tasks).getIntExtra("videoId", 0));
	}

	@Test
	public void aWatchThePlayerRecordedShowsReadAndCountsInTheTotalTime() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(6000, 0));
		MainFragmentActivity main = signIn();
		// The video is watched from a player started on the main screen, not from the task list.
		VideoViewPlayer player = open(tap(main, 1));
		playToEnd(player);
		back(player);
		MyMicroVideoActivity tasks = open(tab(main, R.id.tab_rb_d), R.id.my_study_task_layout);
		ListView list = list(tasks, R.id.microvideo_list);
		waitUntil(() -> list.getChildCount() == 3);
		// The watch recorded there marks the first task as read.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_looked).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.is_looked).getVisibility());
		MustKnowDetailActivity total = open(main, R.id.total_time_layout);
		// This page is also a WebView, so its recorded address is fetched and the totals are
		// checked in the returned text.
		assertTrue(fetch(shadowOf((WebView) total.findViewById(R.id.detail)).getLastLoadedUrl())
				.contains("学习总时长 360 分钟，已看完 1 个视频"));
	}
}
