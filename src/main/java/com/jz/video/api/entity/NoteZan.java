/*
 * Plain data holder with no parsing and no shared state: five int fields, each read and written
 * only through its getter and setter, and each 0 until a setter runs. Unlike the other entity
 * classes here, it has no static list and no method that reads JSON, so whoever builds one must
 * call each setter.
 */
package com.jz.video.api.entity;

/**
 * VideoNotes赞
 * 
 */
public class NoteZan {
	/**
	 *  表id
	 */
	private int noteZanID;
	/**
	 * videoNoteID
	 */
	private int noteID;
	/**
	 * 我是否赞过
	 */
	private int myZan;
	/**
	 * 用户ID
	 */
	private int userID;
	/**
	 * 视频Id
	 */
	private int videoID;
	/**
	 * @return the noteZanID
	 */
	public int getNoteZanID() {
		return noteZanID;
	}
	/**
	 * @param noteZanID the noteZanID to set
	 */
	public void setNoteZanID(int noteZanID) {
		this.noteZanID = noteZanID;
	}
	/**
	 * @return the noteID
	 */
	public int getNoteID() {
		return noteID;
	}
	/**
	 * @param noteID the noteID to set
	 */
	public void setNoteID(int noteID) {
		this.noteID = noteID;
	}
	/**
	 * @return the myZan
	 */
	public int getMyZan() {
		return myZan;
	}
	/**
	 * @param myZan the myZan to set
	 */
	public void setMyZan(int myZan) {
		this.myZan = myZan;
	}
	/**
	 * @return the userID
	 */
	public int getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * @return the videoID
	 */
	public int getVideoID() {
		return videoID;
	}
	/**
	 * @param videoID the videoID to set
	 */
	public void setVideoID(int videoID) {
		this.videoID = videoID;
	}
	
	
	
}
