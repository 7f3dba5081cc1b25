/*
 * Robolectric tests for the class member screen, which also serves as the following and followers
 * lists depending on the entry that opens it. The helpers wait for the loading dialog to close and
 * then build each adapter row with getView, so every member's name is read whether it is on screen
 * or not. Tests cover switching between class, committee and group lists by menu, and following a
 * classmate, checked both on screen and through a direct server query. They also cover the toasts
 * for empty lists and a failed follow, and opening a classmate's profile from the head image.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.MainFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {
	@Rule
	public TestServer server = new TestServer();

	/** The list, once its load has answered. */
	private static ListView loaded(MyClassActivity screen) {
		// The screen must have shown a dialog while loading, because getLatestDialog is
		// dereferenced here.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return (ListView) screen.findViewById(R.id.myclass_list);
	}

	private static View row(MyClassActivity screen, int position) {
		return loaded(screen).getAdapter().getView(position, null, loaded(screen));
	}

	private static List<String> names(MyClassActivity screen) {
		List<String> names = new ArrayList<String>();
		// The count is read again on each pass, after another wait, so the list must not change
		// during the loop.
		for (int i = 0; i < loaded(screen).getAdapter().getCount(); i++) {
			names.add(text(row(screen, i), R.id.tv_name));
		}
		return names;
	}

	@Test
	public void myClassListsTheClassTheCommitteeAndEachGroup() {
		MyClassActivity screen = MyTab.entry(R.id.my_class_layout);
		// Eleven members in order; the committee and group lists below are subsets of them.
		assertEquals(Arrays.asList("张明", "李华", "王强", "赵敏", "钱进", "孙丽", "周伟", "吴芳", "郑涛", "冯雪", "陈刚"),
				names(screen));
		menu(screen, R.id.banwei_list);
		assertEquals(Arrays.asList("张明", "赵敏", "周伟"), names(screen));
		assertEquals("班委名单", text(screen, R.id.top_title));
		menu(screen, R.id.third_group);
		assertEquals(Arrays.asList("赵敏", "陈刚"), names(screen));
		menu(screen, R.id.my_class);
		// Going back to my_class after a group restores all eleven rows.
		assertEquals(11, names(screen).size());
	}

	@Test
	public void followingAClassmateAddsThemToMyFollowingAndFans() throws Exception {
		// userID 1 signs in. my_care_layout lists whom they follow, and my_fans_layout lists who
		// follows them.
		MainFragmentActivity main = MyTab.show("13800000001", "123456");
		MyClassActivity care = open(main, R.id.my_care_layout);
		assertEquals("我关注的", text(care, R.id.top_title));
		// The title's right button is hidden on the following list.
		assertFalse(care.findViewById(R.id.title_right_btn).isShown());
		assertEquals(Arrays.asList("李华"), names(care));
		MyClassActivity fans = open(main, R.id.my_fans_layout);
		assertEquals("关注我的", text(fans, R.id.top_title));
		assertEquals(Arrays.asList("王强", "赵敏"), names(fans));

		MyClassActivity myClass = open(main, R.id.my_class_layout);
		// Row 0 is the signed-in user, so the follow is refused with a toast, and the following
		// list later shows it was not added.
		row(myClass, 0).findViewById(R.id.love_button).performClick();
		assertEquals("你不能关注自己！", ShadowToast.getTextOfLatestToast());
		// Following row 6 appends that member after the one already followed, and onServer(12, 7)
		// then returns only the signed-in user as a follower of userID 7.
		row(myClass, 6).findViewById(R.id.love_button).performClick();
		toast("关注成功！");
		assertEquals(Arrays.asList("李华", "周伟"), names(open(main, R.id.my_care_layout)));
		assertEquals(Arrays.asList("张明"), onServer(12, 7));
		// a follow that does not reach the server says so
		myClass = open(main, R.id.my_class_layout);
		names(myClass);
		// names runs first so the list has loaded while the server was up; the follow after the
		// stop must fail with the network toast.
		TestServer.stop();
		row(myClass, 7).findViewById(R.id.love_button).performClick();
		toast("网络连接失败，请检查网络");
	}

	/** Whom userID follows (11) or who follows userID (12), as the server has it now. */
	private static List<String> onServer(int list, int userID) {
		// Reads through VideoUser.getClassmatesList after the call, not from a return value, and
		// the first argument 1 is passed as it stands.
		List<String> names = new ArrayList<String>();
		try {
			ApiJsonParser.getClassmates(1, list, userID);
		} catch (Exception e) {
			// Checked exceptions are rethrown unchecked, so a failed query fails the test with its
			// cause.
			throw new RuntimeException(e);
		}
		for (VideoUser u : VideoUser.getClassmatesList()) {
			names.add(u.getName());
		}
		return names;
	}

	@Test
	public void emptyListsSayWhy() {
		// This user's class has one member, and eight_group, following and followers are all
		// empty, each with its own toast.
		MainFragmentActivity main = MyTab.show("13800000012", "123456");
		MyClassActivity myClass = open(main, R.id.my_class_layout);
		assertEquals(Arrays.asList("褚云"), names(myClass));
		menu(myClass, R.id.eight_group);
		assertEquals(0, loaded(myClass).getAdapter().getCount());
		assertEquals("该组暂无成员", ShadowToast.getTextOfLatestToast());
		names(open(main, R.id.my_care_layout));
		assertEquals("你没有关注他人", ShadowToast.getTextOfLatestToast());
		names(open(main, R.id.my_fans_layout));
		assertEquals("还没有别人关注你", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAClassmatesHeadShowsTheirProfile() {
		MyClassActivity screen = MyTab.entry(R.id.my_class_layout);
		row(screen, 0).findViewById(R.id.head_image).performClick();
		// The signed-in user's own head starts nothing, while another member's opens their
		// profile.
		assertNull(shadowOf(screen).getNextStartedActivity());
		row(screen, 1).findViewById(R.id.head_image).performClick();
		OtherUserInfoActivity other = open(nextStarted(screen));
		int[] ids = { R.id.user_name_text, R.id.user_sex_text, R.id.user_position_text, R.id.user_workunit_text,
				R.id.user_room_num_text, R.id.user_QQ_text };
		// Expected values line up by index with ids.
		String[] shown = { "李华", "女", "学员", "第二中学", "302", "10002" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(other, ids[i]));
		}
	}
}
