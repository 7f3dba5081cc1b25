package com.jz.video.main.syllabus;

import static com.jz.video.AppDriver.nextStarted;
import static com.jz.video.AppDriver.open;
import static com.jz.video.AppDriver.signIn;
import static com.jz.video.AppDriver.waitUntil;
import static com.jz.video.main.TimetableTest.openWeek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.main.SyllabusItemActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SmsShareContent;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
	@Rule
	public TestServer server = new TestServer();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The week of 6 March 2017 of the first term's first class, with its courses in place. */
	private static SyllabusItemActivity week(MainFragmentActivity main) {
		SyllabusItemActivity grid = openWeek(main, R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		waitUntil(() -> "党的建设".equals(text(grid, R.id.day1_am_course1)));
		return grid;
	}

	/** Opens a course cell of the grid, and the screen that a view of the course page opens. */
	private static <T extends Activity> T click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return open(nextStarted(screen));
	}

	private static void clickTitleButton(Activity screen) {
		((ViewGroup) screen.findViewById(R.id.title_right_btn)).getChildAt(0).performClick();
	}

	@Test
	public void aCourseShowsItsTeacherPlaceAndTimeAndDownloadsItsFiles() throws Exception {
		SyllabusItemActivity grid = week(signIn());
		SyllabusDetailInfo course = click(grid, R.id.day1_am_course1);
		assertEquals("课程详情", text(course, R.id.top_title));
		assertEquals("党的建设", text(course, R.id.course_name_text));
		assertEquals("王教授", text(course, R.id.course_teacher_text));
		assertEquals("教学楼201", text(course, R.id.course_location_text));
		assertEquals("3月6日 周一", text(course, R.id.course_date_text));
		assertEquals("上午8:30-11:30", text(course, R.id.course_time_text));
		waitUntil(() -> ((ImageView) course.findViewById(R.id.syllinfo_head)).getDrawable() != null);

		File dir = new File(Environment.getExternalStorageDirectory(), "VideoStudy");
		course.findViewById(R.id.ppt_download_layout).performClick();
		waitUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("党的建设 课件\n", new String(Files.readAllBytes(new File(dir, "dangjian.ppt").toPath()), "UTF-8"));
		course.findViewById(R.id.process_download_txt).performClick();
		waitUntil(() -> new File(dir, "dangjian_process.pdf").isFile());

		SyllabusDetailInfo bare = click(grid, R.id.day3_pm_course3);
		bare.findViewById(R.id.ppt_download_img).performClick();
		assertEquals("该课程没有课件", ShadowToast.getTextOfLatestToast());
		bare.findViewById(R.id.word_download_txt).performClick();
		assertEquals("该课程没有讲义", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingARatingSendsItAndTheCourseThenReadsAsRated() {
		MainFragmentActivity main = signIn();
		SyllabusDetailInfo course = click(week(main), R.id.day1_am_course1);
		assertEquals("评价", text(course, R.id.appraisal_txt));
		SyllabusAppraisal rating = click(course, R.id.appraisal_txt);
		assertEquals("党建专题", text(rating, R.id.top_title));
		ListView list = (ListView) rating.findViewById(R.id.appraisal_list);
		assertEquals(10, list.getAdapter().getCount());
		String[] labels = rating.getResources().getStringArray(R.array.appraisal_zhuanti);
		assertEquals(labels[5], ((TextView) list.getChildAt(5).findViewById(R.id.appraisal_text)).getText());
		list.getChildAt(0).findViewById(R.id.add_score).performClick();
		list.getChildAt(5).findViewById(R.id.minus_score).performClick();
		idle();
		assertEquals("9", ((TextView) list.getChildAt(0).findViewById(R.id.score)).getText());
		assertEquals("11", ((TextView) list.getChildAt(5).findViewById(R.id.score)).getText());
		clickTitleButton(rating);
		waitUntil(rating::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
		shadowOf(course).receiveResult(rating.getIntent(), Activity.RESULT_OK, shadowOf(rating).getResultIntent());
		assertEquals("已评价", text(course, R.id.appraisal_txt));
		course.findViewById(R.id.appraisal_layout).performClick();
		assertEquals("您已评价过该课程", ShadowToast.getTextOfLatestToast());

		// the server keeps the rating: the course reads as rated when the class is opened again
		SyllabusDetailInfo again = click(week(main), R.id.day1_am_course1);
		assertEquals("已评价", text(again, R.id.appraisal_txt));
	}

	@Test
	public void aCommentIsSentAndAnEmptyOneIsRefused() {
		SyllabusDetailInfo course = click(week(signIn()), R.id.day1_am_course1);
		SyllabusSendCommentActivity editor = click(course, R.id.comment_layout);
		assertEquals("发表评论", text(editor, R.id.top_title));
		EditText box = (EditText) editor.findViewById(R.id.comments_write);
		box.setText("  ");
		clickTitleButton(editor);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		box.setText("很有收获");
		assertEquals("96", text(editor, R.id.text_number));
		clickTitleButton(editor);
		waitUntil(editor::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

		SyllabusComment comments = click(course, R.id.look_comment_layout);
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("很有收获", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.comment_text)).getText());
		assertEquals("张明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.comment_name)).getText());
	}

	@Test
	public void theCommentsOfACourseAreListedOrTheScreenSaysThereAreNone() {
		SyllabusItemActivity grid = week(signIn());
		SyllabusComment comments = click(click(grid, R.id.day1_am_course1), R.id.look_comment_txt);
		assertEquals("评论", text(comments, R.id.top_title));
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李华", ((TextView) row.findViewById(R.id.comment_name)).getText());
		assertEquals("讲得很透彻", ((TextView) row.findViewById(R.id.comment_text)).getText());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1488801600000L)),
				((TextView) row.findViewById(R.id.comment_time)).getText());

		SyllabusComment none = click(click(grid, R.id.day3_pm_course3), R.id.look_comment_layout);
		waitUntil(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ListView) none.findViewById(R.id.comment_list)).getAdapter());
	}

	@Test
	public void theTitleButtonSharesTheCoursePage() {
		SyllabusDetailInfo course = click(week(signIn()), R.id.day1_am_course1);
		clickTitleButton(course);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.btn_message).performClick();
		assertFalse(share.isShowing());
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.jz.video");
		assertEquals(SHARE_MEDIA.SMS, controller.getSharePlatform());
		assertEquals("分享自视频学习：http://203.0.113.10:80",
				((SmsShareContent) controller.getShareMedia()).getShareContent());
	}
}
