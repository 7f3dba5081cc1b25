/*
 * Robolectric tests for the opinion wall and its edit screen. The wall loads twenty opinions a
 * page, and pulling up loads the next page. Sending an opinion and then bringing the wall back to
 * the front reloads a single first page with the new opinion on top. This holds whether one or two
 * pages were loaded before. OpinionWallActivity.isDataChanged is read after that reload and must
 * be false.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void aSentOpinionTopsTheWallWhichPagesByTwenty() {
		OpinionWallActivity wall = MyTab.entry(R.id.opinionwall_layout);
		ListView list = list(wall, R.id.feedback_list);
		waitUntil(() -> list.getCount() == 20);
		assertEquals("运动场照明不足", text(list.getChildAt(0), R.id.tv_name));
		assertEquals("暂无学校回复", text(list.getChildAt(0), R.id.tv_school_feedback));
		assertEquals("已收到，我们会尽快改进。", text(list.getChildAt(1), R.id.tv_school_feedback));

		wall.right_btn.getChildAt(0).performClick();
		OpinionEditActivity edit = open(nextStarted(wall));
		edit.findViewById(R.id.tv_ok).performClick();
		// An empty text is refused with a toast and the edit screen stays open. A send with text
		// finishes it.
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		((EditText) edit.findViewById(R.id.edittext)).setText("希望周末开放机房");
		edit.findViewById(R.id.tv_ok).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// comeBack pauses and resumes the wall, which is when it reloads after a send.
		MyTab.comeBack(wall);
		// The count is still 20 because the new opinion takes the top of a reloaded first page.
		waitUntil(() -> list.getCount() == 20 && text(list.getChildAt(0), R.id.tv_name).equals("希望周末开放机房"));

		pull(wall, R.id.feedback_list, false);
		// The second page brings three more, 20 + 3 = 23. A further pull finds nothing and the
		// count stays at 23.
		waitUntil(() -> list.getCount() == 23);
		assertEquals("希望增加晚间自习室", wall.dataList.get(22).getContent());
		pull(wall, R.id.feedback_list, false);
		toast("没有更多数据了");
		assertEquals(23, list.getCount());
	}

	@Test
	public void anOpinionSentFromTheSecondPageTopsTheFirstPageReloadedOnce() {
		OpinionWallActivity wall = MyTab.entry(R.id.opinionwall_layout);
		ListView list = list(wall, R.id.feedback_list);
		waitUntil(() -> list.getCount() == 20);
		pull(wall, R.id.feedback_list, false);
		waitUntil(() -> list.getCount() == 22);
		wall.right_btn.getChildAt(0).performClick();
		OpinionEditActivity edit = open(nextStarted(wall));
		((EditText) edit.findViewById(R.id.edittext)).setText("希望周末开放机房");
		edit.findViewById(R.id.tv_ok).performClick();
		waitUntil(edit::isFinishing);
		MyTab.comeBack(wall);
		// The 22 rows from before the send shrink back to 20, which shows the wall reloads its
		// first page instead of adding to what it had.
		waitUntil(() -> list.getCount() == 20 && wall.dataList.get(0).getContent().equals("希望周末开放机房"));
		assertFalse(OpinionWallActivity.isDataChanged);
	}
}
