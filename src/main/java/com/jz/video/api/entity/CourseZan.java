/*
 * Plain data holder for a course's zan record: user ID, course ID, record id, a zan count and ten
 * numbered detail counters, each with a getter and setter. It has no parsing, checks or shared
 * state, so every field stays 0 until its setter is called.
 */
package com.jz.video.api.entity;

public class CourseZan {


	/**
	 * 用户ID
	 */
	private int userID;
	/**
	 * 课程ID
	 */
	private int courseID;
	/**
	 * 课程点赞ID
	 */
	private int id;
	/**
	 * 课程点赞
	 */
	private int zan;
	/**
	 * The ten detail counters are separate int fields, not an array, so code that walks them must
	 * call each getter by name. Nothing here links them to zan or sums them.
	 */
	private int zanDetail1;
	private int zanDetail2;
	private int zanDetail3;
	private int zanDetail4;
	private int zanDetail5;
	private int zanDetail6;
	private int zanDetail7;
	private int zanDetail8;
	private int zanDetail9;
	private int zanDetail10;

	
	public int getCourseID() {
		return courseID;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getZan() {
		return zan;
	}

	/**
	 * Stored as given, with no range check, so negative values are accepted.
	 */
	public void setZan(int zan) {
		this.zan = zan;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getZanDetail1() {
		return zanDetail1;
	}

	public void setZanDetail1(int zanDetail1) {
		this.zanDetail1 = zanDetail1;
	}

	public int getZanDetail2() {
		return zanDetail2;
	}

	public void setZanDetail2(int zanDetail2) {
		this.zanDetail2 = zanDetail2;
	}

	public int getZanDetail3() {
		return zanDetail3;
	}

	public void setZanDetail3(int zanDetail3) {
		this.zanDetail3 = zanDetail3;
	}

	public int getZanDetail4() {
		return zanDetail4;
	}

	public void setZanDetail4(int zanDetail4) {
		this.zanDetail4 = zanDetail4;
	}

	public int getZanDetail5() {
		return zanDetail5;
	}

	public void setZanDetail5(int zanDetail5) {
		this.zanDetail5 = zanDetail5;
	}

	public int getZanDetail6() {
		return zanDetail6;
	}

	public void setZanDetail6(int zanDetail6) {
		this.zanDetail6 = zanDetail6;
	}

	public int getZanDetail7() {
		return zanDetail7;
	}

	public void setZanDetail7(int zanDetail7) {
		this.zanDetail7 = zanDetail7;
	}

	public int getZanDetail8() {
		return zanDetail8;
	}

	public void setZanDetail8(int zanDetail8) {
		this.zanDetail8 = zanDetail8;
	}

	public int getZanDetail9() {
		return zanDetail9;
	}

	public void setZanDetail9(int zanDetail9) {
		this.zanDetail9 = zanDetail9;
	}

	public int getZanDetail10() {
		return zanDetail10;
	}

	public void setZanDetail10(int zanDetail10) {
		this.zanDetail10 = zanDetail10;
	}
}
