package com.jz.video.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video player's learn.video.* calls: the teacher (teachers), a video's notes (notes) and their
 * likes (notezans), the user's favourites (favs), watches (reads) and a teacher's videos (videos).
 */
class PlayerCalls {
	static void register(StubServer s) {
		s.on("learn.video.getvideoteacher", (data, request) -> {
			JSONObject teacher = s.find("teachers", "teacherID", data.optInt("teacherID"));
			if (teacher == null) {
				return StubServer.reply(false, "讲师不存在");
			}
			return StubServer.reply(true, "获取成功").put("teacher", teacher);
		});

		s.on("learn.video.getteachervideos", (data, request) -> {
			int userID = data.optInt("userID");
			JSONArray videos = new JSONArray();
			JSONArray rows = s.table("videos");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject video = rows.getJSONObject(i);
				if (video.getInt("teacherID") == data.optInt("teacherID")
						&& video.optInt("powerLevel") <= data.optInt("powerLevel")) {
					videos.put(s.videoFor(video, userID));
				}
			}
			return StubServer.reply(true, "获取成功").put("videos", videos);
		});

		s.on("learn.video.addzan", (data, request) -> {
			int userID = data.optInt("userID");
			int videoID = data.optInt("videoID");
			JSONObject video = s.find("videos", "id", videoID);
			if (video == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "视频或用户不存在");
			}
			boolean faved = s.has("favs", "userID", userID, "videoID", videoID);
			if (data.optInt("zan") == 1) {
				if (faved) {
					return StubServer.reply(false, "已收藏");
				}
				s.table("favs").put(new JSONObject().put("userID", userID).put("videoID", videoID));
				video.put("loveNum", video.getInt("loveNum") + 1);
				return StubServer.reply(true, "收藏成功");
			}
			if (!faved) {
				return StubServer.reply(false, "未收藏");
			}
			remove(s.table("favs"), userID, "videoID", videoID);
			video.put("loveNum", video.getInt("loveNum") - 1);
			return StubServer.reply(true, "已取消收藏");
		});

		s.on("learn.video.addvideoread", (data, request) -> {
			int userID = data.optInt("userID");
			int videoID = data.optInt("videoID");
			if (s.find("videos", "id", videoID) == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "视频或用户不存在");
			}
			JSONObject read = null;
			JSONArray reads = s.table("reads");
			for (int i = 0; i < reads.length(); i++) {
				JSONObject row = reads.getJSONObject(i);
				if (row.getInt("userID") == userID && row.getInt("videoID") == videoID) {
					read = row;
				}
			}
			if (read == null) {
				read = new JSONObject().put("userID", userID).put("videoID", videoID).put("watchTime", 0);
				reads.put(read);
			}
			read.put("watchTime", read.getInt("watchTime") + data.optInt("watchTime")).put("readDone",
					data.optInt("readDone"));
			return StubServer.reply(true, "已记录");
		});

		s.on("learn.video.getnotes", (data, request) -> {
			int userID = data.optInt("userID");
			List<JSONObject> notes = new ArrayList<JSONObject>();
			JSONArray rows = s.table("notes");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getInt("videoID") == data.optInt("videoID")) {
					notes.add(rows.getJSONObject(i));
				}
			}
			notes.sort((a, b) -> a.optInt("createTime") != b.optInt("createTime")
					? Integer.compare(b.optInt("createTime"), a.optInt("createTime"))
					: Integer.compare(b.optInt("id"), a.optInt("id")));
			JSONArray page = new JSONArray();
			for (JSONObject note : StubServer.page(notes, data)) {
				JSONObject author = s.find("users", "userID", note.getInt("userID"));
				int zan = 0;
				JSONArray zans = s.table("notezans");
				for (int j = 0; j < zans.length(); j++) {
					if (zans.getJSONObject(j).getInt("noteID") == note.getInt("id")) {
						zan++;
					}
				}
				page.put(new JSONObject(note.toString()).put("name", author.getString("name"))
						.put("thumbIconUrl", author.getString("thumbIconUrl")).put("zan", zan)
						.put("myZan", s.has("notezans", "noteID", note.getInt("id"), "userID", userID) ? 1 : 0));
			}
			return StubServer.reply(true, "获取成功").put("notes", page);
		});

		s.on("learn.video.addnote", (data, request) -> {
			String text = data.optString("noteText").trim();
			int userID = data.optInt("userID");
			int videoID = data.optInt("videoID");
			if (text.isEmpty()) {
				return StubServer.reply(false, "笔记内容不能为空");
			}
			if (s.find("videos", "id", videoID) == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "视频或用户不存在");
			}
			JSONArray notes = s.table("notes");
			int id = 0;
			for (int i = 0; i < notes.length(); i++) {
				id = Math.max(id, notes.getJSONObject(i).getInt("id"));
			}
			notes.put(new JSONObject().put("id", id + 1).put("videoID", videoID).put("userID", userID)
					.put("noteText", text).put("createTime", (int) (System.currentTimeMillis() / 1000))
					.put("open", data.optInt("open")));
			return StubServer.reply(true, "发表成功");
		});

		s.on("learn.video.addnotezan", (data, request) -> {
			int userID = data.optInt("userID");
			int noteID = data.optInt("noteID");
			JSONObject note = s.find("notes", "id", noteID);
			if (note == null || s.find("users", "userID", userID) == null) {
				return StubServer.reply(false, "笔记或用户不存在");
			}
			boolean liked = s.has("notezans", "noteID", noteID, "userID", userID);
			if (data.optInt("noteZan") == 1) {
				if (liked) {
					return StubServer.reply(false, "您已经赞过了");
				}
				s.table("notezans").put(new JSONObject().put("noteID", noteID).put("userID", userID)
						.put("videoID", note.getInt("videoID")));
				return StubServer.reply(true, "点赞成功");
			}
			if (!liked) {
				return StubServer.reply(false, "您还没有赞过");
			}
			remove(s.table("notezans"), userID, "noteID", noteID);
			return StubServer.reply(true, "已取消赞");
		});
	}

	/** Removes the user's rows whose key equals value. */
	private static void remove(JSONArray rows, int userID, String key, int value) throws Exception {
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (row.getInt("userID") == userID && row.getInt(key) == value) {
				rows.remove(i);
			}
		}
	}
}
