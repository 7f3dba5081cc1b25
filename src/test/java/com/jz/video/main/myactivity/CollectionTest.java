/*
 * Robolectric tests for the favourites screen opened from the tab_rb_d tab, run against the
 * TestServer rule. The first test starts from an empty list and likes two videos from the tab_rb_a
 * tab's player. It then refreshes the list with a pull-down and checks that a row starts the
 * player with that video's id and a liked flag. The second test enters as a guest and checks that
 * a pull-down reports failure and hides its refresh header again.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jz.video.LoadActivity;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.main.VideoViewPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void videosLikedInThePlayerShowAfterAPullDownAndARowPlaysIt() {
		MainFragmentActivity main = signIn();
		MyCollectionActivity favs = open(tab(main, R.id.tab_rb_d), R.id.my_collections_layout);
		ListView list = list(favs, R.id.lv_mycollection);
		// Waiting for the adapter keeps the zero count from being read before the first load has
		// answered.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getCount());
		tab(main, R.id.tab_rb_a);
		// Rows 4 and 6 of the first tab are liked, and the list afterwards must hold exactly two
		// entries.
		for (int row : new int[] { 4, 6 }) {
			open(tap(main, row)).findViewById(R.id.love_button).performClick();
			toast("收藏成功");
		}
		// The favourites screen stays open behind the other tab, and this refresh from the top
		// (true) is what brings in the two likes.
		pull(favs, R.id.lv_mycollection, true);
		waitUntil(() -> list.getCount() == 2);
		assertEquals("班级管理经验", text(list.getChildAt(0), R.id.video_title));
		assertEquals("510分钟", text(list.getChildAt(1), R.id.tv_learned_time));

		list.getChildAt(1).performClick();
		Intent play = nextStarted(favs);
		assertEquals(VideoViewPlayer.class.getName(), play.getComponent().getClassName());
		// The second row carries videoId 7 and myLove 1 into the player intent.
		assertEquals(7, play.getIntExtra("videoId", 0));
		assertEquals(1, play.getIntExtra("myLove", 0));
	}

	@Test
	public void aGuestsPullDownSaysTheListFailed() {
		LoadActivity login = launch();
		login.findViewById(R.id.login_btn_3).performClick();
		// The activity started from the login screen is the main screen entered without signing
		// in, and its collection load is answered with a no-such-user toast.
		MyCollectionActivity favs = open(tab(open(nextStarted(login)), R.id.tab_rb_d), R.id.my_collections_layout);
		toast("用户不存在");
		pull(favs, R.id.lv_mycollection, true);
		toast("获取列表失败");
		// the header that shows the refresh is gone again
		assertEquals(View.GONE, ((ViewGroup) favs.findViewById(R.id.lv_mycollection)).getChildAt(0).getVisibility());
	}
}
