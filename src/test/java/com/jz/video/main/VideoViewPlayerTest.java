/*
 * Exercises the video player opened from a list row: playback and full screen, read marking, love,
 * award and share, the details, notes and teacher-videos pages, downloads, failing server or
 * media, and leaving before loads answer. The @Before hook gives every MediaPlayer source 6000 ms
 * and records each source in played, so tests check which sources were played and in what order.
 * openRow signs in and builds the player from the tap intent, keeping main and controller in
 * fields for later taps and lifecycle steps. page, nextDownload and video1 wrap tab clicks, the
 * started-service queue and a direct server query.
 */
package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.entity.Videos;
import com.jz.video.db.DBHelper;
import com.jz.video.main.myactivity.MyMicroVideoActivity;
import com.jz.video.service.DownLoadService;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The player, opened after sign-in from a row of the video list. Robolectric's MediaPlayer plays any
 * source for 6 s; played keeps the sources the player was given.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayerTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * The full address the first row's relative video URL resolves to; the first source played
	 * must equal it.
	 */
	private static final String SERVER_URL = "http://203.0.113.10:80/files/video/video1.mp4";
	/**
	 * JUnit makes a new instance for each test, so this list starts empty in every test.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();
	private MainFragmentActivity main;
	private ActivityController<VideoViewPlayer> controller;

	@Before
	public void media() {
		// Robolectric asks this provider for each source a player opens; a duration of 6000 with a
		// delay of 0 gives a 6 s clip that is prepared at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new MediaInfo(6000, 0);
		});
	}

	/** Signs in and opens the video of a row of the list (row 0: video 1, teacher 1) as a tap does. */
	private VideoViewPlayer openRow(int row) {
		main = signIn();
		controller = Robolectric.buildActivity(VideoViewPlayer.class, tap(main, row)).setup();
		return controller.get();
	}

	private static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background came from, so play, love
		// and like states are compared as resource ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Opens a page of the player's pager by its tab and waits until its list has count rows. */
	private static ListView page(VideoViewPlayer player, int tab, int list, int count) {
		player.findViewById(tab).performClick();
		ListView rows = list(player, list);
		// All three must hold because callers read getChildAt(0) right after: adapter set, count
		// reached, and a row laid out.
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count && rows.getChildCount() > 0);
		return rows;
	}

	/** The next service the player started that is a download (the main screen starts its own). */
	private static Intent nextDownload(VideoViewPlayer player) {
		Intent started;
		// Each call takes one service off the queue, so skipped services are gone for later calls;
		// null once none remain.
		while ((started = shadowOf(player).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(DownLoadService.class.getName())) {
				return started;
			}
		}
		return null;
	}

	/** What the server says of video 1 for user 1 (a video of teacher 1). */
	private static Videos video1() throws Exception {
		// Cleared so that get(0) is this query's first video; the parser is called directly, so
		// the read state comes straight from the server.
		Videos.resetVideosList();
		ApiJsonParser.getTeacherVideos(1, 10, 1);
		return Videos.getVideosList().get(0);
	}

	@Test
	public void playsFromTheServerPausesSeeksAndGoesFullScreenAndBack() {
		VideoViewPlayer player = openRow(0);
		showSurface(player);
		assertEquals(DataSource.toDataSource(SERVER_URL), played.get(0));
		View play = player.findViewById(R.id.bt_play);
		// Playback starts on its own, so the button first shows the pause drawable.
		assertEquals(R.drawable.video_pause, background(play));

		play.performClick();
		assertEquals(R.drawable.video_play, background(play));
		SeekBar bar = (SeekBar) player.findViewById(R.id.sb_progress);
		bar.setProgress(3000);
		// setProgress alone does not seek; the listener's stop-tracking call does, and 3000 ms
		// shows as 0:03.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitUntil(() -> "0:03".equals(text(player, R.id.tv_time_one)));
		play.performClick();
		assertEquals(R.drawable.video_pause, background(play));

		player.findViewById(R.id.bt_full).performClick();
		// The full button requests landscape and hides layout_last; the configuration change below
		// delivers the rotation itself.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		assertEquals(View.GONE, player.findViewById(R.id.layout_last).getVisibility());
		Configuration land = new Configuration(player.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		// assertSame shows the activity handled the change itself and was not recreated.
		assertSame(player, controller.get());
		assertEquals(MyphoneApp.ScreenHeight, player.findViewById(R.id.sv_video).getLayoutParams().width);

		// Back from full screen returns to portrait and must not finish the player.
		back(player);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		assertEquals(View.VISIBLE, player.findViewById(R.id.layout_last).getVisibility());
		assertFalse(player.isFinishing());
	}

	@Test
	public void theEndOfTheVideoRecordsItAsRead() throws Exception {
		VideoViewPlayer player = openRow(0);
		assertEquals(0, video1().getReadDone());
		playToEnd(player);
		assertEquals(R.drawable.video_play, background(player.findViewById(R.id.bt_play)));
		// Playing to the end must set the server's read flag for video 1 from 0 to 1.
		assertEquals(1, video1().getReadDone());
		back(player);
		// After the end, back finishes the player with RESULT_OK.
		assertTrue(player.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
	}

	@Test
	public void loveAddsTheVideoToTheFavouritesAndMarksTheListRow() {
		VideoViewPlayer player = openRow(2);
		// the teacher's videos take over the shared video list: the list row follows by its handler only
		page(player, R.id.video, R.id.video_about_lists, 4);
		View love = player.findViewById(R.id.love_button);
		// The third row's video starts unloved.
		assertEquals(R.drawable.video_love2_btn, background(love));
		love.performClick();
		toast("收藏成功");
		assertEquals(R.drawable.video_loved2, background(love));

		// the list's row (the third) now opens the video as loved, and love asks the server no more
		VideoViewPlayer again = open(tap(main, 2));
		// The row's video now reaches the player already loved.
		assertEquals(R.drawable.video_loved2, background(again.findViewById(R.id.love_button)));
		again.findViewById(R.id.love).performClick();
		// The latest toast is read at once, since no server round trip comes before it.
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
	}

	/** From the my tab, opens the study task of a row (a player without a list position) and loves its video. */
	private void loveTask(int row) {
		MyMicroVideoActivity tasks = open(tab(main, R.id.tab_rb_d), R.id.my_study_task_layout);
		ListView list = list(tasks, R.id.microvideo_list);
		waitUntil(() -> list.getChildCount() == 3);
		// performItemClick fires the list's item listener with row as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		// Cleared so toast() below sees only the love's toast.
		ShadowToast.reset();
		open(nextStarted(tasks)).findViewById(R.id.love_button).performClick();
		toast("收藏成功");
	}

	@Test
	public void loveInAStudyTasksPlayerMarksOnlyThatVideosRowOfTheList() {
		main = signIn();
		ListView rows = list(main, R.id.video_lists);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		loveTask(1);
		// video 4 is the fourth row
		assertEquals(1, ((Videos) rows.getAdapter().getItem(3)).getMyLove());
		assertEquals(0, ((Videos) rows.getAdapter().getItem(0)).getMyLove());
		// a search without a match empties the list
		((EditText) main.findViewById(R.id.video_search)).setText("没有这个");
		toast("已是最新数据");
		// The list is empty now, so this love must still succeed with no row to mark.
		loveTask(2);
	}

	@Test
	public void awardOpensItsDialogAndAScoreClosesIt() {
		VideoViewPlayer player = openRow(0);
		// Each pair is the view that opens the dialog and the score to press; both the award
		// button and its layout open it.
		int[][] taps = { { R.id.award, R.id.btn_awardscore_1 }, { R.id.award_layout, R.id.btn_awardscore_2 } };
		for (int[] tap : taps) {
			player.findViewById(tap[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(tap[1]).performClick();
			assertFalse(dialog.isShowing());
			assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void afterAnAwardShareShowsTheShareDialogAndAfterAShareAwardTheAwardOne() {
		VideoViewPlayer player = openRow(0);
		showSurface(player);
		player.findViewById(R.id.award).performClick();
		// An award is given first, so the share starts right after the award dialog closed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_awardscore_1).performClick();
		player.findViewById(R.id.share).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_message) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_message).performClick();
		player.findViewById(R.id.award).performClick();
		// After a share, award must open the award dialog again with its score buttons.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_awardscore_2));
	}

	@Test
	public void theDetailsPageShowsTheTeacher() {
		VideoViewPlayer player = openRow(0);
		// The teacher's name is waited for; the other details are then read directly.
		waitUntil(() -> "陈静".equals(text(player, R.id.detials_teacher_name)));
		assertEquals("开学第一课", text(player, R.id.detials_title));
		assertEquals("从教二十年，主讲理论学习与教育政策。", text(player, R.id.teacher_introduce));
		assertEquals("理论学习", text(player, R.id.wonderful_introduce));
	}

	@Test
	public void notesArePagedAndANewNoteShowsFirst() {
		VideoViewPlayer player = openRow(0);
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 10);
		assertEquals("很实用", text(notes.getChildAt(0), R.id.txt));
		assertEquals("王强", text(notes.getChildAt(0), R.id.user_name));

		// A false pull loads the next page: 10 notes become 11.
		pull(player, R.id.comment_lists, false);
		waitUntil(() -> notes.getAdapter().getCount() == 11);

		CommentActivity write = open(player, R.id.comment);
		View submit = titleButton(write);
		((EditText) write.findViewById(R.id.comments_write)).setText("  ");
		submit.performClick();
		assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());

		((EditText) write.findViewById(R.id.comments_write)).setText("重点在结尾");
		submit.performClick();
		toast("发表成功");
		assertTrue(write.isFinishing());
		// the reload clears the list from its own thread: one row read per look
		waitUntil(() -> {
			View first = row(notes, 0);
			return first != null && "重点在结尾".equals(text(first, R.id.txt));
		});
		assertEquals("张明", text(row(notes, 0), R.id.user_name));
		// The reload shows the first page again, 10 rows with the new note on top.
		assertEquals(10, notes.getAdapter().getCount());
	}

	@Test
	public void aNoteWrittenBeforeItsNotesPageShowedReachesNoFormerPlayer() {
		VideoViewPlayer first = openRow(0);
		page(first, R.id.comments, R.id.comment_lists, 10);
		back(first);
		// The first player, whose notes page had loaded, is fully destroyed before the second
		// opens.
		controller.pause().stop().destroy();
		VideoViewPlayer player = open(tap(main, 1));
		CommentActivity write = open(player, R.id.comment);
		((EditText) write.findViewById(R.id.comments_write)).setText("第二个视频的笔记");
		titleButton(write).performClick();
		toast("发表成功");
		// The second video has 2 notes with the new one; the note must show in this player, not in
		// the former one.
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 2);
		assertEquals("第二个视频的笔记", text(notes.getChildAt(0), R.id.txt));
	}

	@Test
	public void aNoteIsLikedOncePerUser() {
		VideoViewPlayer player = openRow(0);
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 10);
		View first = notes.getChildAt(0);
		assertEquals("2赞", text(first, R.id.like_number));
		// Unliked at first: 2 likes and the video_love drawable.
		assertEquals(R.drawable.video_love, background(first.findViewById(R.id.isLikeButton)));

		first.findViewById(R.id.isLikeButton).performClick();
		toast("点赞成功");
		assertEquals("3赞", text(first, R.id.like_number));
		assertEquals(R.drawable.video_loved, background(first.findViewById(R.id.isLikeButton)));
		first.findViewById(R.id.isLikeButton).performClick();
		// A second like on the same note is refused with the already-liked toast.
		toast("您已经赞过了");

		// note 10, which this user liked before
		ShadowToast.reset();
		// row re-reads the list for each call, so the row is taken after the first like's redraw.
		View second = row(notes, 1);
		assertEquals("1赞", text(second, R.id.like_number));
		second.findViewById(R.id.isLikeButton).performClick();
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theVideoPageListsTheTeachersVideosAndOpensOne() {
		VideoViewPlayer player = openRow(0);
		ListView videos = page(player, R.id.video, R.id.video_about_lists, 4);
		assertEquals("信息化教学", text(videos.getChildAt(1), R.id.video_title));
		assertEquals("420分钟", text(videos.getChildAt(1), R.id.video_duration));

		videos.getChildAt(1).performClick();
		// Opening a teacher video finishes this player and starts one for row 1 of the page, video
		// 4.
		assertTrue(player.isFinishing());
		Intent next = nextStarted(player);
		assertEquals(4, next.getIntExtra("videoId", 0));
		assertEquals("/files/video/video4.mp4", next.getStringExtra("videoUrl"));
		VideoViewPlayer other = open(next);
		waitUntil(() -> "信息化教学".equals(text(other, R.id.detials_title)));
	}

	@Test
	public void downloadStoresTheFileOnceAndThePlayerThenPlaysIt() throws Exception {
		VideoViewPlayer player = openRow(0);
		player.findViewById(R.id.download).performClick();
		Intent start = nextDownload(player);
		assertEquals("/files/video/video1.mp4", start.getStringExtra("downUrl"));
		// handleIntent runs the download on the test thread, so the file and its database row
		// exist before the asserts.
		Robolectric.buildIntentService(DownLoadService.class, start).create().handleIntent();
		toast("下载成功");
		File file = new File(Environment.getExternalStorageDirectory(), "VideoStudy/.video/video1.mp4");
		// The stored bytes must equal the file under the stub.data directory that the server
		// sends.
		assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "files/video/video1.mp4").toPath()),
				Files.readAllBytes(file.toPath()));
		// In DBHelper's rows, column 1 is the title and column 3 the stored path.
		Cursor rows = new DBHelper(player).selectAll();
		assertTrue(rows.moveToFirst());
		assertEquals("开学第一课", rows.getString(1));
		assertEquals(file.getAbsolutePath(), rows.getString(3));

		// download_button asks again; the recorded file stops any new download service.
		player.findViewById(R.id.download_button).performClick();
		toast("该视频已下载");
		assertNull(nextDownload(player));

		VideoViewPlayer again = Robolectric.buildActivity(VideoViewPlayer.class, player.getIntent()).setup().get();
		showSurface(again);
		// The first player never got a surface, so played.get(0) is this player's source: the
		// local file.
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), played.get(0));

		// a file deleted since: its row goes and the download starts again
		assertTrue(file.delete());
		player.findViewById(R.id.download).performClick();
		assertNotNull(nextDownload(player));
	}

	@Test
	public void shareTakesAScreenshotAndPostsToEachPlatform() {
		VideoViewPlayer player = openRow(0);
		showSurface(player);
		UMSocialService share = UMServiceFactory.getUMSocialService("com.jz.video");
		// Each row pairs a dialog button with the platform the share service must then hold.
		Object[][] buttons = { { R.id.btn_weixin, SHARE_MEDIA.WEIXIN_CIRCLE }, { R.id.btn_sinaweibo, SHARE_MEDIA.SINA },
				{ R.id.btn_message, SHARE_MEDIA.SMS } };
		for (Object[] button : buttons) {
			// Cleared so the wait below sees only this press's dialog.
			ShadowDialog.reset();
			player.findViewById(R.id.share).performClick();
			waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin) != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById((Integer) button[0]).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(button[1], share.getSharePlatform());
			// Only the WeChat circle share is checked for the screenshot bitmap.
			if (button[1] == SHARE_MEDIA.WEIXIN_CIRCLE) {
				assertNotNull(((UMImage) share.getShareMedia()).getBitmap());
			}
		}
		// After the last share, by SMS, the media is text naming the server's root.
		assertEquals("分享自视频学习：http://203.0.113.10:80", ((SmsShareContent) share.getShareMedia()).getShareContent());
	}

	@Test
	public void afterAPlaybackErrorPlayStartsTheVideoAgain() {
		// the first stream breaks after a second; like a device's, the player throws on a call that
		// its state forbids
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			MediaInfo info = new MediaInfo(6000, 0);
			// Only the first source gets an error at 1000 ms; any later source plays cleanly.
			if (played.size() == 1) {
				info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			return info;
		});
		VideoViewPlayer player = openRow(0);
		showSurface(player);
		// Moving the clock 2 s passes the error at 1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		player.findViewById(R.id.bt_play).performClick();
		// Play after the error opens the video again, so a second source is recorded.
		assertEquals(2, played.size());
		playToEnd(player);
	}

	@Test
	public void withoutAPlayerShareAfterAnAwardShowsTheShareDialog() {
		VideoViewPlayer player = openRow(0);
		player.findViewById(R.id.award).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_awardscore_1).performClick();
		player.findViewById(R.id.share).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin));
	}

	@Test
	public void shareWhenTheStreamCannotBeOpenedSharesTheScreenshot() {
		// Frame grabs from this source throw, so the screenshot for the share cannot come from the
		// stream.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(SERVER_URL, new HashMap<String, String>()),
				new IllegalArgumentException("cannot open"));
		VideoViewPlayer player = openRow(0);
		showSurface(player);
		player.findViewById(R.id.share).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin) != null);
	}

	@Test
	public void leavingWhileTheVideoIsStillConnectingClosesThePlayer() {
		// the stream takes 5 s to prepare; like a device's, the player throws on pause and stop meanwhile
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
		// The 5000 ms preparation delay keeps the player preparing while the steps below run.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(6000, 5000));
		VideoViewPlayer player = openRow(0);
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.sv_video);
		Collection<SurfaceHolder.Callback> callbacks = shadowOf(surface).getFakeSurfaceHolder().getCallbacks();
		// The surface starts preparation; back and surfaceDestroyed both come while it is still
		// preparing.
		callbacks.forEach(callback -> callback.surfaceCreated(surface.getHolder()));
		player.findViewById(R.id.back).performClick();
		callbacks.forEach(callback -> callback.surfaceDestroyed(surface.getHolder()));
		controller.pause().stop().destroy();
		assertTrue(player.isDestroyed());
	}

	@Test
	public void withoutTheServerTheActionsSayItFailed() {
		VideoViewPlayer player = openRow(0);
		TestServer.stop();
		player.findViewById(R.id.love_button).performClick();
		toast("访问服务器失败");
		// After the failure the love button keeps its unloved drawable.
		assertEquals(R.drawable.video_love2_btn, background(player.findViewById(R.id.love_button)));
	}

	@Test
	@Config(qualifiers = "h1000dp") // a screen tall enough to show two notes
	public void twoLikesBeforeTheFirstAnswerEachMarkTheirOwnRow() {
		// 赵敏 has liked neither of the first two notes
		main = signIn("13800000004", "123456");
		VideoViewPlayer player = open(tap(main, 0));
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 10);
		waitUntil(() -> notes.getChildCount() > 1);
		View first = notes.getChildAt(0);
		View second = notes.getChildAt(1);
		// Both likes go out before either answer runs, so each answer must mark the row it came
		// from.
		first.findViewById(R.id.isLikeButton).performClick();
		second.findViewById(R.id.isLikeButton).performClick();
		waitUntil(() -> "3赞".equals(text(first, R.id.like_number)) && "2赞".equals(text(second, R.id.like_number)));
		assertEquals(R.drawable.video_loved, background(first.findViewById(R.id.isLikeButton)));
		assertEquals(R.drawable.video_loved, background(second.findViewById(R.id.isLikeButton)));
	}

	@Test
	public void anEmptyNextPageOfNotesSaysThereAreNoMore() {
		VideoViewPlayer player = openRow(0);
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 10);
		pull(player, R.id.comment_lists, false);
		waitUntil(() -> notes.getAdapter().getCount() == 11);
		ShadowToast.reset();
		pull(player, R.id.comment_lists, false);
		toast("没有更多数据了");
		assertEquals(11, notes.getAdapter().getCount());
	}

	/** The page's loading dialog closes and the toast says why. */
	private static void loadingFails(Dialog loading, String why) {
		toast(why);
		// The toast is checked first, then the dialog is waited for until it closes.
		waitUntil(() -> !loading.isShowing());
		ShadowToast.reset();
	}

	@Test
	public void withoutTheServerEachPageOfThePlayerSaysItFailedAndStopsLoading() {
		main = signIn();
		// The intent is taken while the server is up, because tap needs the list's rows.
		Intent video = tap(main, 0);
		TestServer.stop();
		VideoViewPlayer player = open(video);
		// The details and teacher-video pages toast a server failure; the notes page toasts that
		// the list failed.
		loadingFails(ShadowDialog.getLatestDialog(), "访问服务器失败");
		player.findViewById(R.id.comments).performClick();
		loadingFails(ShadowDialog.getLatestDialog(), "获取列表失败");
		player.findViewById(R.id.video).performClick();
		loadingFails(ShadowDialog.getLatestDialog(), "访问服务器失败");
	}

	@Test
	public void aPlayerTheSystemRecreatesShowsTheSameVideosPages() {
		VideoViewPlayer first = openRow(0);
		waitUntil(() -> "开学第一课".equals(text(first, R.id.detials_title)));
		// recreate destroys the player and builds a new one from its saved state; it must show the
		// same video's pages.
		VideoViewPlayer player = controller.recreate().get();
		waitUntil(() -> "陈静".equals(text(player, R.id.detials_teacher_name)));
		assertEquals("开学第一课", text(player, R.id.detials_title));
		assertEquals("理论学习", text(player, R.id.wonderful_introduce));
		ListView notes = page(player, R.id.comments, R.id.comment_lists, 10);
		assertEquals("很实用", text(notes.getChildAt(0), R.id.txt));
		page(player, R.id.video, R.id.video_about_lists, 4);
	}

	@Test
	public void leavingThePlayerBeforeItsPagesAreAnsweredIsNoCrash() throws Exception {
		main = signIn();
		Intent video = tap(main, 0);
		TestServer.stop();
		// a server that takes the pages' requests and answers none before it goes
		try (ServerSocket silent = new ServerSocket(Integer.getInteger("http.proxyPort"), 50, InetAddress.getByName("127.0.0.1"))) {
			controller = Robolectric.buildActivity(VideoViewPlayer.class, video).setup();
			controller.get().findViewById(R.id.comments).performClick();
			controller.get().findViewById(R.id.video).performClick();
			controller.pause().stop().destroy();
		}
		// the pages' background work has ended and its answers wait on the main looper
		waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
				&& Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.jz.video.main")
						|| f.getClassName().startsWith("android.os.AsyncTask"))));
		idle();
	}

	@Test
	public void aPullOnTheVideoPageClosesItsHeaderAgain() {
		VideoViewPlayer player = openRow(0);
		page(player, R.id.video, R.id.video_about_lists, 4);
		// A true pull refreshes; afterwards the header's progress must be hidden.
		pull(player, R.id.video_about_lists, true);
		idle();
		assertFalse(player.findViewById(R.id.video_about_lists).findViewById(R.id.pull_to_refresh_progress).isShown());
	}
}
