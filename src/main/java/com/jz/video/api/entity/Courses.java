/*
 * Holds one course per instance, including teacher details, rating counts and document links, and
 * parses JSON arrays of courses into a static list. initCoursesList empties that list and fills it
 * with one Courses object per array entry, reading each key only when it is present.
 * getCoursesList returns the list. Callers must parse before reading, since until a call to
 * initCoursesList completes, the list is empty or still holds an earlier result.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Courses {
	
	/**
	 * Log tag used by initCoursesList.
	 */
	private static final String TAG = "Courses";
	
	/**
	 * Shared by all callers. initCoursesList replaces its contents, and getCoursesList returns this
	 * same instance rather than a copy.
	 */
	private static List<Courses> coursesList = new ArrayList<Courses>();
	/**
	 * 课程ID
	 */
	private int courseID;
	/**
	 * 学校
	 */
	private String school;
	/**
	 * 班级ID
	 */
	private int classID;
	/**
	 * 课程名称
	 */
	private String courseName;
	/**
	 * 课程类型
	 */
	private String courseType;
	/**
	 * 是否必修
	 */
	private String requiredOrNot;
	/**
	 * 课程日期
	 */
	private int courseDate;
	/**
	 * 上午下午
	 */
	private String AMPM;
	/**
	 * 课程地址
	 */
	private String address;
	/**
	 * 老师ID
	 */
	private int schTeacherID;
	/**
	 * 是否必选
	 */
	private int isNeed;
	/**
	 * 课程介绍
	 */
	private String courseDetail;
	/**
	 * 好评
	 */
	private int good;
	/**
	 * 中评
	 */
	private int common;
	/**
	 * 差评
	 */
	private int bad;
	/**
	 * 文档路径
	 */
	private String wordURL;
	/**
	 * 相关流程路径
	 */
	private String processURL;
	/**
	 * PPT路径
	 */
	private String pptURL;
	/**
	 * 老师姓名
	 */
	private String teacherName;
	/**
	 * 学历
	 */
	private String degree;
	/**
	 * 职位
	 */
	private String position;
	/**
	 * 老师介绍
	 */
	private String teacherIntroduce;
	/**
	 * 老师头像
	 */
	private String iconURL;
	/**
	 * 点赞数
	 */
	private int zan;
	/**
	 * 是否为我点赞过的课程
	 */
	private int myZan; 
	/**
	 * 备注信息
	 */
	private String remark = ""; 

	public int getCourseID() {
		return courseID;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getRequiredOrNot() {
		return requiredOrNot;
	}

	public void setRequiredOrNot(String requiredOrNot) {
		this.requiredOrNot = requiredOrNot;
	}

	public int getCourseDate() {
		return courseDate;
	}

	public void setCourseDate(int courseDate) {
		this.courseDate = courseDate;
	}

	public String getAMPM() {
		return AMPM;
	}

	/**
	 * The parameter is named aMPM so it does not shadow the field AMPM, which is why no this. is
	 * needed.
	 */
	public void setAMPM(String aMPM) {
		AMPM = aMPM;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCourseDetail() {
		return courseDetail;
	}

	public void setCourseDetail(String courseDetail) {
		this.courseDetail = courseDetail;
	}

	public String getWordURL() {
		return wordURL;
	}

	public void setWordURL(String wordURL) {
		this.wordURL = wordURL;
	}

	public String getProcessURL() {
		return processURL;
	}

	public void setProcessURL(String processURL) {
		this.processURL = processURL;
	}

	public String getPptURL() {
		return pptURL;
	}

	public void setPptURL(String pptURL) {
		this.pptURL = pptURL;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTeacherIntroduce() {
		return teacherIntroduce;
	}

	public void setTeacherIntroduce(String teacherIntroduce) {
		this.teacherIntroduce = teacherIntroduce;
	}

	public int getZan() {
		return zan;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}
	
	public int getMyZan() {
		return myZan;
	}

	public void setMyZan(int myZan) {
		this.myZan = myZan;
	}

	public int getSchTeacherID() {
		return schTeacherID;
	}

	public void setSchTeacherID(int schTeacherID) {
		this.schTeacherID = schTeacherID;
	}

	public int getIsNeed() {
		return isNeed;
	}

	public void setIsNeed(int isNeed) {
		this.isNeed = isNeed;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getCommon() {
		return common;
	}

	public void setCommon(int common) {
		this.common = common;
	}

	public int getBad() {
		return bad;
	}

	public void setBad(int bad) {
		this.bad = bad;
	}
	
	/**
	 * remark starts as "", so for a course parsed without a remark key this returns "" while the
	 * other String getters return null.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Differs from CourseComment.initCommentsList, which keeps its old list when given an empty
	 * array: passing [] here leaves the shared list empty.
	 */
	public static void initCoursesList(JSONArray sizeArr) throws JSONException {
		// Logs the array length at error level on every call, empty arrays included.
		Log.e(TAG, "initCoursesList" + sizeArr.length());
		// Cleared before the loop, also for an empty array. A JSONException midway leaves only the
		// courses parsed before the failing entry, skips the rest of the array and goes on to the
		// caller.
		coursesList.clear();
		if (sizeArr.length() > 0) {
			try {
				for (int i = 0; i < sizeArr.length(); i++) {
					// getJSONObject throws JSONException if an entry is not an object, e.g. a bare
					// number in the array.
					JSONObject course = sizeArr.getJSONObject(i);
					Courses c = new Courses();
					// Every key is optional, and a missing key leaves the field at its default: 0
					// for ints, null for Strings, "" for remark. For example, an entry
					// {"courseID":5} yields a course with only courseID set. A key that is present
					// but not convertible, such as "zan":"many", still makes getInt throw.
					if (course.has("teacherName")) {
						c.setTeacherName(course.getString("teacherName"));
					}
					if (course.has("degree")) {
						c.setDegree(course.getString("degree"));
					}
					if (course.has("position")) {
						c.setPosition(course.getString("position"));
					}
					if (course.has("teacherIntroduce")) {
						c.setTeacherIntroduce(course.getString("teacherIntroduce"));
					}
					if (course.has("iconURL")) {
						c.setIconURL(course.getString("iconURL"));
					}
					if (course.has("zan")) {
						// getInt truncates a fractional JSON number, so a zan of 3.7 is stored as
						// 3.
						c.setZan(course.getInt("zan"));
					}
					if (course.has("myZan")) {
						// myZan is stored as the raw int from the JSON; no mapping to a boolean is
						// done here.
						c.setMyZan(course.getInt("myZan"));
					}
					if (course.has("courseID")) {
						c.setCourseID(course.getInt("courseID"));
					}
					if (course.has("school")) {
						c.setSchool(course.getString("school"));
					}
					if (course.has("classID")) {
						c.setClassID(course.getInt("classID"));
					}
					if (course.has("courseName")) {
						c.setCourseName(course.getString("courseName"));
					}
					if (course.has("courseType")) {
						c.setCourseType(course.getString("courseType"));
					}
					if (course.has("requiredOrNot")) {
						c.setRequiredOrNot(course.getString("requiredOrNot"));
					}
					if (course.has("courseDate")) {
						// courseDate is read with getInt, so it must be a JSON number or a numeric
						// string; a value like "Monday" throws and ends the parse at this course.
						c.setCourseDate(course.getInt("courseDate"));
					}
					if (course.has("AMPM")) {
						c.setAMPM(course.getString("AMPM"));
					}
					if (course.has("address")) {
						c.setAddress(course.getString("address"));
					}
					if (course.has("schTeacherID")) {
						c.setSchTeacherID(course.getInt("schTeacherID"));
					}
					if (course.has("isNeed")) {
						c.setIsNeed(course.getInt("isNeed"));
					}
					if (course.has("courseDetail")) {
						c.setCourseDetail(course.getString("courseDetail"));
					}
					// good, common and bad are stored as separate counts; no total or ratio is
					// computed here.
					if (course.has("good")) {
						c.setGood(course.getInt("good"));
					}
					if (course.has("common")) {
						c.setCommon(course.getInt("common"));
					}
					if (course.has("bad")) { 
						c.setBad(course.getInt("bad"));
					}
					if (course.has("wordURL")) {
						c.setWordURL(course.getString("wordURL"));
					}
					if (course.has("processURL")) {
						c.setProcessURL(course.getString("processURL"));
					}
					if (course.has("pptURL")) {
						c.setPptURL(course.getString("pptURL"));
					}
					// When the key is present its value replaces the "" default; when it is absent
					// the default remains.
					if (course.has("remark")) {
						c.setRemark(course.getString("remark"));
					}
					
					// Added only after all keys are read, so a course whose parsing fails never
					// reaches the list.
					coursesList.add(c);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Rethrown after printing so the caller learns of the failure through the declared
				// throws clause.
				throw e;
			}
		}
	}

	/**
	 * Changes a caller makes to this list are seen by every other caller until the next
	 * initCoursesList.
	 */
	public static List<Courses> getCoursesList() {
		return coursesList;
	}

	@Override
	public String toString() {
		// Lists every field except remark.
		return "Courses [courseID=" + courseID + ", school=" + school
				+ ", classID=" + classID + ", courseName=" + courseName
				+ ", courseType=" + courseType + ", requiredOrNot="
				+ requiredOrNot + ", courseDate=" + courseDate + ", AMPM="
				+ AMPM + ", address=" + address + ", schTeacherID="
				+ schTeacherID + ", isNeed=" + isNeed + ", courseDetail="
				+ courseDetail + ", good=" + good + ", common=" + common
				+ ", bad=" + bad + ", wordURL=" + wordURL + ", processURL="
				+ processURL + ", pptURL=" + pptURL + ", teacherName="
				+ teacherName + ", degree=" + degree + ", position=" + position
				+ ", teacherIntroduce=" + teacherIntroduce + ", iconURL="
				+ iconURL + ", zan=" + zan + ", myZan=" + myZan + "]";
	}

	
}
