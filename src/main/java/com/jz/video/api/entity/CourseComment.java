/*
 * Holds one course comment per instance and parses JSON arrays of comments into a static list
 * shared by all callers. initCommentsList rebuilds that list from a JSONArray, and getCommentsList
 * hands back the same list object. Readers therefore see whatever the last full or partial parse
 * left there.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseComment {
	
	private static final String TAG = "CourseComment";
	
	/**
	 * Replaced by initCommentsList and returned directly by getCommentsList, with no copy made.
	 */
	private static List<CourseComment> coursecommentList = new ArrayList<CourseComment>();
	
    /**
	 * 课程评论ID
	 */
	private int commentID;
	/**
	 * 课程ID
	 */
	private int courseID;
	
	/**
	 * 班级ID
	 */
	private int classID;
	
	/**
	 * 评论内容
	 */
	private String comments;
	
	/**
	 * 用户ID
	 */
	private int userID;
	
	/**
	 * 创建时间
	 */
	private int createTime;
	
	/**
	 * 姓名
	 */
	private String name;
	
	/**
	 * 头像
	 */
	private String thumbIconUrl;

	public int getCommentID() {
		return commentID;
	}

	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public int getCourseID() {
		return courseID;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public String getThumbIconUrl() {
		return thumbIconUrl;
	}

	public void setThumbIconUrl(String thumbIconUrl) {
		this.thumbIconUrl = thumbIconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * An empty array returns without touching the list, so the previous comments stay in place;
	 * only a non-empty array replaces them.
	 */
	public static void initCommentsList(JSONArray sizeArr) throws JSONException {
			Log.e(TAG, "initCommentsList" + sizeArr.length());
			if (sizeArr.length() > 0) {
				// Cleared before parsing, so if an entry fails the list keeps only the entries
				// before it, and the exception goes on to the caller.
				coursecommentList.clear();
				try {
					for (int i = 0; i < sizeArr.length(); i++) {
						// All eight keys are required. getInt and getString throw JSONException
						// when a key is missing, and getInt also throws on a non-numeric value;
						// either aborts the loop at that entry.
						JSONObject comment = sizeArr.getJSONObject(i);
						CourseComment c = new CourseComment();
						c.setCommentID(comment.getInt("commentID"));
						c.setComments(comment.getString("comments"));
						c.setUserID(comment.getInt("userID"));
						// createTime is read as an int, so the JSON value must be a number or a
						// numeric string.
						c.setCreateTime(comment.getInt("createTime"));
						c.setCourseID(comment.getInt("courseID"));
						c.setClassID(comment.getInt("classID"));
						
						c.setName(comment.getString("name"));
						c.setThumbIconUrl(comment.getString("thumbIconUrl"));
						coursecommentList.add(c);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
			}
		}
	
	/**
	 * Returns the live shared list, so a caller that modifies it changes what every other caller
	 * sees.
	 */
	public static List<CourseComment> getCommentsList() {
		return coursecommentList;
	}

	@Override
	public String toString() {
		return "CourseComment [commentID=" + commentID + ", comments="
				+ comments + ", userID=" + userID + ", createTime="
				+ createTime + ", courseID=" + courseID + ", classID="
				+ classID + ", name=" + name + ", thumbIconUrl=" + thumbIconUrl
				+ "]";
	}

	
}
