/*
 * Turns each server call made through Api into an ApiBack result and, on success, stores the
 * reply's data in static state held by the entity classes. Every method follows one path. It calls
 * the matching Api method and throws ApiNetException when the returned ApiMessage reports failure.
 * Otherwise it parses the text as a JSON object, where the boolean "result" picks flag 0 (true) or
 * 1 (false) and "msg" becomes the ApiBack message. List and detail endpoints hand the named array
 * or object to a static method of an entity class before the flag is set, so the data itself never
 * travels in ApiBack. A JSONException is only printed, so the caller gets whatever ApiBack held at
 * the failing read.
 */
package com.jz.video.api;

import android.util.Log;

import com.jz.video.api.entity.CourseComment;
import com.jz.video.api.entity.CourseZan;
import com.jz.video.api.entity.Courses;
import com.jz.video.api.entity.Feedback;
import com.jz.video.api.entity.Message;
import com.jz.video.api.entity.MyClass;
import com.jz.video.api.entity.Rules;
import com.jz.video.api.entity.VideoNote;
import com.jz.video.api.entity.VideoTeacher;
import com.jz.video.api.entity.VideoType;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.api.entity.Videos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no state of its own; the only state it changes lives
 * in VideoUser, Videos, VideoType, VideoNote, VideoTeacher, Courses, CourseComment, MyClass,
 * Feedback, Message and Rules.
 */
public class ApiJsonParser {
	/**
	 * Tag used by every log line here, including the error-level lines in updateUserImage.
	 */
	private static final String TAG = "ApiJsonParser";
	private static final String TAG_ERR = "ApiJsonParser_ERR";

