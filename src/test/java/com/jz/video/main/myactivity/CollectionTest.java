package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.nextStarted;
import static com.jz.video.AppDriver.waitUntil;
import static com.jz.video.main.myactivity.MyTab.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.ApiJsonParser;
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
	public void videosLikedInThePlayerShowAfterAPullDownAndARowPlaysIt() throws Exception {
		MyCollectionActivity favs = MyTab.entry(R.id.my_collections_layout);
		ListView list = MyTab.list(favs, R.id.lv_mycollection);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(0, list.getCount());
		assertEquals(0, ApiJsonParser.addVideoZan(1, 5, 1).getFlag());
		assertEquals(0, ApiJsonParser.addVideoZan(1, 7, 1).getFlag());
		MyTab.pull(favs, R.id.lv_mycollection, true);
		waitUntil(() -> list.getCount() == 2);
		assertEquals("班级管理经验", text(list.getChildAt(0), R.id.video_title));
		assertEquals("510分钟", text(list.getChildAt(1), R.id.tv_learned_time));

		list.getChildAt(1).performClick();
		Intent play = nextStarted(favs);
		assertEquals(VideoViewPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(7, play.getIntExtra("videoId", 0));
		assertEquals(1, play.getIntExtra("myLove", 0));
	}
}
