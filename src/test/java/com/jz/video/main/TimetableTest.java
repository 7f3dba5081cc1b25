package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.entity.Courses;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
	@Rule
	public TestServer server = new TestServer();

	/** Signs in, opens tab 1 and a term, and waits for its classes. */
	static ListView openTerm(MainFragmentActivity main, int term) {
		tab(main, R.id.tab_rb_b).findViewById(term).performClick();
		idle();
		ListView list = list(main, R.id.syllabus_lists);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** From the main screen's tab 1: a term, the class in a row, then its week grid opened as if today were day. */
	public static SyllabusItemActivity openWeek(MainFragmentActivity main, int term, int row, LocalDate day) {
		ListView list = openTerm(main, term);
		list.getAdapter().getView(row, null, list).performClick();
		ActivityController<SyllabusItemActivity> grid = Robolectric.buildActivity(SyllabusItemActivity.class, nextStarted(main));
		grid.get().c.setTimeInMillis(day.atTime(12, 0).atZone(ZoneId.of("GMT+8")).toInstant().toEpochMilli());
		return grid.setup().get();
	}

	@Test
	public void aTermListsTheUsersClassesPagedAndBackReturnsToTheTerms() {
		MainFragmentActivity main = signIn();
		ListView list = openTerm(main, R.id.class_term_1);
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("经济管理专题班", text(row, R.id.class_name));
		assertEquals("王老师", text(row, R.id.class_teacher));
		assertEquals("2017-02-22", text(row, R.id.total_starttime));
		assertEquals("2017-05-20", text(row, R.id.total_endtime));
		pull(main, R.id.syllabus_lists, false);
		waitUntil(() -> list.getAdapter().getCount() == 12);
		pull(main, R.id.syllabus_lists, false);
		toast("没有更多数据了");
		assertEquals(12, list.getAdapter().getCount());
		pull(main, R.id.syllabus_lists, true);
		waitUntil(() -> list.getAdapter().getCount() == 10);

		main.findViewById(R.id.course_list_title_left).performClick();
		idle();
		assertTrue(main.findViewById(R.id.class_term_2).isShown());
		// term 2 holds only another user's class
		main.findViewById(R.id.class_term_2).performClick();
		idle();
		ListView none = list(main, R.id.syllabus_lists);
		waitUntil(() -> none.getAdapter() != null);
		assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, none.getAdapter().getCount());
	}

	@Test
	public void leavingATermBeforeItsClassesArriveKeepsTheTermList() {
		MainFragmentActivity main = signIn();
		// from here the app's background tasks wait until the test runs them
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		tab(main, R.id.tab_rb_b).findViewById(R.id.class_term_1).performClick();
		idle();
		main.findViewById(R.id.course_list_title_left).performClick();
		idle();
		for (Runnable task : new ArrayList<Runnable>(tasks)) {
			task.run();
		}
		idle();
		assertTrue(main.findViewById(R.id.class_term_1).isShown());
	}

	@Test
	public void aClassShowsItsCoursesByDayAndHalfDayAndTheArrowsPageTheWeeks() {
		SyllabusItemActivity grid = openWeek(signIn(), R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		assertEquals("2017春季党建研修班", text(grid, R.id.top_title));
		waitUntil(() -> "党的建设".equals(text(grid, R.id.day1_am_course1)));
		assertEquals("3月", text(grid, R.id.month));
		assertEquals("6", text(grid, R.id.day1));
		assertEquals("12", text(grid, R.id.day7));
		assertEquals("经济形势", text(grid, R.id.day3_pm_course3));
		assertEquals("", text(grid, R.id.day1_pm_course1));
		// another class's course that day
		assertEquals("", text(grid, R.id.day2_am_course2));
		grid.findViewById(R.id.syllabus_title_right).performClick();
		idle();
		assertEquals("13", text(grid, R.id.day1));
		assertEquals("公文写作", text(grid, R.id.day2_am_course2));
		assertEquals("", text(grid, R.id.day1_am_course1));
		grid.findViewById(R.id.syllabus_title_left).performClick();
		idle();
		assertEquals("党的建设", text(grid, R.id.day1_am_course1));
	}

	@Test
	public void aClassWithoutCoursesShowsNoneOfTheClassOpenedBefore() {
		MainFragmentActivity main = signIn();
		SyllabusItemActivity first = openWeek(main, R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		waitUntil(() -> "党的建设".equals(text(first, R.id.day1_am_course1)));
		first.finish();
		SyllabusItemActivity grid = openWeek(main, R.id.class_term_1, 2, LocalDate.of(2017, 3, 6));
		assertEquals("公共管理一班", text(grid, R.id.top_title));
		waitUntil(() -> grid.courseList == Courses.getvideosList());
		assertEquals("", text(grid, R.id.day1_am_course1));
		assertEquals("", text(grid, R.id.day3_pm_course3));
	}

	@Test
	public void pagingAcrossTheNewYearKeepsEachDaysYear() {
		// today is Wednesday 2 January 2019, in the week from Monday 31 December
		SyllabusItemActivity grid = openWeek(signIn(), R.id.class_term_8, 0, LocalDate.of(2019, 1, 2));
		waitUntil(() -> "年终总结".equals(text(grid, R.id.day1_am_course1)));
		assertEquals("12月", text(grid, R.id.month));
		assertEquals("6", text(grid, R.id.day7));
		int left = R.id.syllabus_title_left, right = R.id.syllabus_title_right;
		int[] arrows = { left, right, left, right, right, left };
		String[] day1Am = { "", "年终总结", "", "年终总结", "", "年终总结" };
		String[] day3Pm = { "形势报告", "", "形势报告", "", "", "" };
		for (int i = 0; i < arrows.length; i++) {
			grid.findViewById(arrows[i]).performClick();
			idle();
			assertEquals(day1Am[i], text(grid, R.id.day1_am_course1));
			assertEquals(day3Pm[i], text(grid, R.id.day3_pm_course3));
		}
		assertEquals("12月", text(grid, R.id.month));
	}
}
