package com.jz.video.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stub server's calls of the my tab: study tasks and favourites (over the videos, tasks, favs
 * and reads tables), the school's messages with the users' read marks, the feedback wall, the
 * rules, attendance, and the web.guide pages that MustKnowDetailActivity shows.
 */
class SchoolCalls {
	static void register(StubServer s) {
		s.on("learn.video.gettaskvideos", (data, request) -> {
			int userID = data.optInt("userID");
			if (s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			JSONArray videos = new JSONArray();
			for (JSONObject task : rows(s, "tasks", "classID", data.optInt("classID"))) {
				videos.put(s.videoFor(s.find("videos", "id", task.getInt("videoID")), userID));
			}
			return StubServer.reply(true, "获取成功").put("videos", videos);
		});
		s.on("learn.video.getfav", (data, request) -> {
			int userID = data.optInt("userID");
			if (s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			JSONArray videos = new JSONArray();
			for (JSONObject fav : rows(s, "favs", "userID", userID)) {
				videos.put(s.videoFor(s.find("videos", "id", fav.getInt("videoID")), userID));
			}
			return StubServer.reply(true, "获取成功").put("videos", videos);
		});
		s.on("learn.school.getmessagesforapp", (data, request) -> {
			int userID = data.optInt("userID");
			if (s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			// the listed messages count as read by the user
			JSONArray messages = page(rows(s, "messages", "schoolID", data.optInt("schoolID")), data);
			for (int i = 0; i < messages.length(); i++) {
				int msgID = messages.getJSONObject(i).getInt("msgID");
				if (!s.has("msgreads", "userID", userID, "msgID", msgID)) {
					s.table("msgreads").put(new JSONObject().put("userID", userID).put("msgID", msgID));
				}
			}
			return StubServer.reply(true, "获取成功").put("messages", messages);
		});
		s.on("learn.school.getunreadmsgforapp", (data, request) -> {
			int userID = data.optInt("userID");
			if (s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			int unread = 0;
			for (JSONObject message : rows(s, "messages", "schoolID", data.optInt("schoolID"))) {
				if (!s.has("msgreads", "userID", userID, "msgID", message.getInt("msgID"))) {
					unread++;
				}
			}
			return StubServer.reply(true, "获取成功").put("unreadMsgNum", unread);
		});
		s.on("learn.school.getfeedbacks", (data, request) ->
				StubServer.reply(true, "获取成功").put("feedbacks",
						page(rows(s, "feedbacks", "schoolID", data.optInt("schoolID")), data)));
		s.on("learn.school.addfeedback", (data, request) -> {
			String content = data.optString("content").trim();
			if (s.find("users", "userID", data.optInt("userID")) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			if (content.isEmpty()) {
				return StubServer.reply(false, "意见内容不能为空");
			}
			JSONArray feedbacks = s.table("feedbacks");
			int id = 0;
			for (int i = 0; i < feedbacks.length(); i++) {
				id = Math.max(id, feedbacks.getJSONObject(i).getInt("id"));
			}
			feedbacks.put(new JSONObject().put("id", id + 1).put("userID", data.optInt("userID"))
					.put("thumbIconUrl", data.optString("thumbIconUrl")).put("content", content)
					.put("schoolReply", "").put("createTime", now()).put("replyTime", 0)
					.put("replyOwnerID", 0).put("schoolID", data.optInt("schoolID")));
			return StubServer.reply(true, "提交成功");
		});
		s.on("learn.school.getrulesforapp", (data, request) -> {
			JSONArray rules = new JSONArray();
			for (JSONObject rule : rows(s, "rules", "schoolID", data.optInt("schoolID"))) {
				rules.put(new JSONObject().put("id", rule.getInt("id")).put("title", rule.getString("title"))
						.put("url", "http://203.0.113.10/repair?do=web.guide&data=rule&ruleID=" + rule.getInt("id")));
			}
			return StubServer.reply(true, "获取成功").put("rules", rules);
		});
		s.on("learn.user.attend", (data, request) -> {
			int userID = data.optInt("userID");
			JSONObject user = s.find("users", "userID", userID);
			if (user == null || user.getInt("classID") != data.optInt("classID")) {
				return StubServer.reply(false, "不是该班学员");
			}
			s.table("attends").put(new JSONObject().put("userID", userID).put("classID", data.optInt("classID"))
					.put("time", now()));
			return StubServer.reply(true, "签到成功");
		});

		// the pages: each reads its parameters from the request's own
		s.on("web.guide.weikeguide", (data, request) -> guide(s, "weikeguide", request));
		s.on("web.guide.sharearea", (data, request) -> guide(s, "sharearea", request));
		s.on("web.guide.materialupload", (data, request) -> guide(s, "materialupload", request));
		s.on("web.guide.totaltime", (data, request) -> {
			JSONObject user = s.find("users", "userID", request.params.get("userID"));
			if (user == null) {
				return html("学习总时长", "用户不存在");
			}
			int minutes = 0;
			int done = 0;
			for (JSONObject read : rows(s, "reads", "userID", user.getInt("userID"))) {
				minutes += read.getInt("watchTime");
				done += read.getInt("readDone") == 1 ? 1 : 0;
			}
			return html("学习总时长", user.getString("name") + "：学习总时长 " + minutes + " 分钟，已看完 " + done + " 个视频");
		});
		s.on("web.guide.checkattend", (data, request) -> {
			JSONObject user = s.find("users", "userID", request.params.get("userID"));
			if (user == null) {
				return html("考勤查询", "用户不存在");
			}
			List<JSONObject> attends = rows(s, "attends", "userID", user.getInt("userID"));
			StringBuilder body = new StringBuilder(user.getString("name") + "：签到 " + attends.size() + " 次<ul>");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (JSONObject attend : attends) {
				body.append("<li>").append(format.format(new Date(attend.getLong("time") * 1000L))).append("</li>");
			}
			return html("考勤查询", body.append("</ul>").toString());
		});
		s.on("web.guide.survay", (data, request) -> {
			JSONObject survay = s.find("guides", "msgID", request.params.get("msgID"));
			return survay == null ? html("问卷调查", "该消息没有问卷") : html(survay.getString("title"), survay.getString("text"));
		});
		s.on("web.guide.rule", (data, request) -> {
			JSONObject rule = s.find("rules", "id", request.params.get("ruleID"));
			return rule == null ? html("学员须知", "没有这条须知") : html(rule.getString("title"), rule.getString("text"));
		});
	}

	/** The rows of a table whose key equals value, in table order. */
	private static List<JSONObject> rows(StubServer s, String table, String key, Object value) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = s.table(table);
		for (int i = 0; i < all.length(); i++) {
			if (String.valueOf(value).equals(all.getJSONObject(i).opt(key) + "")) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	/** Page "start" (counted from 0) of "offset" rows, newest first. */
	private static JSONArray page(List<JSONObject> rows, JSONObject data) throws Exception {
		rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("createTime")).reversed());
		return new JSONArray(StubServer.page(rows, data));
	}

	private static String guide(StubServer s, String name, StubServer.Request request) throws Exception {
		for (JSONObject page : rows(s, "guides", "page", name)) {
			if (String.valueOf(page.opt("schoolID")).equals(request.params.get("schoolID"))) {
				return html(page.getString("title"), page.getString("text"));
			}
		}
		return html("页面", "该学校没有这个页面");
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + body + "</p></body></html>";
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
