/*
 * Parses an array of video-type JSON objects into VideoType instances held in one static list for
 * the process, which getVideoTypesList hands back as the live object. Each entry keeps an id, icon
 * URL, type name, status and num, read from the JSON keys of the same names.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoType {
	private static final String TAG = "VideoType";
	private int id;
	private String iconURL;
	private String videoType;
	private int status;
	private int num;
	
	private static List<VideoType> videoTypesList = new ArrayList<VideoType>();
	
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the iconURL
	 */
	public String getIconURL() {
		return iconURL;
	}
	/**
	 * @param iconURL the iconURL to set
	 */
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	/**
	 * @return the videoType
	 */
	public String getVideoType() {
		return videoType;
	}
	/**
	 * @param videoType the videoType to set
	 */
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}
	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}
	public static void initVideoTypesList (JSONArray sizeArr) {
		Log.e(TAG, "initVideoTypesList" + sizeArr.length());
		JSONObject videoTypes;
		int i;
		VideoType vType;
		
		// The clear sits inside this check, so an empty array keeps the previously loaded types
		// instead of emptying the list; Message and VideoUser, by contrast, clear first.
		if(sizeArr.length() > 0) {
			videoTypesList.clear();
			// A JSONException from any element ends the loop: types parsed before it stay, later
			// ones are dropped, and the old entries are already gone because the list was cleared
			// first.
			try {
				for( i = 0; i < sizeArr.length(); i++){
					videoTypes = sizeArr.getJSONObject(i);
					
					vType = new VideoType();
					
					vType.setId(videoTypes.getInt("id"));
					vType.setIconURL(videoTypes.getString("iconURL"));
					vType.setVideoType(videoTypes.getString("videoType"));
					vType.setStatus(videoTypes.getInt("status"));
					vType.setNum(videoTypes.getInt("num"));
					vType.setIconURL(videoTypes.getString("iconURL"));
					videoTypesList.add(vType);
			
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public static List<VideoType> getVideoTypesList() {
		return videoTypesList;
	}
	@Override
	public String toString() {
		return "VideoType [id=" + id + ", iconURL=" + iconURL
				+ ", videoType=" + videoType + ", status=" + status + ", num="
				+ num + "]";
	}
	
}
