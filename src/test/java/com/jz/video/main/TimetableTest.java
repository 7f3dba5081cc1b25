/*
 * Drives the timetable screens under Robolectric against the TestServer rule's answers: the term
 * list reached from the tab_rb_b tab, the week grid that a class row opens, and the week fragment
 * for the signed-in user's own class. openTerm is the entry point. openWeek builds on it and pins
 * the grid's calendar before setup, so the first week drawn holds the chosen day. openWeekFragment
 * does the same for the fragment inside a bare FragmentActivity, and page then presses the arrows
 * and checks named cells after each press. Some tests swap the AsyncTask executor to decide when
 * background loads run compared with leaving a screen.
 */
package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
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
		// The click only starts the load; idle runs the main-looper work the click queued before
		// the list view is read.
		tab(main, R.id.tab_rb_b).findViewById(term).performClick();
		idle();
		ListView list = list(main, R.id.syllabus_lists);
		// Waiting for an adapter, not just idling, lets the background answer arrive, because
		// callers read counts and rows from the adapter right after this returns.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** From the main screen's tab 1: a term, the class in a row, then its week grid opened as if today were day. */
	public static SyllabusItemActivity openWeek(MainFragmentActivity main, int term, int row, LocalDate day) {
		ListView list = openTerm(main, term);
		// getView with a null convertView builds a fresh row, and clicking it fires the row's
		// listener, which starts the grid; nextStarted hands that intent to buildActivity so the
		// grid gets the same extras.
		list.getAdapter().getView(row, null, list).performClick();
		ActivityController<SyllabusItemActivity> grid = Robolectric.buildActivity(SyllabusItemActivity.class, nextStarted(main));
		// The calendar field c is set after buildActivity but before setup, so the grid's first
		// drawing already sees the chosen day; noon in GMT+8 (for example 2017-03-06 12:00 is
		// 04:00 UTC that day) keeps the instant well inside that date.
		grid.get().c.setTimeInMillis(day.atTime(12, 0).atZone(ZoneId.of("GMT+8")).toInstant().toEpochMilli());
		return grid.setup().get();
	}

	/** The week fragment, for the signed-in user's own class, in a screen of its own as if today were day. */
	static ActivityController<FragmentActivity> openWeekFragment(LocalDate day) {
		SyllabusFragment week = new SyllabusFragment();
		// Same pinning as in openWeek, done before the fragment is added so its first week is the
		// one holding day.
		week.c.setTimeInMillis(day.atTime(12, 0).atZone(ZoneId.of("GMT+8")).toInstant().toEpochMilli());
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, week).commit();
		// commit only schedules the transaction; executing it here makes the fragment's view exist
		// when the controller is returned.
		screen.get().getSupportFragmentManager().executePendingTransactions();
		return screen;
	}

	/** Presses the arrows in turn; after the i-th press, cells[k] shows shown[k][i]. */
	static void page(Activity screen, int[] arrows, int[] cells, String[]... shown) {
		// Each shown[k] needs at least arrows.length entries and shown needs one array per cell,
		// or the lookup below throws at the first missing index.
		for (int i = 0; i < arrows.length; i++) {
			screen.findViewById(arrows[i]).performClick();
			// idle lets the arrow's redraw finish before the cells are read.
			idle();
			for (int k = 0; k < cells.length; k++) {
				assertEquals(shown[k][i], text(screen, cells[k]));
			}
		}
	}

	@Test
	public void aTermListsTheUsersClassesPagedAndBackReturnsToTheTerms() {
		MainFragmentActivity main = signIn();
		ListView list = openTerm(main, R.id.class_term_1);
		// The term's first page is 10 classes; row 1 is checked field by field.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("经济管理专题班", text(row, R.id.class_name));
		assertEquals("王老师", text(row, R.id.class_teacher));
		assertEquals("2017-02-22", text(row, R.id.total_starttime));
		assertEquals("2017-05-20", text(row, R.id.total_endtime));
		// A false pull loads the next page, here taking the count from 10 to 12.
		pull(main, R.id.syllabus_lists, false);
		waitUntil(() -> list.getAdapter().getCount() == 12);
		pull(main, R.id.syllabus_lists, false);
		// The third page is empty, so this load-more must toast that there is no more and leave
		// the 12 rows alone.
		toast("没有更多数据了");
		assertEquals(12, list.getAdapter().getCount());
		// A true pull reloads from the first page, so the count falls back to 10.
		pull(main, R.id.syllabus_lists, true);
		waitUntil(() -> list.getAdapter().getCount() == 10);

		// The title's left button leaves the class list for the term picker.
		main.findViewById(R.id.course_list_title_left).performClick();
		idle();
		assertTrue(main.findViewById(R.id.class_term_2).isShown());
		// term 2 holds only another user's class
		main.findViewById(R.id.class_term_2).performClick();
		idle();
		ListView none = list(main, R.id.syllabus_lists);
		waitUntil(() -> none.getAdapter() != null);
		// An empty term still gets an adapter, with 0 rows and the up-to-date toast rather than
		// the no-more toast.
		assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, none.getAdapter().getCount());
	}

	@Test
	public void leavingATermBeforeItsClassesArriveKeepsTheTermList() {
		MainFragmentActivity main = signIn();
		// from here the app's background tasks wait until the test runs them
		List<Runnable> tasks = new ArrayList<Runnable>();
		// From here every AsyncTask the app starts is only queued in tasks; nothing runs until the
		// loop below.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		tab(main, R.id.tab_rb_b).findViewById(R.id.class_term_1).performClick();
		idle();
		// Back is pressed while the term's class load sits unrun in tasks.
		main.findViewById(R.id.course_list_title_left).performClick();
		idle();
		// A copy is iterated because a running task can queue more tasks into the same list, which
		// would break a loop over tasks itself.
		for (Runnable task : new ArrayList<Runnable>(tasks)) {
			task.run();
		}
		idle();
		// The late answer must not replace the term picker that back restored.
		assertTrue(main.findViewById(R.id.class_term_1).isShown());
	}

	@Test
	public void aClassShowsItsCoursesByDayAndHalfDayAndTheArrowsPageTheWeeks() {
		// 6 March 2017 is a Monday, so the grid's first column is the 6th and the seventh the
		// 12th, as checked below.
		SyllabusItemActivity grid = openWeek(signIn(), R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		assertEquals("2017春季党建研修班", text(grid, R.id.top_title));
		waitUntil(() -> "党的建设".equals(text(grid, R.id.day1_am_course1)));
		assertEquals("3月", text(grid, R.id.month));
		assertEquals("6", text(grid, R.id.day1));
		assertEquals("12", text(grid, R.id.day7));
		assertEquals("经济形势", text(grid, R.id.day3_pm_course3));
		// An empty half-day cell reads as the empty string.
		assertEquals("", text(grid, R.id.day1_pm_course1));
		// another class's course that day
		assertEquals("", text(grid, R.id.day2_am_course2));
		// The right arrow moves one week on: day 1 becomes the 13th and every cell is refilled for
		// that week.
		grid.findViewById(R.id.syllabus_title_right).performClick();
		idle();
		assertEquals("13", text(grid, R.id.day1));
		assertEquals("公文写作", text(grid, R.id.day2_am_course2));
		assertEquals("", text(grid, R.id.day1_am_course1));
		// Back one week must bring the first week's course back, so cells are refilled from the
		// class's courses on every page.
		grid.findViewById(R.id.syllabus_title_left).performClick();
		idle();
		assertEquals("党的建设", text(grid, R.id.day1_am_course1));
	}

	@Test
	public void aClassWithoutCoursesShowsNoneOfTheClassOpenedBefore() {
		MainFragmentActivity main = signIn();
		SyllabusItemActivity first = openWeek(main, R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		waitUntil(() -> "党的建设".equals(text(first, R.id.day1_am_course1)));
		// The first grid is finished so only the second grid, opened from the same main screen, is
		// on screen.
		first.finish();
		SyllabusItemActivity grid = openWeek(main, R.id.class_term_1, 2, LocalDate.of(2017, 3, 6));
		assertEquals("公共管理一班", text(grid, R.id.top_title));
		// Waits until the grid's courseList is the same object Courses holds (identity, not equal
		// contents), meaning this class's load has landed; empty cells checked before that would
		// pass by chance.
		waitUntil(() -> grid.courseList == Courses.getCoursesList());
		assertEquals("", text(grid, R.id.day1_am_course1));
		assertEquals("", text(grid, R.id.day3_pm_course3));
	}

	@Test
	public void pagingAcrossTheNewYearKeepsEachDaysYear() {
		// today is Wednesday 2 January 2019, in the week from Monday 31 December
		SyllabusItemActivity grid = openWeek(signIn(), R.id.class_term_8, 0, LocalDate.of(2019, 1, 2));
		// The week runs 31 December to 6 January, so its Monday course sits in day 1 of a week
		// that starts in 2018.
		waitUntil(() -> "年终总结".equals(text(grid, R.id.day1_am_course1)));
		// The month label reads December although today is in January, and it reads December again
		// after the last press comes back to this week.
		assertEquals("12月", text(grid, R.id.month));
		assertEquals("6", text(grid, R.id.day7));
		int left = R.id.syllabus_title_left, right = R.id.syllabus_title_right;
		// Traced: left reaches 24–30 Dec, where day 3 is the 26th; right returns; left and right
		// repeat; right again reaches 7–13 Jan, which is empty; left returns to 31 Dec.
		int[] arrows = { left, right, left, right, right, left };
		String[] day1Am = { "", "年终总结", "", "年终总结", "", "年终总结" };
		String[] day3Pm = { "形势报告", "", "形势报告", "", "", "" };
		page(grid, arrows, new int[] { R.id.day1_am_course1, R.id.day3_pm_course3 }, day1Am, day3Pm);
		assertEquals("12月", text(grid, R.id.month));
	}

	@Test
	public void aWeekOpenedOnTheLastDayOfTheYearKeepsEachDaysYear() {
		// today is Monday 31 December 2018; the class has courses on 26 and 31 December and 4 January
		SyllabusItemActivity grid = openWeek(signIn(), R.id.class_term_8, 0, LocalDate.of(2018, 12, 31));
		// The week runs 31 December to 6 January, so day 5 is 4 January, in the following year.
		waitUntil(() -> "年终总结".equals(text(grid, R.id.day1_am_course1)));
		assertEquals("新年团拜", text(grid, R.id.day5_am_course5));
		int left = R.id.syllabus_title_left, right = R.id.syllabus_title_right;
		// Traced: left reaches 24–30 Dec (day 3 is the 26th), right returns, right reaches 7–13
		// Jan (empty), left returns, and left again reaches 24–30 Dec.
		int[] arrows = { left, right, right, left, left };
		String[] day1Am = { "", "年终总结", "", "年终总结", "" };
		String[] day5Am = { "", "新年团拜", "", "新年团拜", "" };
		String[] day3Pm = { "形势报告", "", "", "", "形势报告" };
		page(grid, arrows, new int[] { R.id.day1_am_course1, R.id.day5_am_course5, R.id.day3_pm_course3 }, day1Am, day5Am, day3Pm);
	}

	@Test
	public void aClassWeekAsksForThatClassEvenWhenTheLoadStartsAtOnce() {
		MainFragmentActivity main = signIn();
		// from here the app's background tasks run as soon as they start
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SyllabusItemActivity grid = openWeek(main, R.id.class_term_1, 0, LocalDate.of(2017, 3, 6));
		// The grid can only show this class's course if the request named the chosen class, even
		// though it was sent that early.
		waitUntil(() -> "党的建设".equals(text(grid, R.id.day1_am_course1)));
	}

	@Test
	public void theWeekFragmentPagesAcrossTheNewYearKeepingEachDaysYear() {
		// The returned screen is not needed; the fragment shows the signed-in user's own class.
		signIn();
		// today is Wednesday 26 December 2018; the user's class has courses on 26 and 31 December, 3 January and 1 February
		FragmentActivity week = openWeekFragment(LocalDate.of(2018, 12, 26)).get();
		// 26 December 2018 is the Wednesday of 24–30 Dec, so its course is in day 3.
		waitUntil(() -> "廉政教育".equals(text(week, R.id.day3_pm_course3)));
		int left = R.id.syllabus_title_left, right = R.id.syllabus_title_right;
		// Traced: right reaches 31 Dec–6 Jan (day 1 is the 31st, day 4 the 3rd); two more rights
		// reach empty weeks; two lefts come back to 31 Dec; the last left reaches 24 Dec, where
		// day 3 is the 26th.
		int[] arrows = { right, right, right, left, left, left };
		String[] day1Am = { "年度述职", "", "", "", "年度述职", "" };
		String[] day4Pm = { "新年党课", "", "", "", "新年党课", "" };
		String[] day3Pm = { "", "", "", "", "", "廉政教育" };
		page(week, arrows, new int[] { R.id.day1_am_course1, R.id.day4_pm_course4, R.id.day3_pm_course3 }, day1Am, day4Pm, day3Pm);
		// opened on Wednesday 2 January 2019, in the week from Monday 31 December
		FragmentActivity january = openWeekFragment(LocalDate.of(2019, 1, 2)).get();
		waitUntil(() -> "新年党课".equals(text(january, R.id.day4_pm_course4)));
		assertEquals("年度述职", text(january, R.id.day1_am_course1));
		// One week back from the 31 December week crosses into 2018 and must find the 26th in day
		// 3.
		january.findViewById(left).performClick();
		idle();
		assertEquals("廉政教育", text(january, R.id.day3_pm_course3));
		// opened on Thursday 31 January 2019, in the week to Sunday 3 February
		FragmentActivity february = openWeekFragment(LocalDate.of(2019, 1, 31)).get();
		// 31 January 2019 is a Thursday, so its week is 28 Jan–3 Feb and 1 February is day 5.
		waitUntil(() -> "春训动员".equals(text(february, R.id.day5_am_course5)));
	}

	@Test
	public void theWeekFragmentLeftBeforeItsCoursesArriveShowsNothingAndStaysUp() {
		MainFragmentActivity main = signIn();
		// the main screen's own loads end first, so that only the week's load waits
		waitUntil(() -> list(main, R.id.video_lists).getCount() == 10);
		idle();
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<FragmentActivity> screen = openWeekFragment(LocalDate.of(2017, 3, 6));
		// the user leaves before the course load answers
		screen.pause().stop().destroy();
		for (Runnable task : tasks) {
			task.run();
		}
		idle();
		// Only the week's course load was queued, and its answer ran after destroy without
		// throwing.
		assertEquals(1, tasks.size());
	}
}
