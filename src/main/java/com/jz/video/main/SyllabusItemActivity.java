/*
 * Shows one week of a class timetable: seven day-of-month labels, Monday to Sunday, each above a
 * morning and an afternoon course cell. initView lays out the week holding today through
 * DateToWeek and starts findCourse, whose background fetch stores the class's courses in
 * courseList. The arrows page a week at a time through showLastWeek and showNextWeek, which
 * relabel the days from the labels already shown and clear the cells with initCourse. Every
 * relabel posts message 2 to handler, which replays courseList through setCourse into whichever
 * cells match the day labels' text and tags. The month label, the year field and the day tags are
 * shared state that each paging call reads and rewrites, and tapping a filled cell opens
 * SyllabusDetailInfo.
 */
package com.jz.video.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Courses;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.jz.video.main.syllabus.SyllabusDetailInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 课程表界面
 *
 */
public class SyllabusItemActivity extends AbstractBaseActivity implements View.OnClickListener {
	/** 左箭头图片 */
	private ImageView syllabusTitleLeft;
	/** 右箭头图片 */
	private ImageView syllabusTitleRight;

	/**
	 * Month label above the week, in the form "3月". It always names the month of day1, and it is
	 * the input both paging methods read to know which month they are in.
	 */
	private TextView month;
	/**
	 * The seven day labels, day1 for Monday through day7 for Sunday. Text is the day of the month
	 * without a leading zero. The tag is a String key of the year followed by the unpadded month,
	 * for example "20243" for March 2024 or "202411" for November 2024. setCourse needs both text
	 * and tag to match a course date.
	 */
	private TextView day1;
	private TextView day2;
	private TextView day3;
	private TextView day4;
	private TextView day5;
	private TextView day6;
	private TextView day7;
	/**
	 * Morning course cells, one under each day label. After setCourse fills one, its text is the
	 * course name and its tag an Integer course ID that onClick passes on; initCourse resets both
	 * to "".
	 */
	private TextView day1AmCourse1;
	private TextView day2AmCourse2;
	private TextView day3AmCourse3;
	private TextView day4AmCourse4;
	private TextView day5AmCourse5;
	private TextView day6AmCourse6;
	private TextView day7AmCourse7;
	/**
	 * Afternoon course cells, kept the same way as the morning ones.
	 */
	private TextView day1PmCourse1;
	private TextView day2PmCourse2;
	private TextView day3PmCourse3;
	private TextView day4PmCourse4;
	private TextView day5PmCourse5;
	private TextView day6PmCourse6;
	private TextView day7PmCourse7;
	/**
	 * Top bar title, set from the "classname" extra in initView.
	 */
	private TextView toptitle;
	private MyphoneApp myphoneApp;
	
	/**
	 * Class ID read from the "classid" extra (0 when absent) and sent with the course request.
	 */
	int classid;
	/**
	 * Year that the month label belongs to. It starts as today's year, drops by one when a week
	 * moves the label from January back to December, and rises by one going from December to
	 * January. The key builders and the leap-year tests in getLastMonthDays and getCurMonthDays
	 * all read it.
	 */
	int year=0;
	/**
	 * Courses from the last successful fetch; empty until then. Handler message 2 replays the
	 * whole list against the current week each time the week changes.
	 */
	List<Courses> courseList=new ArrayList<Courses>();
	/**
	 * Holds the moment the activity was created; DateToWeek reads today's date from it once
	 * initView has set its zone.
	 */
	Calendar c=Calendar.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initIntentParam(Intent intent) {
	}

