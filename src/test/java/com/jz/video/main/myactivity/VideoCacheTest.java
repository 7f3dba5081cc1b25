/*
 * Checks the video cache screen. The download service is started directly with a video's path and
 * title, and the cache list must then show that one file and open it with a view intent. A swipe
 * reveals a delete button that removes the file, the row and the database record. A second test
 * checks that a DBHelper can still insert and select after a delete.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.db.DBHelper;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.main.mydata.VideoCache;
import com.jz.video.main.mydata.VideoCacheListView;
import com.jz.video.service.DownLoadService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void aDownloadedVideoListsPlaysAndASwipeDeletesIt() {
		MainFragmentActivity main = MyTab.show();
		// the player's download button starts this service with the video's path and title
		Robolectric.buildService(DownLoadService.class, new Intent().putExtra("downUrl", "/files/video/video3.mp4")
				.putExtra("appDownName", "课堂互动技巧")).create().startCommand(0, 1);
		// startCommand passes flags 0 and start id 1; the service must report the finished
		// download with this toast.
		toast("下载成功");

		VideoCacheActivity cache = open(main, R.id.videocache_layout);
		VideoCacheListView list = (VideoCacheListView) cache.findViewById(R.id.video_cache_list);
		// Lets queued work run so the list has its rows before they are counted.
		idle();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("课堂互动技巧", text(row, R.id.cache_item));
		assertEquals(".00MB", text(row, R.id.cache_item_size));
		File file = new File(cache.dirName, "video3.mp4");
		assertTrue(file.isFile());

		list.performItemClick(row, 0, 0);
		Intent view = nextStarted(cache);
		// The cached file is handed to any video viewer through a generic view intent, with its
		// path as the data.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals(file.getPath(), view.getData().getPath());

		// The drag starts at the row's vertical middle; the row must end scrolled by exactly the
		// width of its hidden right part, which exposes the delete button.
		drag(list, 250, row.getTop() + row.getHeight() / 2f, -130, 0);
		assertEquals(list.getRightViewWidth(), row.getScrollX());
		row.findViewById(R.id.item_right).performClick();
		idle();
		assertFalse(file.exists());
		assertEquals(0, list.getCount());
		// The database record goes too, not only the file and the row.
		assertEquals(0, new DBHelper(cache).selectAll().getCount());
	}

	@Test
	public void aHelperStillWorksAfterItDeletedAVideo() {
		DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
		VideoCache vc = new VideoCache();
		vc.setVideoName("课堂互动技巧");
		// A delete comes first on a fresh helper; the insert and select after it must still work,
		// leaving exactly one row.
		helper.deleteDB(vc);
		helper.insertDB(vc);
		assertEquals(1, helper.selectDB(vc).getCount());
	}
}
