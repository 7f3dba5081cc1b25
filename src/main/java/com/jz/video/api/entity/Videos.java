/*
 * Parses pages of video JSON into Videos objects appended to one static ArrayList shared by all
 * screens. resetVideosList clears it for a fresh load, and addToVideosList appends each page.
 * Nothing removes duplicates by id, so adding the same page twice lists its videos twice. Screens
 * read the live list through getVideosList and see later appends without fetching again.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video of the lists. The parsed videos are kept in one shared list.
 */
public class Videos {
	private static final String TAG = "Videos";
	private int id;
	private String title;
	private String iconURL;
	private String videoURL;
	/**
	 * teacherID is a string read with getString, unlike the int id, so a numeric value arrives as
	 * its text.
	 */
	private String teacherID;
	private String courseName;
	private int videoTime;
	private int loveNum;
	private int myLove;
	private int readDone;
	private int playTime;
	private int createDate;

	/**
	 * Shared and only appended to; callers clear it through resetVideosList.
	 */
	private static List<Videos> videosList = new ArrayList<Videos>();

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getVideoURL() {
		return videoURL;
	}
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
	public String getTeacherID() {
		return teacherID;
	}
	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public int getVideoTime() {
		return videoTime;
	}
	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}
	public int getLoveNum() {
		return loveNum;
	}
	public void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}
	public int getMyLove() {
		return myLove;
	}
	public void setMyLove(int myLove) {
		this.myLove = myLove;
	}
	public int getReadDone() {
		return readDone;
	}
	public void setReadDone(int readDone) {
		this.readDone = readDone;
	}
	public int getPlayTime() {
		return playTime;
	}
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}
	public int getCreateDate() {
		return createDate;
	}
	public void setCreateDate(int createDate) {
		this.createDate = createDate;
	}

	public static void resetVideosList() {
		videosList.clear();
	}

	/**
	 * Appends to videosList without clearing it. Every key is required: a missing key throws
	 * JSONException, which ends the loop with earlier entries kept and the rest dropped.
	 */
	public static void addToVideosList(JSONArray sizeArr) {
		// Logs the page size at error level on every call.
		Log.e(TAG, "addToVideosList" + sizeArr.length());
		Videos v = null;
		JSONObject video = null;
		try {
			for (int i = 0; i < sizeArr.length(); i++) {
				// A non-object element throws here and ends the loop the same way a missing key
				// does.
				video = sizeArr.getJSONObject(i);
				v = new Videos();
				// All twelve keys are required. The first missing or non-numeric one throws and
				// drops that video and every later one: in a page of 10 whose 4th item lacks
				// playTime, only 3 videos are added.
				v.setId(video.getInt("id"));
				v.setTitle(video.getString("title"));
				v.setIconURL(video.getString("iconURL"));
				v.setVideoURL(video.getString("videoURL"));
				v.setTeacherID(video.getString("teacherID"));
				v.setCourseName(video.getString("courseName"));
				v.setVideoTime(video.getInt("videoTime"));
				v.setLoveNum(video.getInt("loveNum"));
				v.setMyLove(video.getInt("myLove"));
				v.setReadDone(video.getInt("readDone"));
				v.setPlayTime(video.getInt("playTime"));
				v.setCreateDate(video.getInt("createDate"));
				// Added only after every field is set, so readers never see a partly filled video.
				videosList.add(v);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live shared list (an ArrayList), not a copy.
	 */
	public static List<Videos> getVideosList() {
		return videosList;
	}
}
