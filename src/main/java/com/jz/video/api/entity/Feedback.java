/*
 * Builds Feedback entries from JSON arrays and appends them to one static list that every caller
 * shares. Unlike the other parsers here, addToFDsList never clears the list. A fresh load
 * therefore calls resetFDsList first, while further arrays can be added with more addToFDsList
 * calls. Each element must carry all nine keys, because every value is read with a throwing
 * getter.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback {
	private int id;
	private int userID;
	private String thumbIconUrl;
	private String content;
	private String schoolReply;
	private int createTime;
	private int replyTime;
	private int replyOwnerID;
	private int schoolID;
	
	/**
	 * Shared static list. Only resetFDsList empties it; addToFDsList only appends.
	 */
	public static List<Feedback> fdList = new ArrayList<Feedback>();
	private static final String TAG = "Feedback";
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getThumbIconUrl() {
		return thumbIconUrl;
	}
	public void setThumbIconUrl(String thumbIconUrl) {
		this.thumbIconUrl = thumbIconUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSchoolReply() {
		return schoolReply;
	}
	public void setSchoolReply(String schoolReply) {
		this.schoolReply = schoolReply;
	}
	public int getCreateTime() {
		return createTime;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public int getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(int replyTime) {
		this.replyTime = replyTime;
	}
	public int getReplyOwnerID() {
		return replyOwnerID;
	}
	public void setReplyOwnerID(int replyOwnerID) {
		this.replyOwnerID = replyOwnerID;
	}
	public int getSchoolID() {
		return schoolID;
	}
	public void setSchoolID(int schoolID) {
		this.schoolID = schoolID;
	}
	/**
	 * Empties the shared list; call this before addToFDsList when the new array should replace,
	 * not extend, the current entries.
	 */
	public static void resetFDsList() {
		fdList.clear();
	}
	public static void addToFDsList(JSONArray sizeArr) {
		// The length is logged at error level on every call. A null array throws
		// NullPointerException here, before any parsing.
		Log.e(TAG, "addToFDsList"+sizeArr.length());
		// For a zero-length array nothing is added, and the list keeps whatever earlier calls put
		// there.
		if (sizeArr.length() > 0) {
			Feedback f = null;
			JSONObject fd = null;
			try {
				for (int i = 0; i < sizeArr.length(); i++) {
					fd = sizeArr.getJSONObject(i);
					f = new Feedback();
					// Every key is required. If any is missing or of the wrong type, getInt or
					// getString throws: the entry being built is dropped, later elements are
					// skipped, and entries added earlier stay.
					f.setId(fd.getInt("id"));
					f.setUserID(fd.getInt("userID"));
					f.setThumbIconUrl(fd.getString("thumbIconUrl"));
					f.setContent(fd.getString("content"));
					f.setSchoolReply(fd.getString("schoolReply"));
					f.setCreateTime(fd.getInt("createTime"));
					f.setReplyTime(fd.getInt("replyTime"));
					f.setReplyOwnerID(fd.getInt("replyOwnerID"));
					f.setSchoolID(fd.getInt("schoolID"));
					// An entry is added only after all nine fields are set, so the list never
					// holds a half-filled Feedback.
					fdList.add(f);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the shared list itself. Later resetFDsList or addToFDsList calls change what the
	 * caller holds.
	 */
	public static List<Feedback> getFeedbacksList(){
		return fdList;
	}

}
