/*
 * Checks the school tab's four entries: each opens the same web page activity under its own title,
 * loading a server page for the signed-in user's school. That page's HTML is then fetched from the
 * test server. A guest sign-in gets the guest school's page, and the server refuses an unknown
 * school with a JSON error.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jz.video.LoadActivity;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest {
	@Rule
	public TestServer server = new TestServer();

	/** Taps an entry of the school tab and returns the address its page loads. */
	private static String page(MainFragmentActivity main, int entry, String title) {
		// Returns the URL, not the page, because Robolectric's WebView does not load anything and
		// its shadow only records the last address asked for.
		IntohefeiActivity page = open(main, entry);
		assertEquals(title, text(page, R.id.top_title));
		// The content is checked separately by fetching this address from the test server.
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void eachEntryOpensItsPageOfTheUsersSchool() throws Exception {
		MainFragmentActivity main = tab(signIn(), R.id.tab_rb_c);
		String url = page(main, R.id.into_about_txt, "学校简介");
		// The first address is checked whole; for the others only the ending matters, where data
		// picks the page and schoolID is the user's school.
		assertEquals("http://203.0.113.10/repair?do=web.guide&data=schoolinfoapp&schoolID=1", url);
		assertTrue(fetch(url).contains("<h2>第一进修学校 - 学校简介</h2><p>第一进修学校是本市的教师培训学校"));
		url = page(main, R.id.into_teacher_img, "师资力量");
		assertTrue(url.endsWith("data=schoolinternaltchapp&schoolID=1"));
		assertTrue(fetch(url).contains("<p>张老师：教育学教授"));
		url = page(main, R.id.into_recommend_layout, "专业推荐");
		assertTrue(url.endsWith("data=schoolsubjectsapp&schoolID=1"));
		assertTrue(fetch(url).contains("<p>理论学习：教育政策与教育理论。</p>"));
		url = page(main, R.id.into_contact_txt, "联系我们");
		assertTrue(url.endsWith("data=schoolhelplistapp&schoolID=1"));
		assertTrue(fetch(url).contains("<p>电话：0551-1000000</p>"));
	}

	@Test
	public void aGuestSeesTheGuestSchoolAndAnUnknownSchoolIsRefused() throws Exception {
		LoadActivity login = launch();
		// The third login button enters without a phone and password, as a guest.
		login.findViewById(R.id.login_btn_3).performClick();
		MainFragmentActivity main = tab(open(nextStarted(login)), R.id.tab_rb_c);
		String url = page(main, R.id.into_contact_layout, "联系我们");
		assertTrue(fetch(url).contains("<h2>体验学校 - 联系我们</h2>"));
		// The guest's address carries schoolID=4; swapping in 2 asks for a school the server
		// lacks, and it answers with result false.
		assertEquals("{\"result\":false,\"msg\":\"学校不存在\"}", fetch(url.replace("schoolID=4", "schoolID=2")));
	}
}
