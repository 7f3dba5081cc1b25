/*
 * Parses an array of message JSON objects into Message instances and keeps them in one static list
 * shared by the whole process, next to a static unread count that is set separately.
 * initMessagesList must run before getMessagesList returns anything, and each call replaces the
 * previous contents. The instance fields are plain holders filled from the JSON keys of the same
 * names.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
	private static final String TAG = "Message";
	private int msgID;
	private int hasSurvay;
	private int schoolID;
	private int createTime;
	private String title;
	private String content;

	/**
	 * Shared by every caller: initMessagesList empties and refills it, and getMessagesList hands
	 * out this same object, so any list a caller already holds changes with each refill.
	 */
	private static List<Message> messagesList = new ArrayList<Message>();
	/**
	 * Not derived from messagesList; it holds only what setUnreadMsg last stored, and is 0 until
	 * then.
	 */
	private static int unreadMsgCount;

	/**
	 * @return the msgID
	 */
	public int getMsgID() {
		return msgID;
	}

	/**
	 * @param msgID
	 *            the msgID to set
	 */
	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	/**
	 * @return the hasSurvay
	 */
	public int getHasSurvay() {
		return hasSurvay;
	}

	/**
	 * @param hasSurvay
	 *            the hasSurvay to set
	 */
	public void setHasSurvay(int hasSurvay) {
		this.hasSurvay = hasSurvay;
	}

	/**
	 * @return the schoolID
	 */
	public int getSchoolID() {
		return schoolID;
	}

	/**
	 * @param schoolID
	 *            the schoolID to set
	 */
	public void setSchoolID(int schoolID) {
		this.schoolID = schoolID;
	}

	/**
	 * @return the createTime
	 */
	public int getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public static void initMessagesList(JSONArray sizeArr) {
		Log.e(TAG, "initMessagesList" + sizeArr.length());
		JSONObject message;
		Message newMessage;
		int i;
		
		// Cleared before the length check, so an empty array leaves the list empty instead of
		// keeping the old messages.
		messagesList.clear();
		if (!(sizeArr.length() > 0))
			return;
		
		// One try wraps the whole loop: if element 2 of 5 lacks a key such as "hasSurvay",
		// elements 0 and 1 stay in the list, 2 to 4 are dropped, and the exception is only
		// printed.
		try {
			for (i = 0; i < sizeArr.length(); i++) {
				message = sizeArr.getJSONObject(i);
				newMessage = new Message();
				
				newMessage.setMsgID(message.getInt("msgID"));
				newMessage.setSchoolID(message.getInt("schoolID"));
				newMessage.setCreateTime(message.getInt("createTime"));
				newMessage.setContent(message.getString("content"));
				newMessage.setTitle(message.getString("title"));
				newMessage.setHasSurvay(message.getInt("hasSurvay"));
				messagesList.add(newMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static List<Message> getMessagesList() {
		return messagesList;
	}

	public static void setUnreadMsg(int cnt) {
		unreadMsgCount = cnt;
	}

	public static int getUnreadMsg() {
		return unreadMsgCount;
	}
	
	
}