	/**
	 * Forwards mobile, pwd and eid to Api.login. When "result" is true, the "user" object goes to
	 * VideoUser.initializeUser before the flag is set. A success reply without "user" therefore
	 * throws first, leaving the flag unset and initializeUser uncalled.
	 */
	public static ApiBack login(String mobile, String pwd, String eid)
			throws ApiNetException {
		ApiMessage msg = Api.login(mobile, pwd, eid);
		ApiBack back = new ApiBack();
		// A false isFlag is reported by exception, not by flag 1, so callers handle a server
		// refusal and a failed request on separate paths.
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				// getBoolean throws when "result" is absent, which skips both the flag and msg.
				// With "result" present but "msg" absent, the flag is set while msg stays unset.
				if (backInfo.getBoolean("result")) {
					VideoUser.initializeUser(backInfo.getJSONObject("user"));
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				// The parse error is printed and swallowed; the method still returns back with
				// only the fields set before the failing read.
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Paged fetch: start, offset and the filters are forwarded unchanged. The array goes to
	 * Videos.addToVideosList without a resetVideosList call, unlike getFavVideos and
	 * getTaskVideos, so this method does not clear what earlier calls stored.
	 */
	public static ApiBack getVideos(int start, int offset, int powerLevel,
			String videoType, int userID, String title, int videoTypeID)
			throws ApiNetException {
		ApiMessage msg = Api.getVideos(start, offset, powerLevel, videoType,
				userID, title, videoTypeID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray videosArr = backInfo.getJSONArray("videos");
					// "msg" is read here for logging, before the list is touched, so a success
					// reply without "msg" throws at this line and no videos are added.
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + videosArr.length());
					Videos.addToVideosList(videosArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Takes only userID and does no paging. resetVideosList runs after "videos" and "msg" have
	 * both been read, so a malformed reply leaves the previous video list as it was instead of
	 * emptying it.
	 */
	public static ApiBack getFavVideos(int userID) throws ApiNetException {
		ApiMessage msg = Api.getFavVideos(userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray videosArr = backInfo.getJSONArray("videos");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + videosArr.length());
					Videos.resetVideosList();
					Videos.addToVideosList(videosArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Same reset-then-add order as getFavVideos, for the videos selected by userID and classID.
	 */
	public static ApiBack getTaskVideos(int userID, int classID)
			throws ApiNetException {
		ApiMessage msg = Api.getTaskVideos(userID, classID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray videosArr = backInfo.getJSONArray("videos");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + videosArr.length());
					Videos.resetVideosList();
					Videos.addToVideosList(videosArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Takes no arguments; the "videoTypes" array is passed whole to VideoType.initVideoTypesList.
	 */
	public static ApiBack getVideoTypes() throws ApiNetException {
		ApiMessage msg = Api.getVideoTypes();
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray typesArr = backInfo.getJSONArray("videoTypes");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + typesArr.length());
					VideoType.initVideoTypesList(typesArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Returns no data. The flag alone carries the server's answer for this userID and classID: 0
	 * when "result" is true, 1 when false.
	 */
	public static ApiBack checkAttend(int userID, int classID)
			throws ApiNetException {
		ApiMessage msg = Api.checkAttend(userID, classID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Paged like getVideos. The "notes" array goes to VideoNote.addToVideoNotesList, with no reset
	 * done here.
	 */
	public static ApiBack getVideoNotes(int start, int offset, int videoID,
			int userID) throws ApiNetException {
		ApiMessage msg = Api.getVideoNotes(start, offset, videoID, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray notesArr = backInfo.getJSONArray("notes");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + notesArr.length());
					VideoNote.addToVideoNotesList(notesArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Write call: noteText, videoID, userID and open are forwarded as given, and no local note
	 * list is changed by the reply.
	 */
	public static ApiBack addVideoNote(String noteText, int videoID,
			int userID, int open) throws ApiNetException {
		ApiMessage msg = Api.addVideoNote(noteText, videoID, userID, open);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Forwards noteZan with the video, user and note ids; the reply only sets the flag and msg.
	 */
	public static ApiBack addVideoNoteZan(int noteZan, int videoID, int userID,
			int noteID) throws ApiNetException {
		ApiMessage msg = Api.addVideoNoteZan(noteZan, videoID, userID, noteID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Forwards zan for one video and user; no local state changes on success.
	 */
	public static ApiBack addVideoZan(int zan, int videoID, int userID)
			throws ApiNetException {
		ApiMessage msg = Api.addVideoZan(zan, videoID, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * watchTime and readDone are forwarded without range checks here; the reply only sets the flag
	 * and msg.
	 */
	public static ApiBack addVideoRead(int watchTime, int videoID, int userID,
			int readDone) throws ApiNetException {
		ApiMessage msg = Api.addVideoRead(watchTime, videoID, userID, readDone);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The single "teacher" object goes to VideoTeacher.initializeTeacher, in the same way login
	 * stores the user.
	 */
	public static ApiBack getVideoTeacher(int teacherID) throws ApiNetException {
		ApiMessage msg = Api.getVideoTeacher(teacherID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					VideoTeacher.initializeTeacher(backInfo
							.getJSONObject("teacher"));
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Fills the same Videos store as getVideos and getFavVideos and, like getVideos, does not
	 * reset it first.
	 */
	public static ApiBack getTeacherVideos(int teacherID, int powerLevel,
			int userID) throws ApiNetException {
		ApiMessage msg = Api.getTeacherVideos(teacherID, powerLevel, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray videosArr = backInfo.getJSONArray("videos");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + videosArr.length());
					Videos.addToVideosList(videosArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The "courses" array goes to Courses.initCoursesList; classID, userID and schoolID are
	 * forwarded unchanged.
	 */
	public static ApiBack getCourses(int classID, int userID, int schoolID)
			throws ApiNetException {
		ApiMessage msg = Api.getCourses(classID, userID, schoolID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray coursesArr = backInfo.getJSONArray("courses");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + coursesArr.length());
					Courses.initCoursesList(coursesArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The whole CourseZan object is handed to Api.zanCourse; the reply maps to the flag only.
	 */
	public static ApiBack zanCourse(CourseZan courseZan) throws ApiNetException {
		ApiMessage msg = Api.zanCourse(courseZan);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Posts comment text for a course within a class; nothing local is refreshed, so stored
	 * comments change only through getCourceComments.
	 */
	public static ApiBack addComment(int courseID, String comments,
			int userID, int classID) throws ApiNetException {
		ApiMessage msg = Api.addComment(courseID, comments, userID,classID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Keyed by courseID alone, with no paging arguments, unlike the note and video fetches.
	 */
	public static ApiBack getCourceComments(int courseID)
			throws ApiNetException {
		ApiMessage msg = Api.getCourceComments(courseID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray commentsArr = backInfo.getJSONArray("comments");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + commentsArr.length());
					// Comments come from "comments". The stored list changes only on a successful
					// reply; an entry that does not parse leaves the flag unset.
					CourseComment.initCommentsList(commentsArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * startdate and enddate are passed as strings with no format check here. The "classes" array
	 * from each page goes to MyClass.addToClassList, with no reset done here.
	 */
	public static ApiBack getClassList(int start, int offset, int userID,
			String startdate, String enddate) throws ApiNetException {
		ApiMessage msg = Api.getClassList(start, offset, userID, startdate,
				enddate);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray classesArr = backInfo.getJSONArray("classes");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + classesArr.length());
					MyClass.addToClassList(classesArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The "users" array goes to VideoUser.initClassmatesList, a different VideoUser method from
	 * the initializeUser call that login makes.
	 */
	public static ApiBack getClassmates(int classID, int groupID, int userID)
			throws ApiNetException {
		ApiMessage msg = Api.getClassmates(classID, groupID, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray usersArr = backInfo.getJSONArray("users");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + usersArr.length());
					VideoUser.initClassmatesList(usersArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Sends the feedback text together with the given VideoUser object; the reply only sets the
	 * flag and msg.
	 */
	public static ApiBack addFeedback(String feedback, VideoUser user)
			throws ApiNetException {
		ApiMessage msg = Api.addFeedback(feedback, user);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Forwards classID, attanduserID and userID unchanged; the flag alone reports the outcome.
	 */
	public static ApiBack addFansUser(int classID, int attanduserID, int userID)
			throws ApiNetException {
		ApiMessage msg = Api.addFansUser(classID, attanduserID, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Paged by start and offset within a school. The "feedbacks" array goes to
	 * Feedback.addToFDsList, with no reset done here.
	 */
	public static ApiBack getFDs(int schoolID, int start, int offset)
			throws ApiNetException {
		ApiMessage msg = Api.getFDs(schoolID, start, offset);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray fdsArr = backInfo.getJSONArray("feedbacks");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + fdsArr.length());
					Feedback.addToFDsList(fdsArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Forwards localIMGURL to Api.updateUserImage. It is the only update call here that also
	 * changes local state on success, by writing the returned icon URL into the current VideoUser.
	 */
	public static ApiBack updateUserImage(int userID ,String localIMGURL)
			throws ApiNetException {
		Log.v(TAG, "--------updateUserImage()--------");
		Log.v(TAG, "--------userID--------" + userID);
		Log.v(TAG, "--------localIMGURL--------" + localIMGURL);

		ApiMessage msg = Api.updateUserImage(userID ,localIMGURL);
		ApiBack back = new ApiBack();
		// These two lines run before the isFlag check, so the raw reply text is logged at error
		// level on every call, including successful ones.
		Log.d(TAG, "-----------------msg.isFlag()--------------" + msg.isFlag());
		Log.e(TAG, "-------------error:------------" + msg.getMsg());
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					Log.d(TAG, "------更新头像成功------");
					// The success flag is set only once "thumbIconUrl" is read. A success reply
					// without that key therefore returns no flag and no msg, and the local icon
					// URL stays unchanged. The local update also needs VideoUser.getUser() to
					// be non-null here. A null throws NullPointerException, which the
					// JSONException handler below does not catch.
					// 获取更新后的头像地址
					String thumbIconUrl = backInfo.getString("thumbIconUrl");
					Log.e(TAG, thumbIconUrl);
					// 更新本地VideoUser
					VideoUser.getUser().setThumbIconUrl(thumbIconUrl);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
				// Besides the printed stack trace, the parse error is also logged under TAG.
				Log.e(TAG, "-------------error:------------" + e.toString());
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The "messages" array goes to Message.initMessagesList; schoolID, userID, start and offset
	 * are forwarded unchanged.
	 */
	public static ApiBack getMessages(int schoolID, int userID, int start,
			int offset) throws ApiNetException {
		ApiMessage msg = Api.getMessages(schoolID, userID, start, offset);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray messageArr = backInfo.getJSONArray("messages");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + messageArr.length());
					Message.initMessagesList(messageArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Only a count comes back. "unreadMsgNum" is read before "msg", so a success reply without the
	 * count stores nothing and sets no flag.
	 */
	public static ApiBack getUnreadMsgCount(int schoolID, int userID)
			throws ApiNetException {
		ApiMessage msg = Api.getUnreadMsgCount(schoolID, userID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					int unreadMsgCount = backInfo.getInt("unreadMsgNum");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					// The count is kept in Message, not in ApiBack, so callers read it from there
					// after a flag of 0.
					Message.setUnreadMsg(unreadMsgCount);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * Sends the given VideoUser to the server. Unlike updateUserImage, nothing local is updated on
	 * success, so the caller's object is the only copy of the change on this side.
	 */
	public static ApiBack updateOtherUserInfo(VideoUser videoUser)
			throws ApiNetException {
		ApiMessage msg = Api.updateOtherUserInfo(videoUser);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

	/**
	 * The "rules" array for the school goes to Rules.initRulesList. As in every method here, a
	 * missing "rules" key throws before the flag is set.
	 */
	public static ApiBack getRules(int schoolID) throws ApiNetException {
		ApiMessage msg = Api.getRules(schoolID);
		ApiBack back = new ApiBack();
		if (msg.isFlag()) {
			String content = msg.getMsg();
			Log.v(TAG, content);
			try {
				JSONObject backInfo = new JSONObject(content);
				if (backInfo.getBoolean("result")) {
					JSONArray ruleArr = backInfo.getJSONArray("rules");
					Log.v(TAG, "msg=" + backInfo.getString("msg"));
					Log.v(TAG, "backInfos array size =" + ruleArr.length());
					Rules.initRulesList(ruleArr);
					back.setFlag(0);
				} else {
					back.setFlag(1);
				}
				back.setMsg(backInfo.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			throw new ApiNetException("error:" + msg.getMsg());
		}
		return back;
	}

}
