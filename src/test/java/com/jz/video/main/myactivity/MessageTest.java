/*
 * Robolectric tests for the message list of the my tab and the unread badge above its entry. The
 * badge starts at 21, and listing a page of 20 counts those as read, so it shows 1 after the tab
 * comes back. Once the second page has also been listed, the badge is hidden. A message with a
 * survey opens the detail page on a URL built from message and user ids, and one without a survey
 * says so in a toast.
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
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.entity.Message;
import com.jz.video.main.MainFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void messagesPageBothWaysAndListingThemLowersTheUnreadCount() {
		MainFragmentActivity main = MyTab.show();
		TextView count = (TextView) main.findViewById(R.id.message_count);
		// The badge is filled after the tab shows, so both its visibility and its text are waited
		// for.
		waitUntil(() -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("21"));
		MyMessageActivity messages = open(main, R.id.message_layout);
		ListView list = list(messages, R.id.microvideo_list);
		waitUntil(() -> list.getCount() == 20);
		// The two trailing spaces belong to the shown title, on rows both with and without a
		// survey.
		assertEquals("问卷调查：学习需求  (含问卷调查表)", text(list.getChildAt(0), R.id.my_message_title));
		assertEquals("班委选举通知  ", text(list.getChildAt(1), R.id.my_message_title));
		// back on the my tab: the 20 listed messages are read, one is left
		MyTab.comeBack(main);
		waitUntil(() -> count.getText().toString().equals("1"));

		// false pulls up to load the next page.
		pull(messages, R.id.microvideo_list, false);
		waitUntil(() -> list.getCount() == 23);
		assertEquals("开学典礼通知", ((Message) list.getItemAtPosition(22)).getTitle());
		pull(messages, R.id.microvideo_list, false);
		toast("没有更多数据了");
		assertEquals(23, list.getCount());
		// A refresh from the top (true) drops back to the first twenty, yet the badge still hides
		// because the message on page two was counted when it was listed.
		pull(messages, R.id.microvideo_list, true);
		waitUntil(() -> list.getCount() == 20);
		MyTab.comeBack(main);
		waitUntil(() -> count.getVisibility() == View.GONE);
	}

	@Test
	public void aMessageWithASurveyOpensItsPageAnotherOnlySaysItHasNone() throws Exception {
		MyMessageActivity messages = MyTab.entry(R.id.message_layout);
		ListView list = list(messages, R.id.microvideo_list);
		waitUntil(() -> list.getCount() == 20);
		// Row 1 has no survey and row 0 has one. performItemClick takes the row's view, position
		// and id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("该消息没有问卷", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent survey = nextStarted(messages);
		MustKnowDetailActivity page = open(survey);
		assertEquals("我的消息", page.title_tv.getText().toString());
		String url = shadowOf((WebView) page.findViewById(R.id.detail)).getLastLoadedUrl();
		// The URL carries msgID 23 and the signed-in userID 1, and the page it names contains the
		// survey question.
		assertEquals("http://203.0.113.10/repair?do=web.guide&data=survay&msgID=23&userID=1", url);
		assertTrue(fetch(url).contains("您希望增加哪些课程"));
	}
}
