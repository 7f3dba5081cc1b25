/*
 * Shows one week of a class timetable as seven day columns, each with a morning and an afternoon
 * cell. It starts at the week that holds today in GMT+8, and the two title arrows step back or
 * forward one week at a time. Each column shows its day of month as text and carries a
 * year-plus-month string as its tag. The month label shows day1's month, and the field year tracks
 * that label's year. The month helpers both read and change year, so the order of calls matters.
 * For a logged-in user, courses are loaded once in the background into courseList. Every repaint
 * goes through handler message 2, which puts each course into the cell whose column tag and text
 * match its date, and tapping a filled cell opens the detail screen with the course ID as the
 * intent action.
 */
package com.jz.video.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Courses;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.syllabus.SyllabusDetailInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the click listener for both arrows and all fourteen course cells. Every view field stays
 * null until initView runs.
 */
public class SyllabusFragment extends Fragment implements View.OnClickListener {
	private ImageView syllabusTitleLeft;
	private ImageView syllabusTitleRight;

	/**
	 * Columns run Monday (day1) to Sunday (day7). The text is the day of month without a leading
	 * zero. The tag is the year followed by the unpadded month number, e.g. "20245" for May 2024,
	 * and setCourse matches courses on both.
	 */
	private TextView day1;
	private TextView day2;
	private TextView day3;
	private TextView day4;
	private TextView day5;
	private TextView day6;
	private TextView day7;

	/**
	 * Morning cells, one per column. Once setCourse fills a cell, its text is the course name and
	 * its tag the course ID; after initCourse both are "".
	 */
	private TextView day1AmCourse1;
	private TextView day2AmCourse2;
	private TextView day3AmCourse3;
	private TextView day4AmCourse4;
	private TextView day5AmCourse5;
	private TextView day6AmCourse6;
	private TextView day7AmCourse7;

	/**
	 * Afternoon cells, kept under the same text and tag rules as the morning cells.
	 */
	private TextView day1PmCourse1;
	private TextView day2PmCourse2;
	private TextView day3PmCourse3;
	private TextView day4PmCourse4;
	private TextView day5PmCourse5;
	private TextView day6PmCourse6;
	private TextView day7PmCourse7;

	/**
	 * Shows day1's month as a number followed by 月, e.g. "5月". The week and month helpers parse
	 * this label, so its exact format is a rule they depend on.
	 */
	private TextView month;
	/**
	 * Year of the month label, used for the leap-year test and for header tags; showLastMonth and
	 * showNextMonth change it when the month wraps, and the week methods put it back when the label
	 * stays.
	 */
	int year = 0;
	/**
	 * Replaced as a whole by findCourse once a load succeeds, and read by handler message 2 on
	 * each repaint. Changing weeks reuses it and never refetches.
	 */
	List<Courses> courseList = new ArrayList<Courses>();

	/**
	 * Holds the moment the fragment was created and is never moved on. It only seeds the first
	 * week shown, and initView sets its time zone before any field is read.
	 */
	Calendar c = Calendar.getInstance();

