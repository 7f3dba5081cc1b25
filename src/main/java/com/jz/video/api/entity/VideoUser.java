/*
 * Holds one static VideoUser and a static list of classmates, both filled from JSON objects with
 * the same key set. initializeUser overwrites the single user in place, while initClassmatesList
 * rebuilds the classmates list from scratch with fresh instances. The class is Serializable, so a
 * VideoUser can be passed where Java serialization is used; the static user and list are not part
 * of that serialized state.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoUser implements Serializable {
	private static final String TAG = "VideoUser";
	/**
	 * Created when the class loads and never reassigned; getUser always returns this same
	 * instance, with 0 and null fields until initializeUser runs.
	 */
	private static VideoUser user = new VideoUser();
	/**
	 * Shared by every caller and returned as is by getClassmatesList; initClassmatesList clears
	 * it, so any list a caller already holds is emptied too.
	 */
	private static List<VideoUser> classmatesList = new ArrayList<VideoUser>();
	private int userID;
	private String eid;
	private String iosEid;
	private String name;
	private String password;
	private String nickname;
	private String img;
	private String email;
	private String sex;
	private String birthday;
	private int classID;
	private String thumbIconUrl;
	private int groupID;
	private int isCommittee;
	private String belongUnit;
	private String roomNo;
	private String mobile;
	private String phoneNo;
	private int valid;
	private String position;
	private int score;
	/**
	 * schoolID is a String while belongSchoolID is an int; initializeUser reads the first with
	 * getString and the second with getInt, so the two keys are parsed differently.
	 */
	private String schoolID;
	private String signature;
	private String qq;
	private String classPosition;
	private int belongSchoolID;
	private int powerLevel;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * @return the powerLevel
	 */
	public int getPowerLevel() {
		return powerLevel;
	}

	/**
	 * @param powerLevel the powerLevel to set
	 */
	public void setPowerLevel(int powerLevel) {
		this.powerLevel = powerLevel;
	}
	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getIosEid() {
		return iosEid;
	}

	public void setIosEid(String iosEid) {
		this.iosEid = iosEid;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getIsCommittee() {
		return isCommittee;
	}

	public void setIsCommittee(int isCommittee) {
		this.isCommittee = isCommittee;
	}

	public String getBelongUnit() {
		return belongUnit;
	}

	public void setBelongUnit(String belongUnit) {
		this.belongUnit = belongUnit;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getSchoolID() {
		return schoolID;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getClassPosition() {
		return classPosition;
	}

	public void setClassPosition(String classPosition) {
		this.classPosition = classPosition;
	}

	public int getBelongSchoolID() {
		return belongSchoolID;
	}

	public void setBelongSchoolID(int belongSchoolID) {
		this.belongSchoolID = belongSchoolID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * @param birthday
	 *            the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Writes into the shared user instead of building a new object, so references obtained from
	 * getUser see the change at once.
	 */
	public static void initializeUser(JSONObject usr) {
		Log.e(TAG, "initializeUser");
		// Keys are read in this order into the live object, so a missing key leaves a mix: if
		// "classID" is absent, userID through signature get the new values, while classID and
		// every field after it keep the old ones, and the exception is only printed.
		try {
			user.setUserID(usr.getInt("userID"));
			user.setIosEid(usr.getString("iosEid"));
			user.setEid(usr.getString("eid"));
			user.setName(usr.getString("name"));
			user.setPassword(usr.getString("password"));
			user.setNickname(usr.getString("nickname"));
			user.setSex(usr.getString("sex"));
			// The JSON key is "birthdate" while the field is birthday; renaming either side breaks
			// this mapping.
			user.setBirthday(usr.getString("birthdate"));
			user.setEmail(usr.getString("email"));
			user.setSignature(usr.getString("signature"));
			user.setClassID(usr.getInt("classID"));
			user.setThumbIconUrl(usr.getString("thumbIconUrl"));
			user.setGroupID(usr.getInt("groupID"));
			user.setIsCommittee(usr.getInt("isCommittee"));
			user.setBelongUnit(usr.getString("belongUnit"));
			user.setRoomNo(usr.getString("roomNo"));
			user.setMobile(usr.getString("mobile"));
			// powerLevel is read here but not in initClassmatesList, so classmate entries built
			// there leave powerLevel at 0.
			user.setPowerLevel(usr.getInt("powerLevel"));
			user.setPhoneNo(usr.getString("phoneNo"));
			user.setValid(usr.getInt("valid"));
			user.setPosition(usr.getString("position"));
			user.setScore(usr.getInt("score"));
			user.setSchoolID(usr.getString("schoolID"));
			user.setQq(usr.getString("qq"));
			user.setClassPosition(usr.getString("classPosition"));
			user.setBelongSchoolID(usr.getInt("belongSchoolID"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared instance itself, so setters called on it by one caller change it for all.
	 */
	public static VideoUser getUser() {
		return user;
	}

	/**
	 * Rebuilds the classmates list from an array of user objects, creating one new VideoUser per
	 * element.
	 */
	public static void initClassmatesList(JSONArray sizeArr) {
		JSONObject user_json;
		// This local shadows the static user field, so the loop fills new objects and never
		// touches the shared user.
		VideoUser user;
		int i;

		Log.e(TAG, "initClassmatesList" + sizeArr.length());
		// Cleared before the length check, so an empty array leaves no classmates instead of the
		// previous set.
		classmatesList.clear();
		if (!(sizeArr.length() > 0))
			return;
		
		// One try covers all elements: a bad element k stops the loop, keeping classmates 0 to k-1
		// and dropping the rest.
		try {
			for (i = 0; i < sizeArr.length(); i++) {
				user_json = sizeArr.getJSONObject(i);
				user = new VideoUser();
				
				user.setUserID(user_json.getInt("userID"));
				user.setIosEid(user_json.getString("iosEid"));
				user.setEid(user_json.getString("eid"));
				user.setName(user_json.getString("name"));
				user.setPassword(user_json.getString("password"));
				user.setNickname(user_json.getString("nickname"));
				user.setSex(user_json.getString("sex"));
				user.setBirthday(user_json.getString("birthdate"));
				user.setNickname(user_json.getString("nickname"));
				user.setEmail(user_json.getString("email"));
				user.setSignature(user_json.getString("signature"));
				user.setClassID(user_json.getInt("classID"));
				user.setThumbIconUrl(user_json.getString("thumbIconUrl"));
				user.setGroupID(user_json.getInt("groupID"));
				user.setIsCommittee(user_json.getInt("isCommittee"));
				user.setBelongUnit(user_json.getString("belongUnit"));
				user.setRoomNo(user_json.getString("roomNo"));
				user.setMobile(user_json.getString("mobile"));
				user.setPhoneNo(user_json.getString("phoneNo"));
				user.setValid(user_json.getInt("valid"));
				user.setPosition(user_json.getString("position"));
				user.setScore(user_json.getInt("score"));
				user.setSchoolID(user_json.getString("schoolID"));
				user.setQq(user_json.getString("qq"));
				user.setClassPosition(user_json.getString("classPosition"));
				user.setBelongSchoolID(user_json.getInt("belongSchoolID"));
				// Added only after every key was read, so no partly filled classmate enters the
				// list.
				classmatesList.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static List<VideoUser> getClassmatesList() {
		return classmatesList;
	}

	/**
	 * Builds a one-line dump of the fields for logging; password and powerLevel are not included.
	 */
	@Override
	public String toString() {
		return "VideoUser [userID=" + userID + ", eid=" + eid + ", iosEid="
				+ iosEid + ", name=" + name
				+ ", nickname=" + nickname + ", img=" + img + ", email="
				+ email + ", sex=" + sex + ", birthday=" + birthday
				+ ", classID=" + classID + ", thumbIconUrl=" + thumbIconUrl
				+ ", groupID=" + groupID + ", isCommittee=" + isCommittee
				+ ", belongUnit=" + belongUnit + ", roomNo=" + roomNo
				+ ", mobile=" + mobile + ", phoneNo=" + phoneNo + ", valid="
				+ valid + ", position=" + position + ", score=" + score
				+ ", schoolID=" + schoolID + ", signature=" + signature
				+ ", qq=" + qq + ", classPosition=" + classPosition
				+ ", belongSchoolID=" + belongSchoolID + "]";
	}
	

}
