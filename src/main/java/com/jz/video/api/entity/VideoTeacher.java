/*
 * Keeps a single process-wide VideoTeacher and refills its fields from a teacher JSON object.
 * initializeTeacher writes into that one instance instead of creating a new one, so a reference
 * obtained earlier from getTeacher sees the new values. Before any initialization, getTeacher
 * still returns an object, with its int fields 0 and its string fields null.
 */
package com.jz.video.api.entity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTeacher {
	private static final String TAG = "VideoTeacher";
	/**
	 * Created when the class loads and never replaced; every initializeTeacher call changes it in
	 * place.
	 */
	private static VideoTeacher teacher = new VideoTeacher();

	private int teacherID;
	private String teacherNameen;
	private String teacherName;
	private String school;
	private String jobRemark;
	private String teacherIntroduce;
	private String iconURL;
	private int zan;

	/**
	 * @return the teacherID
	 */
	public int getTeacherID() {
		return teacherID;
	}

	/**
	 * @param teacherID the teacherID to set
	 */
	public void setTeacherID(int teacherID) {
		this.teacherID = teacherID;
	}

	/**
	 * @return the teacherNameen
	 */
	public String getTeacherNameen() {
		return teacherNameen;
	}

	/**
	 * @param teacherNameen the teacherNameen to set
	 */
	public void setTeacherNameen(String teacherNameen) {
		this.teacherNameen = teacherNameen;
	}

	/**
	 * @return the teacherName
	 */
	public String getTeacherName() {
		return teacherName;
	}
	/**
	 * @param teacherName the teacherName to set
	 */
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}


	/**
	 * @return the school
	 */
	public String getSchool() {
		return school;
	}

	/**
	 * @param school the school to set
	 */
	public void setSchool(String school) {
		this.school = school;
	}

	/**
	 * @return the jobRemark
	 */
	public String getJobRemark() {
		return jobRemark;
	}

	/**
	 * @param jobRemark the jobRemark to set
	 */
	public void setJobRemark(String jobRemark) {
		this.jobRemark = jobRemark;
	}

	/**
	 * @return the teacherIntroduce
	 */
	public String getTeacherIntroduce() {
		return teacherIntroduce;
	}

	/**
	 * @param teacherIntroduce the teacherIntroduce to set
	 */
	public void setTeacherIntroduce(String teacherIntroduce) {
		this.teacherIntroduce = teacherIntroduce;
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
	 * Returns nothing and rethrows nothing, so a caller can tell that a read failed only by
	 * inspecting the fields afterward.
	 */
	public static void initializeTeacher(JSONObject tc) {
		Log.e(TAG, "initializeTeacher");
		
		// Keys are read one by one into the live object, so a failure is partial: if "school" is
		// missing, teacherID, teacherNameen and teacherName already hold the new values, while
		// school, jobRemark, teacherIntroduce, iconURL and zan keep the previous teacher's data.
		try {
			teacher.setTeacherID(tc.getInt("teacherID"));
			teacher.setTeacherNameen(tc.getString("teacherNameen"));
			teacher.setTeacherName(tc.getString("teacherName"));
			teacher.setSchool(tc.getString("school"));
			teacher.setJobRemark(tc.getString("jobRemark"));
			teacher.setTeacherIntroduce(tc.getString("teacherIntroduce"));
			teacher.setIconURL(tc.getString("iconURL"));
			teacher.setZan(tc.getInt("zan"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the shared object, not a copy, so changes made through its setters by one caller are
	 * seen by all.
	 */
	public static VideoTeacher getTeacher() {
		return teacher;
	}

	@Override
	public String toString() {
		return "VideoTeacher [teacherID=" + teacherID + ", teacherNameen="
				+ teacherNameen + ", teacherName=" + teacherName + ", school="
				+ school + ", jobRemark=" + jobRemark + ", teacherIntroduce="
				+ teacherIntroduce + ", iconURL=" + iconURL + ", zan=" + zan
				+ "]";
	}

}
