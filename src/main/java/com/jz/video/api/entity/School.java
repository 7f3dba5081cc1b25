/*
 * Plain holder for one school's data, with no parsing and no static state. Every field, including
 * schoolName, rulesURL and introURL, is typed int, so callers pass and receive numbers, not text,
 * through the matching getters and setters. Each field is 0 until its setter runs, so a fresh
 * School reads as all zeros.
 */
package com.jz.video.api.entity;

/**
 * 学校
 * 
 */
public class School {
	/**
	 * 学校ID
	 */
	private int schoolID;
	/**
	 * 名称 
	 */
	private int schoolName;
	/**
	 * 层次
	 */
	private int level;
	/**
	 * 规则URL
	 */
	private int rulesURL;
	/**
	 * 介绍URL
	 */
	private int introURL;
	/**
	 * 城市
	 */
	private int city;	
	/**
	 * @return the schoolID
	 */
	public int getSchoolID() {
		return schoolID;
	}
	/**
	 * @param schoolID the schoolID to set
	 */
	public void setSchoolID(int schoolID) {
		this.schoolID = schoolID;
	}
	/**
	 * @return the schoolName
	 */
	public int getSchoolName() {
		return schoolName;
	}
	/**
	 * @param schoolName the schoolName to set
	 */
	public void setSchoolName(int schoolName) {
		this.schoolName = schoolName;
	}
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * @return the rulesURL
	 */
	public int getRulesURL() {
		return rulesURL;
	}
	/**
	 * @param rulesURL the rulesURL to set
	 */
	public void setRulesURL(int rulesURL) {
		this.rulesURL = rulesURL;
	}
	/**
	 * @return the introURL
	 */
	public int getIntroURL() {
		return introURL;
	}
	/**
	 * @param introURL the introURL to set
	 */
	public void setIntroURL(int introURL) {
		this.introURL = introURL;
	}
	/**
	 * @return the city
	 */
	public int getCity() {
		return city;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(int city) {
		this.city = city;
	}	
	
	
}
