/*
 * Opens the My tab while the test server is up, then stops it and opens five of the tab's entries
 * in turn. Each must report the failure in a toast: the first four with the network message, the
 * last with its own failure text.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void withoutTheServerEachListSaysItFailed() {
		MainFragmentActivity main = MyTab.show();
		TestServer.stop();
		int[] entries = { R.id.my_study_task_layout, R.id.my_collections_layout, R.id.message_layout,
				R.id.opinionwall_layout, R.id.mustknown_layout };
		String[] toasts = { "网络连接失败，请检查网络", "网络连接失败，请检查网络", "网络连接失败，请检查网络", "网络连接失败，请检查网络", "操作失败" };
		for (int i = 0; i < entries.length; i++) {
			// Clearing the toasts first makes each check see only the toast of the entry just
			// opened.
			ShadowToast.reset();
			open(main, entries[i]);
			toast(toasts[i]);
		}
	}
}
