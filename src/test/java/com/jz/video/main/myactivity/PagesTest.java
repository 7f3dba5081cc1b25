/*
 * Robolectric tests for screens of the my tab that show a server page in a WebView. They cover the
 * rules list and its detail page, plus the guide, total time, share, upload and attendance
 * entries. Each page's last loaded URL is read from the WebView's shadow and fetched, to confirm
 * the server returns the expected content for the signed-in user. One test also removes the active
 * network and checks that a pull-down on the rules ends with a failure toast and a hidden header.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.main.MainFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	@Rule
	public TestServer server = new TestServer();

	private static String loaded(MustKnowDetailActivity page) {
		// Returns the URL handed to the WebView, not its rendered content; fetch reads the page
		// separately.
		return shadowOf((WebView) page.findViewById(R.id.detail)).getLastLoadedUrl();
	}

	@Test
	public void aRuleOpensItsPage() throws Exception {
		UserMustKnowActivity rules = MyTab.entry(R.id.mustknown_layout);
		ListView list = list(rules, R.id.student_notice);
		waitUntil(() -> list.getCount() == 3);
		assertEquals("考勤制度", text(list.getChildAt(1), R.id.notice_title));
		list.getChildAt(1).performClick();
		MustKnowDetailActivity page = open(nextStarted(rules));
		assertEquals("学员须知", page.title_tv.getText().toString());
		assertTrue(fetch(loaded(page)).contains("无故缺勤三次以上者取消结业资格"));
	}

	@Test
	public void withoutNetworkAPullDownOnTheRulesSaysSoAndEnds() {
		UserMustKnowActivity rules = MyTab.entry(R.id.mustknown_layout);
		ListView list = list(rules, R.id.student_notice);
		waitUntil(() -> list.getCount() == 3);
		// With no active network, the pull-down below is answered with a failure toast instead of
		// a reload.
		shadowOf((ConnectivityManager) rules.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(rules, R.id.student_notice, true);
		toast("访问服务器失败");
		// the header that shows the refresh is gone again
		assertEquals(View.GONE, ((ViewGroup) rules.findViewById(R.id.student_notice)).getChildAt(0).getVisibility());
	}

	@Test
	public void eachPageEntryLoadsItsPageForTheUser() throws Exception {
		MainFragmentActivity main = MyTab.show();
		// A direct attendance check for userID 1 runs before any page is opened and must report
		// flag 0.
		assertEquals(0, ApiJsonParser.checkAttend(1, 1).getFlag());
		// Each row holds the entry id, the expected title, the URL's data parameter and a text the
		// fetched page must contain.
		Object[][] pages = { { R.id.guide_layout_1, "学习指南", "weikeguide", "学习任务中的视频请完整观看" },
				{ R.id.total_time_layout, "学习总时长", "totaltime", "张明：学习总时长 0 分钟" },
				{ R.id.share_area_layout, "分享专区", "sharearea", "学员分享的学习心得" },
				{ R.id.material_upload_layout, "资料上传", "materialupload", "type=\"file\"" },
				{ R.id.check_attend_layout, "考勤查询", "checkattend", "张明：签到 3 次" } };
		for (Object[] entry : pages) {
			MustKnowDetailActivity page = open(main, (Integer) entry[0]);
			assertEquals(entry[1], page.title_tv.getText().toString());
			// Every URL takes schoolID 1 and userID 1 from the signed-in user, and only data
			// differs from entry to entry.
			assertEquals("http://203.0.113.10/repair?do=web.guide&data=" + entry[2] + "&schoolID=1&userID=1",
					loaded(page));
			assertTrue(fetch(loaded(page)).contains((String) entry[3]));
		}
	}
}