	@Override
	public void initView() {
		Intent intent =this.getIntent();
		toptitle=(TextView)findViewById(R.id.top_title);
		showContentView(R.layout.my_syllabus);
		syllabusTitleLeft = (ImageView)findViewById(R.id.syllabus_title_left);
		syllabusTitleRight = (ImageView)findViewById(R.id.syllabus_title_right);
		month = (TextView)findViewById(R.id.month);
		day1 = (TextView)findViewById(R.id.day1);
		day2 = (TextView)findViewById(R.id.day2);
		day3 = (TextView)findViewById(R.id.day3);
		day4 = (TextView)findViewById(R.id.day4);
		day5 = (TextView)findViewById(R.id.day5);
		day6 = (TextView)findViewById(R.id.day6);
		day7 = (TextView)findViewById(R.id.day7);
		day1AmCourse1 = (TextView)findViewById(R.id.day1_am_course1);
		day2AmCourse2 = (TextView)findViewById(R.id.day2_am_course2);
		day3AmCourse3 = (TextView)findViewById(R.id.day3_am_course3);
		day4AmCourse4 = (TextView)findViewById(R.id.day4_am_course4);
		day5AmCourse5 = (TextView)findViewById(R.id.day5_am_course5);
		day6AmCourse6 = (TextView)findViewById(R.id.day6_am_course6);
		day7AmCourse7 = (TextView)findViewById(R.id.day7_am_course7);
		day1PmCourse1 = (TextView)findViewById(R.id.day1_pm_course1);
		day2PmCourse2 = (TextView)findViewById(R.id.day2_pm_course2);
		day3PmCourse3 = (TextView)findViewById(R.id.day3_pm_course3);
		day4PmCourse4 = (TextView)findViewById(R.id.day4_pm_course4);
		day5PmCourse5 = (TextView)findViewById(R.id.day5_pm_course5);
		day6PmCourse6 = (TextView)findViewById(R.id.day6_pm_course6);
		day7PmCourse7 = (TextView)findViewById(R.id.day7_pm_course7);

		// Both arrows and all fourteen course cells send clicks to onClick; the day labels do not.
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
		
		// The zone is set before any field is read, so today's date, weekday and year are those of
		// GMT+8 whatever the device zone.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// year must be set before DateToWeek, which builds its month keys and leap-year month
		// lengths from it.
		year = c.get(Calendar.YEAR);
		DateToWeek();
		// classid has to be in place before findCourse, since the background task reads it when it
		// runs.
		classid=intent.getIntExtra("classid",0);
		findCourse();
		// The title is read as a Serializable extra and cast to String.
		toptitle.setText((String)intent.getSerializableExtra("classname"));
		myphoneApp = (MyphoneApp) getApplication(); 
		myphoneApp.addActivity(this);
	}

