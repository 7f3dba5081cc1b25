package com.jz.video.main.myactivity;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helper of the date picking screens: turns a "yyyy-MM-dd" date text, as the date fields
 * show it, into the Calendar a date picker starts from ("2014-03-09" gives 9 March 2014, 00:00;
 * text that is no such date gives the current time).
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public Calendar getCalendarByInintData(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			calendar.setTime(sdf.parse(initDateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
