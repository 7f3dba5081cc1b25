/*
 * Turns arrays of note JSON objects into VideoNote instances and appends them to one static list
 * shared across the process. Filling is split into two calls: resetVideoNotesList empties the list
 * and addToVideoNotesList appends to it, so successive arrays accumulate until the next reset.
 * getVideoNotesList hands back the live list, and toString prints every field for logging.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoNote {
	private static final String TAG = "VideoNotes";
	private int id;
	private int videoID;
	private int userID;
	private String thumbIconUrl;
	private String name;
	private String noteText;
	private int createTime;
	private int zan;
	private int myZan;
	
	/**
	 * addToVideoNotesList never clears this; only resetVideoNotesList empties it, so adding the
	 * same array twice holds every note twice.
	 */
	private static List<VideoNote> videoNoteList = new ArrayList<VideoNote>();
	
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMyZan() {
		return myZan;
	}
	public void setMyZan(int myZan) {
		this.myZan = myZan;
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
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the thumbIconUrl
	 */
	public String getThumbIconUrl() {
		return thumbIconUrl;
	}
	/**
	 * @param thumbIconUrl the thumbIconUrl to set
	 */
	public void setThumbIconUrl(String thumbIconUrl) {
		this.thumbIconUrl = thumbIconUrl;
	}

	/**
	 * @return the createTime
	 */
	public int getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the zan
	 */
	public int getZan() {
		return zan;
	}
	/**
	 * @param zan the zan to set
	 */
	public void setZan(int zan) {
		this.zan = zan;
	}
	/**
	 * @return the noteText
	 */
	public String getNoteText() {
		return noteText;
	}
	/**
	 * @param noteText the noteText to set
	 */
	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}
	public static void resetVideoNotesList() {
		videoNoteList.clear();
	}
	public static void addToVideoNotesList (JSONArray sizeArr) {
		Log.e(TAG, "addToVideoNotesList" + sizeArr.length());
		JSONObject videoNotes;
		int i;
		VideoNote vNote;
		
		// An empty array adds nothing and leaves the current list untouched.
		if(sizeArr.length() > 0) {
			// The try covers the whole loop: a missing key in element k stops parsing there,
			// keeping notes 0 to k-1 that were already appended and skipping the rest.
			try {
				for( i = 0; i < sizeArr.length(); i++){
					videoNotes = sizeArr.getJSONObject(i);
					
					vNote = new VideoNote();
					
					vNote.setId(videoNotes.getInt("id"));
					vNote.setVideoID(videoNotes.getInt("videoID"));
					vNote.setUserID(videoNotes.getInt("userID"));
					vNote.setName(videoNotes.getString("name"));
					vNote.setThumbIconUrl(videoNotes.getString("thumbIconUrl"));
					vNote.setNoteText(videoNotes.getString("noteText"));
					vNote.setCreateTime(videoNotes.getInt("createTime"));
					vNote.setZan(videoNotes.getInt("zan"));
					vNote.setMyZan(videoNotes.getInt("myZan"));
					// The note is added only after all nine keys were read, so a half-filled
					// VideoNote never enters the list.
					videoNoteList.add(vNote);
					Log.e("lmk","VideoNote="+vNote.getId()+"--"+vNote.getNoteText());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns the same list object, not a copy, so a later reset empties it for every holder.
	 */
	public static List<VideoNote> getVideoNotesList() {
		return videoNoteList;
	}
	@Override
	public String toString() {
		return "VideoNote [id=" + id + ", videoID=" + videoID + ", userID="
				+ userID + ", name=" + name + ", thumbIconUrl=" + thumbIconUrl
				+ ", noteText=" + noteText + ", createTime=" + createTime
				+ ", zan=" + zan + ", myZan=" + myZan + "]";
	}
	
}