	/**
	 * Message 2 places every course of courseList into the matching cells. It clears nothing, so
	 * callers that change the week call initCourse before sending it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				for (Courses course : courseList) {
					setCourse(course);
				}
				break;
				
			default:
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the view here. Lookups happen later in initView, through the activity.
		View view = inflater.inflate(R.layout.my_syllabus, container, false);
		return view;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		syllabusTitleLeft = (ImageView) getActivity().findViewById(
				R.id.syllabus_title_left);
		syllabusTitleRight = (ImageView) getActivity().findViewById(
				R.id.syllabus_title_right);
		month = (TextView) getActivity().findViewById(R.id.month);
		day1 = (TextView) getActivity().findViewById(R.id.day1);
		day2 = (TextView) getActivity().findViewById(R.id.day2);
		day3 = (TextView) getActivity().findViewById(R.id.day3);
		day4 = (TextView) getActivity().findViewById(R.id.day4);
		day5 = (TextView) getActivity().findViewById(R.id.day5);
		day6 = (TextView) getActivity().findViewById(R.id.day6);
		day7 = (TextView) getActivity().findViewById(R.id.day7);

		day1AmCourse1 = (TextView) getActivity().findViewById(
				R.id.day1_am_course1);
		day2AmCourse2 = (TextView) getActivity().findViewById(
				R.id.day2_am_course2);
		day3AmCourse3 = (TextView) getActivity().findViewById(
				R.id.day3_am_course3);
		day4AmCourse4 = (TextView) getActivity().findViewById(
				R.id.day4_am_course4);
		day5AmCourse5 = (TextView) getActivity().findViewById(
				R.id.day5_am_course5);
		day6AmCourse6 = (TextView) getActivity().findViewById(
				R.id.day6_am_course6);
		day7AmCourse7 = (TextView) getActivity().findViewById(
				R.id.day7_am_course7);

		day1PmCourse1 = (TextView) getActivity().findViewById(
				R.id.day1_pm_course1);
		day2PmCourse2 = (TextView) getActivity().findViewById(
				R.id.day2_pm_course2);
		day3PmCourse3 = (TextView) getActivity().findViewById(
				R.id.day3_pm_course3);
		day4PmCourse4 = (TextView) getActivity().findViewById(
				R.id.day4_pm_course4);
		day5PmCourse5 = (TextView) getActivity().findViewById(
				R.id.day5_pm_course5);
		day6PmCourse6 = (TextView) getActivity().findViewById(
				R.id.day6_pm_course6);
		day7PmCourse7 = (TextView) getActivity().findViewById(
				R.id.day7_pm_course7);

		syllabusTitleLeft.setOnClickListener(this);
		syllabusTitleRight.setOnClickListener(this);
		day1AmCourse1.setOnClickListener(this);
		day2AmCourse2.setOnClickListener(this);
		day3AmCourse3.setOnClickListener(this);
		day4AmCourse4.setOnClickListener(this);
		day5AmCourse5.setOnClickListener(this);
		day6AmCourse6.setOnClickListener(this);
		day7AmCourse7.setOnClickListener(this);

		day1PmCourse1.setOnClickListener(this);
		day2PmCourse2.setOnClickListener(this);
		day3PmCourse3.setOnClickListener(this);
		day4PmCourse4.setOnClickListener(this);
		day5PmCourse5.setOnClickListener(this);
		day6PmCourse6.setOnClickListener(this);
		day7PmCourse7.setOnClickListener(this);

		// The zone is set before YEAR and the day fields are read, so they follow GMT+8 rather
		// than the device zone.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = c.get(Calendar.YEAR);
		// DateToWeek runs before findCourse. Its message 2 is queued before the load begins, so
		// cells are painted again by the message findCourse sends once data arrives.
		DateToWeek();
		findCourse();
	}

	/**
	 * 设置当前星期和月份
	 * 
	 * @return 今天是星期几
	 */
	public String DateToWeek() {
		// Calendar.MONTH counts from 0, so adding 1 gives the label number, e.g. 4 becomes "5".
		String monthText = String.valueOf(c.get(Calendar.MONTH) + 1);

		if (Integer.parseInt(monthText) < 10) {
			monthText = String.valueOf(Integer.parseInt(monthText));
		}
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		if (Integer.parseInt(day) < 10) {
			day = String.valueOf(Integer.parseInt(day));
		}
		String weekName = null;
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while the columns start on Monday.
		// So "2" puts today in day1 and "1" puts it in day7.
		String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		// The helper takes the current month's label and returns the length of the month before
		// it, used when earlier columns fall back across the month start.
		int lastDays = getLastMonthDays(monthText + "月");
		String lastMonth = showLastMonth(monthText + "月");
		// E.g. today in January 2025: lastMonth is "12月" and year has just become 2024, so
		// lastMonthText is "202412".
		String lastMonthText = String.valueOf(year)
				+ lastMonth.substring(0, lastMonth.indexOf("月"));
		// showLastMonth stepped year back for January and showNextMonth steps it on for December;
		// the current month keeps the calendar's year.
		year = c.get(Calendar.YEAR);
		String nextMonth = showNextMonth(monthText + "月");
		String nextMonthText = String.valueOf(year)
				+ nextMonth.substring(0, nextMonth.indexOf("月"));
		String curMonthText = String.valueOf(c.get(Calendar.YEAR)) + monthText;
		// Length of the current month. Later columns past it roll into the next month.
		int curdays = getCurMonthDays(monthText + "月");

		int d = Integer.parseInt(day);
		// Sunday: earlier columns count back from today. E.g. Sunday 3 March 2024 with lastDays 29
		// gives day6 2 and day5 1, then day4 0+29=29 down to day1 -3+29=26, each tagged "20242",
		// with the label "2月".
		if (week.equals("1")) {
			weekName = "周日";
			day7.setText(day);
			day7.setTag(curMonthText);
			if ((d - 1) > 0) {
				day6.setText(String.valueOf(d - 1));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d - 1 + lastDays));
				day6.setTag(lastMonthText);
			}
			if ((d - 2) > 0) {
				day5.setText(String.valueOf(d - 2));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d - 2 + lastDays));
				day5.setTag(lastMonthText);
			}
			if ((d - 3) > 0) {
				day4.setText(String.valueOf(d - 3));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d - 3 + lastDays));
				day4.setTag(lastMonthText);
			}
			if ((d - 4) > 0) {
				day3.setText(String.valueOf(d - 4));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d - 4 + lastDays));
				day3.setTag(lastMonthText);
			}
			if ((d - 5) > 0) {
				day2.setText(String.valueOf(d - 5));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d - 5 + lastDays));
				day2.setTag(lastMonthText);
			}
			if ((d - 6) > 0) {
				day1.setText(String.valueOf(d - 6));
				day1.setTag(curMonthText);
				// The label always follows day1's month, which is why it is set only in the day1
				// branch.
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 6 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}
		} else if (week.equals("2")) {
			// Monday: today is day1, so the label is always the current month and only later
			// columns can spill over. E.g. Monday 28 October 2024 with curdays 31 gives 29, 30,
			// 31, then 1, 2, 3 tagged "202411".
			weekName = "周一";
			day1.setText(day);
			day1.setTag(curMonthText);
			month.setText(monthText + "月");
			if ((d + 1) <= curdays) {
				day2.setText(String.valueOf(d + 1));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d + 1 - curdays));
				day2.setTag(nextMonthText);
			}
			if ((d + 2) <= curdays) {
				day3.setText(String.valueOf(d + 2));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d + 2 - curdays));
				day3.setTag(nextMonthText);
			}
			if ((d + 3) <= curdays) {
				day4.setText(String.valueOf(d + 3));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d + 3 - curdays));
				day4.setTag(nextMonthText);
			}

			if ((d + 4) <= curdays) {
				day5.setText(String.valueOf(d + 4));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d + 4 - curdays));
				day5.setTag(nextMonthText);
			}

			if ((d + 5) <= curdays) {
				day6.setText(String.valueOf(d + 5));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d + 5 - curdays));
				day6.setTag(nextMonthText);
			}

			if ((d + 6) <= curdays) {
				day7.setText(String.valueOf(d + 6));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 6 - curdays));
				day7.setTag(nextMonthText);
			}

		} else if (week.equals("3")) {
			// Tuesday to Saturday follow the same pattern. Today sits at column weekday minus one,
			// earlier columns subtract and may fall into the last month, and later columns add and
			// may pass into the next month.
			weekName = "周二";
			day2.setText(day);
			day2.setTag(curMonthText);
			if ((d - 1) > 0) {
				day1.setText(String.valueOf(d - 1));
				day1.setTag(curMonthText);
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 1 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}

			if ((d + 1) <= curdays) {
				day3.setText(String.valueOf(d + 1));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d + 1 - curdays));
				day3.setTag(nextMonthText);
			}
			if ((d + 2) <= curdays) {
				day4.setText(String.valueOf(d + 2));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d + 2 - curdays));
				day4.setTag(nextMonthText);
			}
			if ((d + 3) <= curdays) {
				day5.setText(String.valueOf(d + 3));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d + 3 - curdays));
				day5.setTag(nextMonthText);
			}
			if ((d + 4) <= curdays) {
				day6.setText(String.valueOf(d + 4));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d + 4 - curdays));
				day6.setTag(nextMonthText);
			}
			if ((d + 5) <= curdays) {
				day7.setText(String.valueOf(d + 5));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 5 - curdays));
				day7.setTag(nextMonthText);
			}

		} else if (week.equals("4")) {
			weekName = "周三";
			day3.setText(day);
			day3.setTag(curMonthText);
			if ((d - 1) > 0) {
				day2.setText(String.valueOf(d - 1));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d - 1 + lastDays));
				day2.setTag(lastMonthText);
			}
			if ((d - 2) > 0) {
				day1.setText(String.valueOf(d - 2));
				day1.setTag(curMonthText);
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 2 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}
			if ((d + 1) <= curdays) {
				day4.setText(String.valueOf(d + 1));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d + 1 - curdays));
				day4.setTag(nextMonthText);
			}
			if ((d + 2) <= curdays) {
				day5.setText(String.valueOf(d + 2));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d + 2 - curdays));
				day5.setTag(nextMonthText);
			}

			if ((d + 3) <= curdays) {
				day6.setText(String.valueOf(d + 3));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d + 3 - curdays));
				day6.setTag(nextMonthText);
			}

			if ((d + 4) <= curdays) {
				day7.setText(String.valueOf(d + 4));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 4 - curdays));
				day7.setTag(nextMonthText);
			}

		} else if (week.equals("5")) {
			weekName = "周四";
			day4.setText(day);
			day4.setTag(curMonthText);
			if ((d - 1) > 0) {
				day3.setText(String.valueOf(d - 1));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d - 1 + lastDays));
				day3.setTag(lastMonthText);
			}
			if ((d - 2) > 0) {
				day2.setText(String.valueOf(d - 2));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d - 2 + lastDays));
				day2.setTag(lastMonthText);
			}
			if ((d - 3) > 0) {
				day1.setText(String.valueOf(d - 3));
				day1.setTag(curMonthText);
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 3 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}

			if ((d + 1) <= curdays) {
				day5.setText(String.valueOf(d + 1));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d + 1 - curdays));
				day5.setTag(nextMonthText);
			}
			if ((d + 2) <= curdays) {
				day6.setText(String.valueOf(d + 2));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d + 2 - curdays));
				day6.setTag(nextMonthText);
			}
			if ((d + 3) <= curdays) {
				day7.setText(String.valueOf(d + 3));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 3 - curdays));
				day7.setTag(nextMonthText);
			}
		} else if (week.equals("6")) {
			weekName = "周五";
			day5.setText(day);
			day5.setTag(curMonthText);
			if ((d - 1) > 0) {
				day4.setText(String.valueOf(d - 1));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d - 1 + lastDays));
				day4.setTag(lastMonthText);
			}
			if ((d - 2) > 0) {
				day3.setText(String.valueOf(d - 2));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d - 2 + lastDays));
				day3.setTag(lastMonthText);
			}
			if ((d - 3) > 0) {
				day2.setText(String.valueOf(d - 3));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d - 3 + lastDays));
				day2.setTag(lastMonthText);
			}
			if ((d - 4) > 0) {
				day1.setText(String.valueOf(d - 4));
				day1.setTag(curMonthText);
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 4 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}

			if ((d + 1) <= curdays) {
				day6.setText(String.valueOf(d + 1));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d + 1 - curdays));
				day6.setTag(nextMonthText);
			}
			if ((d + 2) <= curdays) {
				day7.setText(String.valueOf(d + 2));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 2 - curdays));
				day7.setTag(nextMonthText);
			}
		} else if (week.equals("7")) {
			weekName = "周六";
			day6.setText(day);
			day6.setTag(curMonthText);
			if ((d - 1) > 0) {
				day5.setText(String.valueOf(d - 1));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d - 1 + lastDays));
				day5.setTag(lastMonthText);
			}
			if ((d - 2) > 0) {
				day4.setText(String.valueOf(d - 2));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d - 2 + lastDays));
				day4.setTag(lastMonthText);
			}
			if ((d - 3) > 0) {
				day3.setText(String.valueOf(d - 3));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d - 3 + lastDays));
				day3.setTag(lastMonthText);
			}
			if ((d - 4) > 0) {
				day2.setText(String.valueOf(d - 4));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d - 4 + lastDays));
				day2.setTag(lastMonthText);
			}
			if ((d - 5) > 0) {
				day1.setText(String.valueOf(d - 5));
				day1.setTag(curMonthText);
				month.setText(monthText + "月");
			} else {
				day1.setText(String.valueOf(d - 5 + lastDays));
				day1.setTag(lastMonthText);
				month.setText(lastMonth);
			}
			if ((d + 1) <= curdays) {
				day7.setText(String.valueOf(d + 1));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d + 1 - curdays));
				day7.setTag(nextMonthText);
			}
		}
		// year follows the month label, day1's month, whose year day1's tag begins with.
		year = Integer.parseInt(((String) day1.getTag()).substring(0, 4));
		// The message is queued, so painting runs after this method returns, once every tag is
		// set.
		Message msg = Message.obtain(handler, 2);
		msg.sendToTarget();
		return weekName;
	}

	/**
	 * 切换上个星期和下个星期，点击课程查看详情
	 */
	@Override
	public void onClick(View view) {
		// Built for every click but started only for a filled course cell.
		Intent intent = new Intent(getActivity(), SyllabusDetailInfo.class);
		switch (view.getId()) {
		case R.id.syllabus_title_left:
			// The field year is passed because it holds the label month's year, which each week
			// method uses for curMonthText.
			showLastWeek(year);
			break;
		case R.id.syllabus_title_right:
			showNextWeek(year);
			break;
		case R.id.day1_am_course1:
			// The text test runs first, so a cell whose text is empty is never asked for its tag.
			// A cell cleared by initCourse has the tag "", and the check skips it.
			if (!day1AmCourse1.getText().toString().equals("")
					&& !day1AmCourse1.getTag().equals("")) {
				// A filled cell's tag is read as an Integer. The course ID travels to the detail
				// screen as the intent's action string.
				intent.setAction(Integer.toString((Integer) day1AmCourse1
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day1_pm_course1:
			if (!day1PmCourse1.getText().toString().equals("")
					&& !day1PmCourse1.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day1PmCourse1
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day2_am_course2:
			if (!day2AmCourse2.getText().toString().equals("")
					&& !day2AmCourse2.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day2AmCourse2
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day2_pm_course2:
			if (!day2PmCourse2.getText().toString().equals("")
					&& !day2PmCourse2.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day2PmCourse2
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day3_am_course3:
			if (!day3AmCourse3.getText().toString().equals("")
					&& !day3AmCourse3.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day3AmCourse3
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day3_pm_course3:
			if (!day3PmCourse3.getText().toString().equals("")
					&& !day3PmCourse3.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day3PmCourse3
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day4_am_course4:
			if (!day4AmCourse4.getText().toString().equals("")
					&& !day4AmCourse4.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day4AmCourse4
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day4_pm_course4:
			if (!day4PmCourse4.getText().toString().equals("")
					&& !day4PmCourse4.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day4PmCourse4
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day5_am_course5:
			if (!day5AmCourse5.getText().toString().equals("")
					&& !day5AmCourse5.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day5AmCourse5
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day5_pm_course5:
			if (!day5PmCourse5.getText().toString().equals("")
					&& !day5PmCourse5.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day5PmCourse5
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day6_am_course6:
			if (!day6AmCourse6.getText().toString().equals("")
					&& !day6AmCourse6.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day6AmCourse6
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day6_pm_course6:
			if (!day6PmCourse6.getText().toString().equals("")
					&& !day6PmCourse6.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day6PmCourse6
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day7_am_course7:
			if (!day7AmCourse7.getText().toString().equals("")
					&& !day7AmCourse7.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day7AmCourse7
						.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day7_pm_course7:
			if (!day7PmCourse7.getText().toString().equals("")
					&& !day7PmCourse7.getTag().equals("")) {
				intent.setAction(Integer.toString((Integer) day7PmCourse7
						.getTag()));
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * initView looks views up through the activity, which finds them only after onCreateView has
	 * returned the view and it is attached. That is why initView runs here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the page is timed only while the fragment is in
		// the foreground.
		MobclickAgent.onPageEnd("SyllabusFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SyllabusFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 查看上一个星期
	 */
	public void showLastWeek(int year) {
		// The label names day1's month, and every month length below is taken relative to it.
		String monthText = month.getText().toString();

		// Length of the month before the label, used for columns that fall back across the month
		// start.
		int totalDays = getLastMonthDays(monthText);

		int curDays = getCurMonthDays(monthText);
		// showLastMonth steps the field year back from January; the parameter keeps the label's.
		String lastMonth = showLastMonth(monthText);
		String lastMonthText = String.valueOf(this.year)
				+ lastMonth.substring(0, lastMonth.indexOf("月"));
		String curMonthText = String.valueOf(year)
				+ monthText.substring(0, monthText.indexOf("月"));

		// Each column moves back seven days. A result of 0 or less means that day now lies in the
		// month before that column's current month.
		int d1 = Integer.parseInt(day1.getText().toString()) - 7;
		int d2 = Integer.parseInt(day2.getText().toString()) - 7;
		int d3 = Integer.parseInt(day3.getText().toString()) - 7;
		int d4 = Integer.parseInt(day4.getText().toString()) - 7;
		int d5 = Integer.parseInt(day5.getText().toString()) - 7;
		int d6 = Integer.parseInt(day6.getText().toString()) - 7;
		int d7 = Integer.parseInt(day7.getText().toString()) - 7;

		// day1 stays in the label month. A column at 0 or less had already passed into the next
		// month, so adding the label month's own length lands back in it. E.g. May 27..31,1,2
		// gives 20..24,-6,-5, and -6+31=25 and -5+31=26, all tagged May.
		if (d1 > 0) {
			// Undoes the January step showLastMonth made, since the label does not change.
			this.year = year;
			day1.setText(String.valueOf(d1));
			day1.setTag(curMonthText);

			if (d2 > 0) {
				day2.setText(String.valueOf(d2));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d2 + curDays));
				day2.setTag(curMonthText);
			}
			if (d3 > 0) {
				day3.setText(String.valueOf(d3));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d3 + curDays));
				day3.setTag(curMonthText);
			}
			if (d4 > 0) {
				day4.setText(String.valueOf(d4));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d4 + curDays));
				day4.setTag(curMonthText);
			}
			if (d5 > 0) {
				day5.setText(String.valueOf(d5));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d5 + curDays));
				day5.setTag(curMonthText);
			}
			if (d6 > 0) {
				day6.setText(String.valueOf(d6));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d6 + curDays));
				day6.setTag(curMonthText);
			}
			if (d7 > 0) {
				day7.setText(String.valueOf(d7));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d7 + curDays));
				day7.setTag(curMonthText);
			}
		} else {
			// day1 crosses back, so the label becomes the previous month and year keeps
			// showLastMonth's step. E.g. May 3..9 gives -4..2 with totalDays 30: April 26..30
			// tagged April, then May 1 and 2.
			month.setText(lastMonth);
			day1.setText(String.valueOf(d1 + totalDays));
			day1.setTag(lastMonthText);
			if (d2 > 0) {
				day2.setText(String.valueOf(d2));
				day2.setTag(curMonthText);
			} else {
				day2.setText(String.valueOf(d2 + totalDays));
				day2.setTag(lastMonthText);
			}
			if (d3 > 0) {
				day3.setText(String.valueOf(d3));
				day3.setTag(curMonthText);
			} else {
				day3.setText(String.valueOf(d3 + totalDays));
				day3.setTag(lastMonthText);
			}
			if (d4 > 0) {
				day4.setText(String.valueOf(d4));
				day4.setTag(curMonthText);
			} else {
				day4.setText(String.valueOf(d4 + totalDays));
				day4.setTag(lastMonthText);
			}
			if (d5 > 0) {
				day5.setText(String.valueOf(d5));
				day5.setTag(curMonthText);
			} else {
				day5.setText(String.valueOf(d5 + totalDays));
				day5.setTag(lastMonthText);
			}
			if (d6 > 0) {
				day6.setText(String.valueOf(d6));
				day6.setTag(curMonthText);
			} else {
				day6.setText(String.valueOf(d6 + totalDays));
				day6.setTag(lastMonthText);
			}
			if (d7 > 0) {
				day7.setText(String.valueOf(d7));
				day7.setTag(curMonthText);
			} else {
				day7.setText(String.valueOf(d7 + totalDays));
				day7.setTag(lastMonthText);
			}
		}
		// Clears last week's cells first, because message 2 only fills cells and does not empty
		// them.
		initCourse();
		Message msg = Message.obtain(handler, 2);
		msg.sendToTarget();
	}

	/**
	 * 查看下一个星期
	 */
	public void showNextWeek(int year) {
		// As in showLastWeek, day1's month is the base for every length and tag.
		String monthText = month.getText().toString();
		// showNextMonth steps the field year on from December; the parameter keeps the label's.
		String nextMonth = showNextMonth(monthText);
		String nextMonthText = String.valueOf(this.year)
				+ nextMonth.substring(0, nextMonth.indexOf("月"));
		String curMonthText = String.valueOf(year)
				+ monthText.substring(0, monthText.indexOf("月"));
		// Lengths of the label month. Sums above it roll into the next month.
		int curDays = getCurMonthDays(monthText);
		int dd1 = Integer.parseInt(day1.getText().toString());
		// Each column moves forward seven days. The old values dd1..dd7 stay kept because they
		// tell which columns had already wrapped.
		int d1 = dd1 + 7;
		int dd2 = Integer.parseInt(day2.getText().toString());
		int d2 = dd2 + 7;
		int dd3 = Integer.parseInt(day3.getText().toString());
		int d3 = dd3 + 7;
		int dd4 = Integer.parseInt(day4.getText().toString());
		int d4 = dd4 + 7;
		int dd5 = Integer.parseInt(day5.getText().toString());
		int d5 = dd5 + 7;
		int dd6 = Integer.parseInt(day6.getText().toString());
		int d6 = dd6 + 7;
		int dd7 = Integer.parseInt(day7.getText().toString());
		int d7 = dd7 + 7;

		// A day1 past the month end moves the label to the next month, with year left as
		// showNextMonth set it. E.g. May 27+7=34 over 31 gives 3, the label "6月" and the tag of
		// June.
		if (d1 > curDays) {
			month.setText(nextMonth);
			day1.setText(String.valueOf(d1 - curDays));
			day1.setTag(nextMonthText);
		} else {
			// day1 stays in the label month, so any December step showNextMonth made is undone.
			this.year = year;
			day1.setText(String.valueOf(d1));
			day1.setTag(curMonthText);
		}
		// 与本周第一天比较，判断是否已跨入下个月
		if (d2 > curDays) {
			day2.setText(String.valueOf(d2 - curDays));
			day2.setTag(nextMonthText);
		} else {
			day2.setText(String.valueOf(d2));
			if (dd2 > dd1) {
				day2.setTag(curMonthText);
			} else {
				day2.setTag(nextMonthText);
			}
		}
		if (d3 > curDays) {
			day3.setText(String.valueOf(d3 - curDays));
			day3.setTag(nextMonthText);
		} else {
			day3.setText(String.valueOf(d3));
			if (dd3 > dd1) {
				day3.setTag(curMonthText);
			} else {
				day3.setTag(nextMonthText);
			}
		}
		if (d4 > curDays) {
			day4.setText(String.valueOf(d4 - curDays));
			day4.setTag(nextMonthText);
		} else {
			day4.setText(String.valueOf(d4));
			if (dd4 > dd1) {
				day4.setTag(curMonthText);
			} else {
				day4.setTag(nextMonthText);
			}
		}
		if (d5 > curDays) {
			day5.setText(String.valueOf(d5 - curDays));
			day5.setTag(nextMonthText);
		} else {
			day5.setText(String.valueOf(d5));
			if (dd5 > dd1) {
				day5.setTag(curMonthText);
			} else {
				day5.setTag(nextMonthText);
			}
		}
		if (d6 > curDays) {
			day6.setText(String.valueOf(d6 - curDays));
			day6.setTag(nextMonthText);
		} else {
			day6.setText(String.valueOf(d6));
			// E.g. May 27..31,1,2: day6 had 1, which is not above 27, so its 8 belongs to June,
			// not May.
			if (dd6 > dd1) {
				day6.setTag(curMonthText);
			} else {
				day6.setTag(nextMonthText);
			}
		}
		if (d7 > curDays) {
			day7.setText(String.valueOf(d7 - curDays));
			day7.setTag(nextMonthText);
		} else {
			day7.setText(String.valueOf(d7));
			if (dd7 > dd1) {
				day7.setTag(curMonthText);
			} else {
				day7.setTag(nextMonthText);
			}
		}
		// Same order as in showLastWeek: clear first, then repaint from the courses already
		// loaded.
		initCourse();
		Message msg = Message.obtain(handler, 2);
		msg.sendToTarget();
	}

	/**
	 * Takes a month label and returns the length of the month before it. Labels 5, 7, 10 and 12
	 * follow 30-day months, "3月" follows February, and any other string, including a malformed
	 * one, gives 31.
	 */
	public int getLastMonthDays(String monthText) {
		int totalDays = 0;
		if (monthText.equals("5月") || monthText.equals("7月")
				|| monthText.equals("10月") || monthText.equals("12月")) {
			totalDays = 30;
		} else if (monthText.equals("3月")) {
			// Gregorian leap rule on the field year, which must already be the label's year. 2024
			// gives 29, 2100 gives 28 and 2000 gives 29.
			if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
				totalDays = 29;
			} else {
				totalDays = 28;
			}
		} else {
			totalDays = 31;
		}
		return totalDays;
	}

	/**
	 * Returns the length of the labelled month itself. Any label that is not 4, 6, 9, 11 or 2
	 * gives 31.
	 */
	public int getCurMonthDays(String monthText) {
		int curDays = 0;
		if (monthText.equals("4月") || monthText.equals("6月")
				|| monthText.equals("9月") || monthText.equals("11月")) {
			curDays = 30;
		} else if (monthText.equals("2月")) {
			if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
				curDays = 29;
			} else {
				curDays = 28;
			}
		} else {
			curDays = 31;
		}
		return curDays;
	}

	/**
	 * Returns the label of the month before. January wraps to December and moves the field year
	 * back one, a side effect the callers either keep or undo.
	 */
	public String showLastMonth(String monthText) {
		String lastMonth;
		String monthNumber;
		// Only the last three months have two-digit numbers. Every other label is read from its
		// first character, e.g. "5月" gives "5".
		if (monthText.equals("10月") || monthText.equals("11月")
				|| monthText.equals("12月")) {
			monthNumber = monthText.substring(0, 2);
		} else {
			monthNumber = monthText.substring(0, 1);
		}

		if (monthNumber.equals("1")) {
			lastMonth = "12月";
			// E.g. "1月" in 2025 returns "12月" and leaves year at 2024.
			year--;
		} else {
			lastMonth = String.valueOf(Integer.parseInt(monthNumber) - 1) + "月";
		}
		return lastMonth;
	}

	/**
	 * Mirror of showLastMonth. December wraps to January and moves the field year on by one, e.g.
	 * "12月" in 2024 returns "1月" with year 2025.
	 */
	public String showNextMonth(String monthText) {
		String nextMonth;
		String monthNumber;
		if (monthText.equals("10月") || monthText.equals("11月")
				|| monthText.equals("12月")) {
			monthNumber = monthText.substring(0, 2);
		} else {
			monthNumber = monthText.substring(0, 1);
		}

		if (monthNumber.equals("12")) {
			nextMonth = "1月";
			year++;
		} else {
			nextMonth = String.valueOf(Integer.parseInt(monthNumber) + 1) + "月";
		}
		return nextMonth;
	}

	/**
	 * 获取课表信息
	 */
	public void findCourse() {
		// A user ID of 0 loads nothing and shows no message, so the cells stay empty.
		if (VideoUser.getUser().getUserID() != 0) {
			if (Utils.isNetworkConnected(getActivity())) {
				// The request runs off the main thread. onPostExecute runs back on the main
				// thread, where it is safe to touch views and courseList.
				new AsyncTask<Void, Void, ApiBack>() {

					@Override
					protected ApiBack doInBackground(Void... params) {
						ApiBack back = null;
						int classID = VideoUser.getUser().getClassID();
						int userID = VideoUser.getUser().getUserID();
						int schoolID = VideoUser.getUser().getBelongSchoolID();

						// An ApiNetException leaves back null, and onPostExecute then shows the
						// server-error message.
						try {
							back = ApiJsonParser
									.getCourses(classID, userID, schoolID);
						} catch (ApiNetException e) {
							e.printStackTrace();
						}
						return back;
					}

					@Override
					protected void onPostExecute(ApiBack result) {
						// The screen may have been left while the load ran.
						if (getActivity() == null) {
							return;
						}
						if (result == null) {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.myphone_server_error),
									Toast.LENGTH_SHORT).show();
						} else if (result.getFlag() == 0) {
							// Flag 0 means success; the list is taken from
							// Courses.getCoursesList(), not from result.
							courseList = Courses.getCoursesList();
							// Paints the courses into the week shown at that moment, which may
							// already differ from the week at the time of the request.
							Message msg = Message.obtain(handler, 2);
							msg.sendToTarget();
						} else {
							// Any nonzero flag is reported as a failed course load, and courseList
							// keeps its previous contents.
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.get_course_fail),
									Toast.LENGTH_SHORT).show();
						}
					}

				}.execute();

			} else {
				// With no network, the same server-error text is shown as for a failed request.
				Toast.makeText(getActivity(),
						getResources().getString(R.string.myphone_server_error),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Places one course into the column whose tag equals the course's year and month and whose
	 * text equals its day. A course dated outside the shown week matches no column and is skipped.
	 */
	public void setCourse(Courses course) {
		String day = Utils.formatTime(course.getCourseDate(), "dd");
		// Drops a leading zero so the day matches column text, e.g. "05" becomes "5".
		if (Integer.parseInt(day) < 10) {
			day = String.valueOf(Integer.parseInt(day));
		}
		String month = Utils.formatTime(course.getCourseDate(), "MM");
		String year = Utils.formatTime(course.getCourseDate(), "yyyy");
		// Same for the month, so e.g. "2024" and "03" give "20243", the format the columns are
		// tagged with.
		if (Integer.parseInt(month) < 10) {
			month = String.valueOf(Integer.parseInt(month));
		}
		String curMonthText = year + month;
		// Within seven consecutive days, each tag-and-text pair is distinct, so at most one column
		// can match.
		if (curMonthText.equals(day1.getTag())
				&& day.equals(day1.getText().toString())) {
			// Only "上午" and "下午" place a course. Any other value leaves the column as it is, and a
			// later course for the same slot overwrites an earlier one.
			if (course.getAMPM().equals("上午")) {
				day1AmCourse1.setText(course.getCourseName());
				day1AmCourse1.setTag(course.getCourseID());
				day1AmCourse1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day1PmCourse1.setText(course.getCourseName());
				day1PmCourse1.setTag(course.getCourseID());
				day1PmCourse1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day2.getTag())
				&& day.equals(day2.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day2AmCourse2.setText(course.getCourseName());
				day2AmCourse2.setTag(course.getCourseID());
				day2AmCourse2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day2PmCourse2.setText(course.getCourseName());
				day2PmCourse2.setTag(course.getCourseID());
				day2PmCourse2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day3.getTag())
				&& day.equals(day3.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day3AmCourse3.setText(course.getCourseName());
				day3AmCourse3.setTag(course.getCourseID());
				day3AmCourse3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day3PmCourse3.setText(course.getCourseName());
				day3PmCourse3.setTag(course.getCourseID());
				day3PmCourse3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day4.getTag())
				&& day.equals(day4.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day4AmCourse4.setText(course.getCourseName());
				day4AmCourse4.setTag(course.getCourseID());
				day4AmCourse4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day4PmCourse4.setText(course.getCourseName());
				day4PmCourse4.setTag(course.getCourseID());
				day4PmCourse4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day5.getTag())
				&& day.equals(day5.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day5AmCourse5.setText(course.getCourseName());
				day5AmCourse5.setTag(course.getCourseID());
				day5AmCourse5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day5PmCourse5.setText(course.getCourseName());
				day5PmCourse5.setTag(course.getCourseID());
				day5PmCourse5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day6.getTag())
				&& day.equals(day6.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day6AmCourse6.setText(course.getCourseName());
				day6AmCourse6.setTag(course.getCourseID());
				day6AmCourse6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day6PmCourse6.setText(course.getCourseName());
				day6PmCourse6.setTag(course.getCourseID());
				day6PmCourse6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		} else if (curMonthText.equals(day7.getTag())
				&& day.equals(day7.getText().toString())) {
			if (course.getAMPM().equals("上午")) {
				day7AmCourse7.setText(course.getCourseName());
				day7AmCourse7.setTag(course.getCourseID());
				day7AmCourse7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			} else if (course.getAMPM().equals("下午")) {
				day7PmCourse7.setText(course.getCourseName());
				day7PmCourse7.setTag(course.getCourseID());
				day7PmCourse7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_style_circle));
			}
		}
	}

	/**
	 * Resets every course cell to empty text, an empty tag and a white background. The "" tag is
	 * what makes onClick ignore a cleared cell.
	 */
	public void initCourse() {
		day1AmCourse1.setText("");
		day1AmCourse1.setTag("");
		day1PmCourse1.setText("");
		day1PmCourse1.setTag("");
		day1AmCourse1.setBackgroundColor(getResources().getColor(R.color.white));
		day1PmCourse1.setBackgroundColor(getResources().getColor(R.color.white));

		day2AmCourse2.setText("");
		day2AmCourse2.setTag("");
		day2PmCourse2.setText("");
		day2PmCourse2.setTag("");
		day2AmCourse2.setBackgroundColor(getResources().getColor(R.color.white));
		day2PmCourse2.setBackgroundColor(getResources().getColor(R.color.white));

		day3AmCourse3.setText("");
		day3AmCourse3.setTag("");
		day3PmCourse3.setText("");
		day3PmCourse3.setTag("");
		day3AmCourse3.setBackgroundColor(getResources().getColor(R.color.white));
		day3PmCourse3.setBackgroundColor(getResources().getColor(R.color.white));

		day4AmCourse4.setText("");
		day4AmCourse4.setTag("");
		day4PmCourse4.setText("");
		day4PmCourse4.setTag("");
		day4AmCourse4.setBackgroundColor(getResources().getColor(R.color.white));
		day4PmCourse4.setBackgroundColor(getResources().getColor(R.color.white));

		day5AmCourse5.setText("");
		day5AmCourse5.setTag("");
		day5PmCourse5.setText("");
		day5PmCourse5.setTag("");
		day5AmCourse5.setBackgroundColor(getResources().getColor(R.color.white));
		day5PmCourse5.setBackgroundColor(getResources().getColor(R.color.white));

		day6AmCourse6.setText("");
		day6AmCourse6.setTag("");
		day6PmCourse6.setText("");
		day6PmCourse6.setTag("");
		day6AmCourse6.setBackgroundColor(getResources().getColor(R.color.white));
		day6PmCourse6.setBackgroundColor(getResources().getColor(R.color.white));

		day7AmCourse7.setText("");
		day7AmCourse7.setTag("");
		day7PmCourse7.setText("");
		day7PmCourse7.setTag("");
		day7AmCourse7.setBackgroundColor(getResources().getColor(R.color.white));
		day7PmCourse7.setBackgroundColor(getResources().getColor(R.color.white));
	}
}