	@Override
	public void setViewStatus() {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 今天周几
	 * @return
	 */
	public String DateToWeek() {
		// Returns today's weekday name in Chinese and, as its main effect, lays out the week
		// containing today. Earlier columns count back from today and borrow the previous month's
		// length when they reach zero or below. Later columns count forward and subtract this
		// month's length once they pass it.
		String weekName=null;
		String showmonth=String.valueOf(c.get(Calendar.MONTH)+1);
		int im=Integer.parseInt(showmonth);
		if (im<10) {
			showmonth=String.valueOf(Integer.parseInt(showmonth));
		}
		
		String showday=String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		int iday=Integer.parseInt(showday);
		if (iday<10) {
			showday=String.valueOf(Integer.parseInt(showday));
		}
		// Calendar numbers the week from 1 for Sunday to 7 for Saturday, so today lands in day7
		// for "1" and in the column one below the number for "2" to "7".
		String showweek=String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		// Length of the month before today's, taken from the label string; showMonthdays below is
		// today's month length.
		int showLmonthdays=getLastMonthDays(showmonth+"月");
		String showLmonth=getLastMonth(showmonth+"月");
		// Key for the previous month. January rolls back to December of the previous year, so 1月
		// in 2025 gives "202412".
		String showLMonthYear=new StringBuilder().append(im==1?year-1:year).append(showLmonth.substring(0, showLmonth.indexOf("月"))).toString();
		String showNextmonth=showNextMonth(showmonth+"月");
		// Key for the next month. December rolls into January of the next year, e.g. "20261" after
		// December 2025.
		String showNextMonthYear = new StringBuilder().append(im==12?year+1:year).append(showNextmonth.substring(0, showNextmonth.indexOf("月"))).toString();
		String showMonthYear = new StringBuilder().append(year).append(showmonth).toString();
		int showMonthdays=getCurMonthDays(showmonth+"月");
		int showdays=Integer.parseInt(showday);
		// Sunday: today goes in day7 and the six earlier columns count back. Example on Sunday 3
		// March 2024: day6 is 2 and day5 is 1. day4 is 3-3+29 = 29 with the February key, since
		// 2024 is a leap year. day1 is 26 February, so the label shows 2月.
		if (showweek.equals("1")) {
			weekName="周日";
			day7.setText(showday);
			day7.setTag(showMonthYear);
			if(showdays-1>0){
				day6.setText(String.valueOf(showdays-1));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays-1+showLmonthdays));
				day6.setTag(showLMonthYear);
			}
			if(showdays-2>0){
				day5.setText(String.valueOf(showdays-2));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays-2+showLmonthdays));
				day5.setTag(showLMonthYear);
			}
			if(showdays-3>0){
				day4.setText(String.valueOf(showdays-3));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays-3+showLmonthdays));
				day4.setTag(showLMonthYear);
			}
			if(showdays-4>0){
				day3.setText(String.valueOf(showdays-4));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays-4+showLmonthdays));
				day3.setTag(showLMonthYear);
			}
			if(showdays-5>0){
				day2.setText(String.valueOf(showdays-5));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays-5+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			// The month label takes the month of day1, whichever branch applies.
			if(showdays-6>0){
				day1.setText(String.valueOf(showdays-6));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-6+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
		}else if (showweek.equals("2")) {
			weekName="周一";
			day1.setText(showday);
			day1.setTag(showMonthYear);
			month.setText(showmonth+"月");
			if(showdays+1<=showMonthdays){
				day2.setText(String.valueOf(showdays+1));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays+1-showMonthdays));
				day2.setTag(showNextMonthYear);
			}
			if(showdays+2<=showMonthdays){
				day3.setText(String.valueOf(showdays+2));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays+2-showMonthdays));
				day3.setTag(showNextMonthYear);
			}
			if(showdays+3<=showMonthdays){
				day4.setText(String.valueOf(showdays+3));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays+3-showMonthdays));
				day4.setTag(showNextMonthYear);
			}
			if(showdays+4<=showMonthdays){
				day5.setText(String.valueOf(showdays+4));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays+4-showMonthdays));
				day5.setTag(showNextMonthYear);
			}
			if(showdays+5<=showMonthdays){
				day6.setText(String.valueOf(showdays+5));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays+5-showMonthdays));
				day6.setTag(showNextMonthYear);
			}
			
			if(showdays+6<=showMonthdays){
				day7.setText(String.valueOf(showdays+6));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+6-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
			
		}else if (showweek.equals("3")) {
			weekName="周二";
			day2.setText(showday);
			day2.setTag(showMonthYear);
			if(showdays-1>0){
				day1.setText(String.valueOf(showdays-1));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-1+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
			if(showdays+1<=showMonthdays){
				day3.setText(String.valueOf(showdays+1));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays+1-showMonthdays));
				day3.setTag(showNextMonthYear);
			}
			if(showdays+2<=showMonthdays){
				day4.setText(String.valueOf(showdays+2));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays+2-showMonthdays));
				day4.setTag(showNextMonthYear);
			}
			if(showdays+3<=showMonthdays){
				day5.setText(String.valueOf(showdays+3));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays+3-showMonthdays));
				day5.setTag(showNextMonthYear);
			}
			if(showdays+4<=showMonthdays){
				day6.setText(String.valueOf(showdays+4));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays+4-showMonthdays));
				day6.setTag(showNextMonthYear);
			}
			if(showdays+5<=showMonthdays){
				day7.setText(String.valueOf(showdays+5));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+5-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
		}else if (showweek.equals("4")) {
			weekName="周三";
			day3.setText(showday);
			day3.setTag(showMonthYear);
			if(showdays-1>0){
				day2.setText(String.valueOf(showdays-1));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays-1+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			if(showdays-2>0){
				day1.setText(String.valueOf(showdays-2));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-2+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
			if(showdays+1<=showMonthdays){
				day4.setText(String.valueOf(showdays+1));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays+1-showMonthdays));
				day4.setTag(showNextMonthYear);
			}
			if(showdays+2<=showMonthdays){
				day5.setText(String.valueOf(showdays+2));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays+2-showMonthdays));
				day5.setTag(showNextMonthYear);
			}
			if(showdays+3<=showMonthdays){
				day6.setText(String.valueOf(showdays+3));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays+3-showMonthdays));
				day6.setTag(showNextMonthYear);
			}
			if(showdays+4<=showMonthdays){
				day7.setText(String.valueOf(showdays+4));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+4-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
		}else if (showweek.equals("5")) {
			weekName="周四";
			day4.setText(showday);
			day4.setTag(showMonthYear);
			if(showdays-1>0){
				day3.setText(String.valueOf(showdays-1));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays-1+showLmonthdays));
				day3.setTag(showLMonthYear);
			}
			if(showdays-2>0){
				day2.setText(String.valueOf(showdays-2));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays-2+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			if(showdays-3>0){
				day1.setText(String.valueOf(showdays-3));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-3+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
			if(showdays+1<=showMonthdays){
				day5.setText(String.valueOf(showdays+1));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays+1-showMonthdays));
				day5.setTag(showNextMonthYear);
			}
			if(showdays+2<=showMonthdays){
				day6.setText(String.valueOf(showdays+2));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays+2-showMonthdays));
				day6.setTag(showNextMonthYear);
			}
			if(showdays+3<=showMonthdays){
				day7.setText(String.valueOf(showdays+3));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+3-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
		}else if (showweek.equals("6")) {
			weekName="周五";
			day5.setText(showday);
			day5.setTag(showMonthYear);
			if(showdays-1>0){
				day4.setText(String.valueOf(showdays-1));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays-1+showLmonthdays));
				day4.setTag(showLMonthYear);
			}
			if(showdays-2>0){
				day3.setText(String.valueOf(showdays-2));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays-2+showLmonthdays));
				day3.setTag(showLMonthYear);
			}
			if(showdays-3>0){
				day2.setText(String.valueOf(showdays-3));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays-3+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			if(showdays-4>0){
				day1.setText(String.valueOf(showdays-4));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-4+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
			if(showdays+1<=showMonthdays){
				day6.setText(String.valueOf(showdays+1));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(showdays+1-showMonthdays));
				day6.setTag(showNextMonthYear);
			}
			if(showdays+2<=showMonthdays){
				day7.setText(String.valueOf(showdays+2));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+2-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
		}else if (showweek.equals("7")) {
			weekName="周六";
			day6.setText(showday);
			day6.setTag(showMonthYear);
			if(showdays-1>0){
				day5.setText(String.valueOf(showdays-1));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(showdays-1+showLmonthdays));
				day5.setTag(showLMonthYear);
			}
			if(showdays-2>0){
				day4.setText(String.valueOf(showdays-2));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(showdays-2+showLmonthdays));
				day4.setTag(showLMonthYear);
			}
			if(showdays-3>0){
				day3.setText(String.valueOf(showdays-3));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(showdays-3+showLmonthdays));
				day3.setTag(showLMonthYear);
			}
			if(showdays-4>0){
				day2.setText(String.valueOf(showdays-4));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(showdays-4+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			if(showdays-5>0){
				day1.setText(String.valueOf(showdays-5));
				day1.setTag(showMonthYear);
				month.setText(showmonth+"月");
			}else{
				day1.setText(String.valueOf(showdays-5+showLmonthdays));
				day1.setTag(showLMonthYear);
				month.setText(showLmonth);
			}
			if(showdays+1<=showMonthdays){
				day7.setText(String.valueOf(showdays+1));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(showdays+1-showMonthdays));
				day7.setTag(showNextMonthYear);
			}
		}
		// year follows the month label, which showLastWeek and showNextWeek page from.
		if (im==1&&month.getText().toString().equals(showLmonth)) {
			year=year-1;
		}
		// Posting message 2 replays courseList into the new week. Called from initView it is still
		// the empty initial list, so cells fill only when findCourse posts again after its fetch.
		Message inforMessage = Message.obtain(handler, 2);
		inforMessage.sendToTarget();
		return weekName;
	}
	
	/**
	 * 点击跳到课程信息详情页面
	 */
	@Override
	public void onClick(View view) {
		// One intent serves every cell case; arrow clicks never use it.
		Intent intent=new Intent(this,SyllabusDetailInfo.class);
		switch (view.getId()) {
		case R.id.syllabus_title_left:
			showLastWeek();
			break;
		case R.id.syllabus_title_right:
			showNextWeek();
			break;
		case R.id.day1_am_course1:
			// Only a cell setCourse filled passes this test, since initCourse leaves text and tag
			// as "". A filled cell's tag is the Integer course ID, passed to SyllabusDetailInfo as
			// the intent's action string.
			if(!day1AmCourse1.getText().toString().equals("")&&!day1AmCourse1.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day1AmCourse1.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day1_pm_course1:
			if(!day1PmCourse1.getText().toString().equals("")&&!day1PmCourse1.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day1PmCourse1.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day2_am_course2:
			if(!day2AmCourse2.getText().toString().equals("")&&!day2AmCourse2.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day2AmCourse2.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day2_pm_course2:
			if(!day2PmCourse2.getText().toString().equals("")&&!day2PmCourse2.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day2PmCourse2.getTag()));
				startActivity(intent);
			}
			
			break;
		case R.id.day3_am_course3:
			if(!day3AmCourse3.getText().toString().equals("")&&!day3AmCourse3.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day3AmCourse3.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day3_pm_course3:
			if(!day3PmCourse3.getText().toString().equals("")&&!day3PmCourse3.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day3PmCourse3.getTag()));
				startActivity(intent);
			}
			
			break;
		case R.id.day4_am_course4:
			if(!day4AmCourse4.getText().toString().equals("")&&!day4AmCourse4.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day4AmCourse4.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day4_pm_course4:
			if(!day4PmCourse4.getText().toString().equals("")&&!day4PmCourse4.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day4PmCourse4.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day5_am_course5:
			if(!day5AmCourse5.getText().toString().equals("")&&!day5AmCourse5.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day5AmCourse5.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day5_pm_course5:
			if(!day5PmCourse5.getText().toString().equals("")&&!day5PmCourse5.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day5PmCourse5.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day6_am_course6:
			if(!day6AmCourse6.getText().toString().equals("")&&!day6AmCourse6.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day6AmCourse6.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day6_pm_course6:
			if(!day6PmCourse6.getText().toString().equals("")&&!day6PmCourse6.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day6PmCourse6.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day7_am_course7:
			if(!day7AmCourse7.getText().toString().equals("")&&!day7AmCourse7.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day7AmCourse7.getTag()));
				startActivity(intent);
			}
			break;
		case R.id.day7_pm_course7:
			if(!day7PmCourse7.getText().toString().equals("")&&!day7PmCourse7.getTag().equals("")){
				intent.setAction(Integer.toString((Integer) day7PmCourse7.getTag()));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageResume() {

	}

	@Override
	public void onPagePause() {

	}

	@Override
	public void onPageDestroy() {

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng page timing: onResume starts and onPause ends the page named "SyllabusFragment",
		// pairing one start with one end per visible stretch.
		MobclickAgent.onPageEnd("SyllabusFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SyllabusFragment");
	}
	
	public void showLastWeek(){
		// Moves the week back seven days using only what is on screen: the month label, the year
		// field and the seven day numbers. Each column's number minus 7 is its new day if still
		// positive; otherwise it wraps by adding a month length.
		String showMonthText=month.getText().toString();
		int showLmonthdays=getLastMonthDays(showMonthText);
		int showMonthdays=getCurMonthDays(showMonthText);
		String showLmonth=showLastMonth(showMonthText);
		// Previous-month key, taking year-1 only when the previous month is December. It is built
		// before year itself changes below.
		String showLMonthYear=new StringBuilder().append(showLmonth=="12月"?year-1:year).append(showLmonth.substring(0, showLmonth.indexOf("月"))).toString();
		String showMonthYear=new StringBuilder().append(year).append(showMonthText.substring(0, showMonthText.indexOf("月"))).toString();
		int fday1=Integer.parseInt(day1.getText().toString())-7;
		int fday2=Integer.parseInt(day2.getText().toString())-7;
		int fday3=Integer.parseInt(day3.getText().toString())-7;
		int fday4=Integer.parseInt(day4.getText().toString())-7;
		int fday5=Integer.parseInt(day5.getText().toString())-7;
		int fday6=Integer.parseInt(day6.getText().toString())-7;
		int fday7=Integer.parseInt(day7.getText().toString())-7;
		// Crossing from a January week into December moves year back, after both keys above were
		// built from the old year.
		if(showLmonth=="12月"&&fday1<=0){
			year=year-1;
		}
		// day1 stays in the label month. Later columns that drop to zero or below were showing
		// next-month days, so they get the label month's length added. Example with label 4月 and
		// days 28,29,30,1,2,3,4: minus 7 gives 21,22,23,-6,-5,-4,-3, and the last four become 24
		// to 27 April.
		if(fday1>0){
			day1.setText(String.valueOf(fday1));
			day1.setTag(showMonthYear);
			if(fday2>0){
				day2.setText(String.valueOf(fday2));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(fday2+showMonthdays));
				day2.setTag(showMonthYear);
			}
			if(fday3>0){
				day3.setText(String.valueOf(fday3));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(fday3+showMonthdays));
				day3.setTag(showMonthYear);
			}
			if(fday4>0){
				day4.setText(String.valueOf(fday4));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(fday4+showMonthdays));
				day4.setTag(showMonthYear);
			}
			if(fday5>0){
				day5.setText(String.valueOf(fday5));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(fday5+showMonthdays));
				day5.setTag(showMonthYear);
			}
			if(fday6>0){
				day6.setText(String.valueOf(fday6));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(fday6+showMonthdays));
				day6.setTag(showMonthYear);
			}
			if(fday7>0){
				day7.setText(String.valueOf(fday7));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(fday7+showMonthdays));
				day7.setTag(showMonthYear);
			}
		}else{
			// day1 falls in the previous month, which becomes the label. Example with label 5月 and
			// days 3 to 9: minus 7 gives -4 to 2, so with April's 30 days the week reads
			// 26,27,28,29,30,1,2, the first five with the April key.
			month.setText(showLmonth);
			day1.setText(String.valueOf(fday1+showLmonthdays));
			day1.setTag(showLMonthYear);
			if(fday2>0){
				day2.setText(String.valueOf(fday2));
				day2.setTag(showMonthYear);
			}else{
				day2.setText(String.valueOf(fday2+showLmonthdays));
				day2.setTag(showLMonthYear);
			}
			if(fday3>0){
				day3.setText(String.valueOf(fday3));
				day3.setTag(showMonthYear);
			}else{
				day3.setText(String.valueOf(fday3+showLmonthdays));
				day3.setTag(showLMonthYear);
			}
			if(fday4>0){
				day4.setText(String.valueOf(fday4));
				day4.setTag(showMonthYear);
			}else{
				day4.setText(String.valueOf(fday4+showLmonthdays));
				day4.setTag(showLMonthYear);
			}
			if(fday5>0){
				day5.setText(String.valueOf(fday5));
				day5.setTag(showMonthYear);
			}else{
				day5.setText(String.valueOf(fday5+showLmonthdays));
				day5.setTag(showLMonthYear);
			}
			if(fday6>0){
				day6.setText(String.valueOf(fday6));
				day6.setTag(showMonthYear);
			}else{
				day6.setText(String.valueOf(fday6+showLmonthdays));
				day6.setTag(showLMonthYear);
			}
			if(fday7>0){
				day7.setText(String.valueOf(fday7));
				day7.setTag(showMonthYear);
			}else{
				day7.setText(String.valueOf(fday7+showLmonthdays));
				day7.setTag(showLMonthYear);
			}
		}
		// Clears the cells before message 2 refills them, so courses from the week just left don't
		// stay on screen. The handler runs after this method returns, by which time all seven
		// labels carry their new text and tags.
		initCourse();
		Message inforMessage = Message.obtain(handler, 2);
		inforMessage.sendToTarget();
	}
	
	public void showNextWeek(){
		// Moves the week forward seven days: add 7 to each column and subtract the label month's
		// length from any that pass it.
		String showMonthText=month.getText().toString();
		String showNextmonth=showNextMonth(showMonthText);
		// Next-month key, using year+1 only when the next month is January; it is built before
		// year changes.
		String showNextMonthYear = new StringBuilder().append(showNextmonth=="1月"?year+1:year).append(showNextmonth.substring(0, showNextmonth.indexOf("月"))).toString();
		String showMonthYear = new StringBuilder().append(year).append(showMonthText.substring(0, showMonthText.indexOf("月"))).toString();
		int showMonthdays=getCurMonthDays(showMonthText);
		int fday1=Integer.parseInt(day1.getText().toString())+7;
		int fday2=Integer.parseInt(day2.getText().toString())+7;
		int fday3=Integer.parseInt(day3.getText().toString())+7;
		int fday4=Integer.parseInt(day4.getText().toString())+7;
		int fday5=Integer.parseInt(day5.getText().toString())+7;
		int fday6=Integer.parseInt(day6.getText().toString())+7;
		int fday7=Integer.parseInt(day7.getText().toString())+7;
		// Leaving a December week for January moves year forward.
		if(showNextmonth=="1月"&&fday1>showMonthdays){
			year=year+1;
		}
		// day1 passing the month's end moves the label to the next month.
		if(fday1>showMonthdays){
			month.setText(showNextmonth);
			day1.setText(String.valueOf(fday1-showMonthdays));
			day1.setTag(showNextMonthYear);
		}else{
			day1.setText(String.valueOf(fday1));
			day1.setTag(showMonthYear);
		}
		if(fday2>showMonthdays){
			day2.setText(String.valueOf(fday2-showMonthdays));
			day2.setTag(showNextMonthYear);
		}else{
			day2.setText(String.valueOf(fday2));
			// A column that stays within the month length is still a next-month day when it is
			// smaller than fday1, because the current week had already wrapped. Example with label
			// 4月 and days 28,29,30,1,2,3,4: plus 7 gives 35,36,37,8,9,10,11. day1 becomes 5 May
			// and the label 5月, and day4's 8 is below 35, so it takes the May key too.
			if(fday2>fday1){
				day2.setTag(showMonthYear);
			}else{
				day2.setTag(showNextMonthYear);
			}
			
		}
		if(fday3>showMonthdays){
			day3.setText(String.valueOf(fday3-showMonthdays));
			day3.setTag(showNextMonthYear);
		}else{
			day3.setText(String.valueOf(fday3));
			if(fday3>fday1){
				day3.setTag(showMonthYear);
			}else{
				day3.setTag(showNextMonthYear);
			}
		}
		if(fday4>showMonthdays){
			day4.setText(String.valueOf(fday4-showMonthdays));
			day4.setTag(showNextMonthYear);
		}else{
			day4.setText(String.valueOf(fday4));
			if(fday4>fday1){
				day4.setTag(showMonthYear);
			}else{
				day4.setTag(showNextMonthYear);
			}
		}
		if(fday5>showMonthdays){
			day5.setText(String.valueOf(fday5-showMonthdays));
			day5.setTag(showNextMonthYear);
		}else{
			day5.setText(String.valueOf(fday5));
			if(fday5>fday1){
				day5.setTag(showMonthYear);
			}else{
				day5.setTag(showNextMonthYear);
			}
		}
		if(fday6>showMonthdays){
			day6.setText(String.valueOf(fday6-showMonthdays));
			day6.setTag(showNextMonthYear);
		}else{
			day6.setText(String.valueOf(fday6));
			if(fday6>fday1){
				day6.setTag(showMonthYear);
			}else{
				day6.setTag(showNextMonthYear);
			}
		}
		if(fday7>showMonthdays){
			day7.setText(String.valueOf(fday7-showMonthdays));
			day7.setTag(showNextMonthYear);
		}else{
			day7.setText(String.valueOf(fday7));
			if(fday7>fday1){
				day7.setTag(showMonthYear);
			}else{
				day7.setTag(showNextMonthYear);
			}
		}
		// As in showLastWeek, cells are cleared before the refill message is posted.
		initCourse();
		Message inforMessage = Message.obtain(handler, 2);
		inforMessage.sendToTarget();
	}
	
	public int getLastMonthDays(String month){
		// Returns the length of the month before the given label. It gives 30 when the label
		// follows a 30-day month, February's 28 or 29 for 3月, and 31 otherwise, including 1月 since
		// December precedes it. The leap test uses the year field, e.g. 29 in 2024 and 28 in 2023.
		int showMonthdays=31;
		if (month.equals("5月")||month.equals("7月")||month.equals("10月")||month.equals("12月")) {
			showMonthdays = 30;
		}else if(month.equals("3月")){
			if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
				showMonthdays = 29;
			}else{
				showMonthdays = 28;
			}
		}
		return showMonthdays;
	}
	
	public int getCurMonthDays(String month){
		// Returns the length of the labelled month itself. It gives 30 for April, June, September
		// and November, and 28 or 29 for February by the leap rule on year: divisible by 4 and not
		// by 100, or by 400. Any other label gets 31.
		int showMonthdays=31;
		if (month.equals("4月")||month.equals("6月")||month.equals("9月")||month.equals("11月")) {
			showMonthdays = 30;
		}else if(month.equals("2月")){
			if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
				showMonthdays = 29;
			}else{
				showMonthdays = 28;
			}
		}
		return showMonthdays;
	}
	
	public String showLastMonth(String showNMonth){
		// Steps a "N月" label back one month, so "1月" gives "12月" and "10月" gives "9月". Only 10月,
		// 11月 and 12月 are read as two digits; every other label is read from its first character
		// and must be 1月 to 9月. getLastMonth below applies the same steps and is the one
		// DateToWeek calls.
		String showLmonth=showNMonth;
		String monthNumber=null;
		if(showLmonth.equals("10月")||showLmonth.equals("11月")||showLmonth.equals("12月")){
			monthNumber=showLmonth.substring(0, 2);
		}else{
			monthNumber=showLmonth.substring(0, 1);
		}
		if(monthNumber.equals("1")){
			showLmonth="12月";
		}else{
			showLmonth=String.valueOf(Integer.parseInt(monthNumber)-1)+"月";
		}
		return showLmonth;
	}
	
	public String getLastMonth(String showNMonth){
		String showLmonth=showNMonth;
		String monthNumber=null;
		if(showLmonth.equals("10月")||showLmonth.equals("11月")||showLmonth.equals("12月")){
			monthNumber=showLmonth.substring(0, 2);
		}else{
			monthNumber=showLmonth.substring(0, 1);
		}
		if(monthNumber.equals("1")){
			showLmonth="12月";
		}else{
			showLmonth=String.valueOf(Integer.parseInt(monthNumber)-1)+"月";
		}
		return showLmonth;
	}
	
	public String showNextMonth(String showNMonth){
		// Steps a label forward one month with the same parsing, wrapping "12月" to "1月".
		String showLmonth=showNMonth;
		String monthNumber=null;
		if(showLmonth.equals("10月")||showLmonth.equals("11月")||showLmonth.equals("12月")){
			monthNumber=showLmonth.substring(0, 2);
		}else{
			monthNumber=showLmonth.substring(0, 1);
		}
		if(monthNumber.equals("12")){
			showLmonth="1月";
		}else{
			showLmonth=String.valueOf(Integer.parseInt(monthNumber)+1)+"月";
		}
		return showLmonth;
	}
	
	public void findCourse() {
		// Fetches the class's courses only for a user ID other than 0; with ID 0 it does nothing,
		// not even a toast.
		if(VideoUser.getUser().getUserID()!=0){
			if (Utils.isNetworkConnected(this)) {
				// The request runs off the UI thread. onPostExecute, back on the UI thread,
				// reports failures as toasts and on success stores the list and posts message 2.
				new AsyncTask<Void, Void, ApiBack>() {
					@Override
					protected ApiBack doInBackground(Void... params) {
						ApiBack apiBack = null;
						// Values are read when the task runs, after initView has set classid.
						int classID=classid;
						int userID=VideoUser.getUser().getUserID();
						int schoolID=VideoUser.getUser().getBelongSchoolID();
						try {
							// A network exception leaves apiBack null, which onPostExecute shows
							// as the server-error toast, the same message used when there is no
							// connection.
							apiBack = ApiJsonParser.getCourses(classID,userID,schoolID);
						} catch (ApiNetException e) {
							e.printStackTrace();
						}
						return apiBack;
					}
					@Override
					protected void onPostExecute(ApiBack result) {
						if (result == null) {
							Toast.makeText(SyllabusItemActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
						} else {
							// Flag 0 means success here; any other flag shows the get-course
							// failure toast and leaves courseList as it was.
							if ((result.getFlag()) == 0) {
								// The parsed courses are read through Courses.getCoursesList(),
								// not from result.
								courseList=Courses.getCoursesList();
								Message inforMessage = Message.obtain(handler, 2);
								inforMessage.sendToTarget();
							} else {
								Toast.makeText(SyllabusItemActivity.this, getResources().getString(R.string.get_course_fail), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}.execute();
			} else {
				Toast.makeText(SyllabusItemActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Built on the thread creating the activity, so handleMessage runs on that thread's looper.
	 * Message 2 is the only one acted on: it walks courseList and hands each course to setCourse,
	 * which fills cells but never clears them, so callers clear first when needed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				for (Courses course: courseList) {
					setCourse(course);
				}
				break;
			default:
				break;
			}
		}
	};
	
	public void setCourse(Courses course){
		// Places one course in the matching day's morning or afternoon cell. Day and month are
		// reparsed as integers to drop leading zeros. For example, day "05" and month "03" in 2024
		// give day "5" and key "20243", the same forms DateToWeek and the paging methods write.
		String day=Utils.formatTime(course.getCourseDate(), "dd");
		if (Integer.parseInt(day)<10) {
			day=String.valueOf(Integer.parseInt(day));
		}
		String month=Utils.formatTime(course.getCourseDate(), "MM");
		String year=Utils.formatTime(course.getCourseDate(), "yyyy");
		if (Integer.parseInt(month)<10) {
			month=String.valueOf(Integer.parseInt(month));
		}
		String courseYearandMonth=new StringBuilder().append(year).append(month).toString();
		// Both the year-month tag and the day number must match. A course outside the shown week
		// matches no column and is skipped, and only the first matching column is used.
		if(courseYearandMonth.equals(day1.getTag())&&day.equals(day1.getText().toString())){
			// "上午" selects the morning cell and "下午" the afternoon one; any other value places
			// nothing. A second course in the same slot overwrites the first.
			if(course.getAMPM().equals("上午")){
				day1AmCourse1.setText(course.getCourseName());
				// The Integer tag is what onClick casts back to build the detail intent.
				day1AmCourse1.setTag(Integer.valueOf(course.getCourseID()));
				day1AmCourse1.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day1PmCourse1.setText(course.getCourseName());
				day1PmCourse1.setTag(Integer.valueOf(course.getCourseID()));
				day1PmCourse1.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day2.getTag())&&day.equals(day2.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day2AmCourse2.setText(course.getCourseName());
				day2AmCourse2.setTag(Integer.valueOf(course.getCourseID()));
				day2AmCourse2.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day2PmCourse2.setText(course.getCourseName());
				day2PmCourse2.setTag(Integer.valueOf(course.getCourseID()));
				day2PmCourse2.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day3.getTag())&&day.equals(day3.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day3AmCourse3.setText(course.getCourseName());
				day3AmCourse3.setTag(Integer.valueOf(course.getCourseID()));
				day3AmCourse3.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day3PmCourse3.setText(course.getCourseName());
				day3PmCourse3.setTag(Integer.valueOf(course.getCourseID()));
				day3PmCourse3.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day4.getTag())&&day.equals(day4.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day4AmCourse4.setText(course.getCourseName());
				day4AmCourse4.setTag(Integer.valueOf(course.getCourseID()));
				day4AmCourse4.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day4PmCourse4.setText(course.getCourseName());
				day4PmCourse4.setTag(Integer.valueOf(course.getCourseID()));
				day4PmCourse4.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day5.getTag())&&day.equals(day5.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day5AmCourse5.setText(course.getCourseName());
				day5AmCourse5.setTag(Integer.valueOf(course.getCourseID()));
				day5AmCourse5.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day5PmCourse5.setText(course.getCourseName());
				day5PmCourse5.setTag(Integer.valueOf(course.getCourseID()));
				day5PmCourse5.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day6.getTag())&&day.equals(day6.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day6AmCourse6.setText(course.getCourseName());
				day6AmCourse6.setTag(Integer.valueOf(course.getCourseID()));
				day6AmCourse6.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day6PmCourse6.setText(course.getCourseName());
				day6PmCourse6.setTag(Integer.valueOf(course.getCourseID()));
				day6PmCourse6.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}else if(courseYearandMonth.equals(day7.getTag())&&day.equals(day7.getText().toString())){
			if(course.getAMPM().equals("上午")){
				day7AmCourse7.setText(course.getCourseName());
				day7AmCourse7.setTag(Integer.valueOf(course.getCourseID()));
				day7AmCourse7.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}else if(course.getAMPM().equals("下午")){
				day7PmCourse7.setText(course.getCourseName());
				day7PmCourse7.setTag(Integer.valueOf(course.getCourseID()));
				day7PmCourse7.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_style_circle));
			}
		}
	}
	
	public void initCourse(){
		// Empties all fourteen cells, setting text and tag both to "", which onClick's guard
		// treats as nothing to open. It also restores the white background in place of setCourse's
		// highlight.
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
