/*
 * Takes one course of the timetable through its screens against the test server. From one week's
 * grid it opens a course, checks its details, downloads its files to external storage, rates it,
 * comments on it, lists the comments and shares it by SMS. week() opens that week and waits for
 * the first course name, since the grid fills in only after the server replies. A course with no
 * files and no comments checks the refusals.
 */
package com.jz.video.main.syllabus;

import static com.jz.video.AppDriver.*;
import static com.jz.video.main.TimetableTest.openWeek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
	@Rule
	public TestServer server = new TestServer();

	/** The week of 6 March 2017 of the first term's first class, with its courses in place. */
	private static SyllabusItemActivity week(MainFragmentActivity main) {
		// The arguments pick the first class of the first term and the week containing the given
		// day.
		SyllabusItemActivity grid = openWeek(main, R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		waitUntil(() -> "党的建设".equals(text(grid, R.id.day1_am_course1)));
		return grid;
	}

	@Test
	public void aCourseShowsItsTeacherPlaceAndTimeAndDownloadsItsFiles() throws Exception {
		SyllabusItemActivity grid = week(signIn());
		SyllabusDetailInfo course = open(grid, R.id.day1_am_course1);
		assertEquals("课程详情", text(course, R.id.top_title));
		assertEquals("党的建设", text(course, R.id.course_name_text));
		assertEquals("王教授", text(course, R.id.course_teacher_text));
		assertEquals("教学楼201", text(course, R.id.course_location_text));
		assertEquals("3月6日 周一", text(course, R.id.course_date_text));
		assertEquals("上午8:30-11:30", text(course, R.id.course_time_text));
		// The teacher's picture loads after the screen opens.
		waitUntil(() -> ((ImageView) course.findViewById(R.id.syllinfo_head)).getDrawable() != null);

		// Downloads are written under VideoStudy on external storage.
		File dir = new File(Environment.getExternalStorageDirectory(), "VideoStudy");
		course.findViewById(R.id.ppt_download_layout).performClick();
		toast("下载成功");
		assertEquals("党的建设 课件\n", new String(Files.readAllBytes(new File(dir, "dangjian.ppt").toPath()), "UTF-8"));
		course.findViewById(R.id.process_download_txt).performClick();
		// This download shows no toast, so the test waits for the file itself.
		waitUntil(() -> new File(dir, "dangjian_process.pdf").isFile());

		// This course has no courseware or handouts, so both downloads are refused by a toast.
		SyllabusDetailInfo bare = open(grid, R.id.day3_pm_course3);
		bare.findViewById(R.id.ppt_download_img).performClick();
		assertEquals("该课程没有课件", ShadowToast.getTextOfLatestToast());
		bare.findViewById(R.id.word_download_txt).performClick();
		assertEquals("该课程没有讲义", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingARatingSendsItAndTheCourseThenReadsAsRated() {
		MainFragmentActivity main = signIn();
		SyllabusDetailInfo course = open(week(main), R.id.day1_am_course1);
		assertEquals("评价", text(course, R.id.appraisal_txt));
		SyllabusAppraisal rating = open(course, R.id.appraisal_txt);
		assertEquals("党建专题", text(rating, R.id.top_title));
		ListView list = (ListView) rating.findViewById(R.id.appraisal_list);
		// The rating screen lists ten criteria, labelled from the string array.
		assertEquals(10, list.getAdapter().getCount());
		String[] labels = rating.getResources().getStringArray(R.array.appraisal_zhuanti);
		assertEquals(labels[5], text(list.getChildAt(5), R.id.appraisal_text));
		list.getChildAt(0).findViewById(R.id.add_score).performClick();
		list.getChildAt(5).findViewById(R.id.minus_score).performClick();
		// Lets the list redraw the changed scores.
		idle();
		assertEquals("9", text(list.getChildAt(0), R.id.score));
		assertEquals("11", text(list.getChildAt(5), R.id.score));
		titleButton(rating).performClick();
		// The title button sends the rating; the screen finishes once the server accepts it.
		waitUntil(rating::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
		// Delivering the rating screen's result back is what turns the course's label to rated.
		backTo(course, rating);
		assertEquals("已评价", text(course, R.id.appraisal_txt));
		course.findViewById(R.id.appraisal_layout).performClick();
		// A second rating is refused on the phone, from the rated state alone.
		assertEquals("您已评价过该课程", ShadowToast.getTextOfLatestToast());

		// the server keeps the rating: the course reads as rated when the class is opened again
		SyllabusDetailInfo again = open(week(main), R.id.day1_am_course1);
		assertEquals("已评价", text(again, R.id.appraisal_txt));
	}

	/** The phone held sideways: the rating list shows only some rows, so they are scrolled out of view and back. */
	@Test
	@Config(qualifiers = "+land")
	public void aChangedScoreStaysWhenItsRowIsScrolledBackIntoView() {
		SyllabusAppraisal rating = open(open(week(signIn()), R.id.day1_am_course1), R.id.appraisal_txt);
		ListView list = (ListView) rating.findViewById(R.id.appraisal_list);
		// In landscape only some rows fit, so fetching the last row scrolls the first out of view.
		row(list, 0).findViewById(R.id.add_score).performClick();
		idle();
		row(list, 9);
		// The raised score must come back when the row returns, so it is kept with the list's
		// data, not only in the row view.
		assertEquals("9", text(row(list, 0), R.id.score));
	}

	@Test
	public void aCommentIsSentAndAnEmptyOneIsRefused() {
		SyllabusDetailInfo course = open(week(signIn()), R.id.day1_am_course1);
		SyllabusSendCommentActivity editor = open(course, R.id.comment_layout);
		assertEquals("发表评论", text(editor, R.id.top_title));
		EditText box = (EditText) editor.findViewById(R.id.comments_write);
		// Spaces alone count as an empty comment.
		box.setText("  ");
		titleButton(editor).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		box.setText("很有收获");
		// With four characters typed the counter reads 96, which fits a limit of 100 minus the
		// text's length.
		assertEquals("96", text(editor, R.id.text_number));
		titleButton(editor).performClick();
		// The editor finishes only after the server accepts the comment.
		waitUntil(editor::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

		SyllabusComment comments = open(course, R.id.look_comment_layout);
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		waitUntil(() -> list.getAdapter() != null);
		// The new comment joins the existing one and is listed first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("很有收获", text(list.getAdapter().getView(0, null, list), R.id.comment_text));
		assertEquals("张明", text(list.getAdapter().getView(0, null, list), R.id.comment_name));
	}

	@Test
	public void theCommentsOfACourseAreListedOrTheScreenSaysThereAreNone() {
		SyllabusItemActivity grid = week(signIn());
		SyllabusComment comments = open(open(grid, R.id.day1_am_course1), R.id.look_comment_txt);
		assertEquals("评论", text(comments, R.id.top_title));
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Building a row with no view to reuse checks the adapter's data without depending on the
		// list's layout.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李华", text(row, R.id.comment_name));
		assertEquals("讲得很透彻", text(row, R.id.comment_text));
		// The expected time is formatted in the same default time zone as the screen's, so the
		// check holds in any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1488801600000L)),
				text(row, R.id.comment_time));

		SyllabusComment none = open(open(grid, R.id.day3_pm_course3), R.id.look_comment_layout);
		toast("暂无评论");
		// When there are no comments the list never gets an adapter.
		assertEquals(null, ((ListView) none.findViewById(R.id.comment_list)).getAdapter());
	}

	@Test
	public void theTitleButtonSharesTheCoursePage() {
		SyllabusDetailInfo course = open(week(signIn()), R.id.day1_am_course1);
		titleButton(course).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.btn_message).performClick();
		// Choosing SMS closes the share dialog.
		assertFalse(share.isShowing());
		// The test reads the share platform and content from the share service for this
		// descriptor.
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.jz.video");
		assertEquals(SHARE_MEDIA.SMS, controller.getSharePlatform());
		assertEquals("分享自视频学习：http://203.0.113.10:80",
				((SmsShareContent) controller.getShareMedia()).getShareContent());
	}
}
