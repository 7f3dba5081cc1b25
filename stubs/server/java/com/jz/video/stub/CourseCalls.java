package com.jz.video.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stub server's timetable calls: a user's classes in a term (classes table), a class's courses
 * (courses table) as the user sees them, and the ratings and comments that users store per course
 * (coursezans, coursecomments).
 */
class CourseCalls {
	static void register(StubServer s) {
		s.on("learn.class.getlist", (data, request) -> {
			int userID = data.optInt("userID");
			if (s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			long from = data.optLong("startdate");
			long to = data.optLong("enddate");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			JSONArray classes = s.table("classes");
			for (int i = 0; i < classes.length(); i++) {
				JSONObject c = classes.getJSONObject(i);
				if (inClass(c, userID) && c.getLong("startDate") >= from && c.getLong("endDate") <= to) {
					mine.add(c);
				}
			}
			JSONArray page = new JSONArray();
			for (JSONObject c : StubServer.page(mine, data)) {
				page.put(new JSONObject().put("classID", c.getInt("classID")).put("className", c.getString("className"))
						.put("classTeacher", c.getString("classTeacher")).put("startDate", c.getLong("startDate"))
						.put("endDate", c.getLong("endDate")));
			}
			return StubServer.reply(true, page.length() > 0 ? "获取成功" : "没有更多班级了").put("classes", page);
		});

		s.on("learn.course.getcourses", (data, request) -> {
			JSONObject c = s.find("classes", "classID", data.optInt("classID"));
			if (c == null) {
				return StubServer.reply(false, "班级不存在");
			}
			int userID = data.optInt("userID");
			if (!inClass(c, userID)) {
				return StubServer.reply(false, "您不是该班学员");
			}
			JSONArray out = new JSONArray();
			JSONArray courses = s.table("courses");
			for (int i = 0; i < courses.length(); i++) {
				JSONObject course = courses.getJSONObject(i);
				if (course.getInt("classID") == c.getInt("classID")) {
					int id = course.getInt("courseID");
					out.put(new JSONObject(course.toString()).put("zan", ratings(s, id))
							.put("myZan", s.has("coursezans", "userID", userID, "courseID", id) ? 1 : 0));
				}
			}
			return StubServer.reply(true, "获取成功").put("courses", out);
		});

		s.on("learn.course.zancourse", (data, request) -> {
			int courseID = data.optInt("courseID");
			int userID = data.optInt("userID");
			if (s.find("courses", "courseID", courseID) == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "课程或用户不存在");
			}
			if (s.has("coursezans", "userID", userID, "courseID", courseID)) {
				return StubServer.reply(false, "您已评价过该课程");
			}
			JSONObject zan = new JSONObject().put("id", nextID(s.table("coursezans"), "id")).put("userID", userID)
					.put("courseID", courseID).put("zan", data.optInt("zan"));
			for (int i = 1; i <= 10; i++) {
				int score = data.optInt("zanDetail" + i);
				if (score < 1 || score > (i == 6 || i == 7 ? 15 : 10)) {
					return StubServer.reply(false, "评分无效");
				}
				zan.put("zanDetail" + i, score);
			}
			s.table("coursezans").put(zan);
			return StubServer.reply(true, "评价成功");
		});

		s.on("learn.course.addcomment", (data, request) -> {
			int courseID = data.optInt("courseID");
			int userID = data.optInt("userID");
			if (s.find("courses", "courseID", courseID) == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "课程或用户不存在");
			}
			String text = data.optString("comments");
			if (text.trim().isEmpty()) {
				return StubServer.reply(false, "评论内容不能为空");
			}
			JSONArray comments = s.table("coursecomments");
			comments.put(new JSONObject().put("commentID", nextID(comments, "commentID")).put("courseID", courseID)
					.put("classID", data.optInt("classID")).put("userID", userID).put("comments", text)
					.put("createTime", System.currentTimeMillis() / 1000));
			return StubServer.reply(true, "发表成功");
		});

		s.on("learn.course.getcomments", (data, request) -> {
			int courseID = data.optInt("courseID");
			if (s.find("courses", "courseID", courseID) == null) {
				return StubServer.reply(false, "课程不存在");
			}
			JSONArray out = new JSONArray();
			JSONArray comments = s.table("coursecomments");
			// newest first
			for (int i = comments.length() - 1; i >= 0; i--) {
				JSONObject c = comments.getJSONObject(i);
				if (c.getInt("courseID") == courseID) {
					JSONObject user = s.find("users", "userID", c.getInt("userID"));
					out.put(new JSONObject(c.toString()).put("name", user.getString("name"))
							.put("thumbIconUrl", user.getString("thumbIconUrl")));
				}
			}
			if (out.length() == 0) {
				return StubServer.reply(false, "暂无评论");
			}
			return StubServer.reply(true, "获取成功").put("comments", out);
		});
	}

	private static boolean inClass(JSONObject c, int userID) throws Exception {
		JSONArray users = c.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getInt(i) == userID) {
				return true;
			}
		}
		return false;
	}

	private static int ratings(StubServer s, int courseID) throws Exception {
		int n = 0;
		JSONArray rows = s.table("coursezans");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("courseID") == courseID) {
				n++;
			}
		}
		return n;
	}

	private static int nextID(JSONArray rows, String key) throws Exception {
		int max = 0;
		for (int i = 0; i < rows.length(); i++) {
			max = Math.max(max, rows.getJSONObject(i).getInt(key));
		}
		return max + 1;
	}
}
