/*
 * Parses JSON arrays of classes into MyClass objects and appends them to one static list shared
 * across the process. addToClassList only appends, so a fresh load needs resetClassList first,
 * while later pages can be appended directly. Readers get the live list through getclassList. It
 * is a plain ArrayList, so loading and reading must happen on one thread or under outside locking.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class (course group) of the user's class list. The parsed classes are kept in one shared list.
 */
public class MyClass {
	private static final String TAG = "MyClass";
	private int classID;
	private String className;
	private String classTeacher;
	/**
	 * startDate and endDate are ints read with getInt, the form that Utils.formatTime takes.
	 */
	private int startDate;
	private int endDate;

	/**
	 * Shared and only appended to; callers clear it through resetClassList.
	 */
	private static List<MyClass> classList = new ArrayList<MyClass>();

	public int getClassID() {
		return classID;
	}
	public void setClassID(int classID) {
		this.classID = classID;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassTeacher() {
		return classTeacher;
	}
	public void setClassTeacher(String classTeacher) {
		this.classTeacher = classTeacher;
	}
	/**
	 * @return the start date in seconds since the epoch
	 */
	public int getStartDate() {
		return startDate;
	}
	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the end date in seconds since the epoch
	 */
	public int getEndDate() {
		return endDate;
	}
	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public static void resetClassList() {
		classList.clear();
	}

	/**
	 * Appends to classList without clearing it. Every key is required: a missing key throws
	 * JSONException, which ends the loop with earlier entries kept and the rest dropped.
	 */
	public static void addToClassList(JSONArray sizeArr) {
		// Logs the incoming count at error level on every call.
		Log.e(TAG, "addToClassList" + sizeArr.length());
		MyClass c = null;
		JSONObject cls = null;
		try {
			for (int i = 0; i < sizeArr.length(); i++) {
				// getJSONObject throws when an element is not an object, which ends the loop just
				// as a missing key does.
				cls = sizeArr.getJSONObject(i);
				c = new MyClass();
				// getInt also accepts a numeric string such as "12" and throws for anything that
				// is not a number.
				c.setClassID(cls.getInt("classID"));
				c.setClassName(cls.getString("className"));
				c.setClassTeacher(cls.getString("classTeacher"));
				c.setStartDate(cls.getInt("startDate"));
				c.setEndDate(cls.getInt("endDate"));
				// Added only after all five keys were read, so a failing element is never half
				// added.
				classList.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live shared list, not a copy.
	 */
	public static List<MyClass> getclassList() {
		return classList;
	}
}
