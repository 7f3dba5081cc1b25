package com.jz.video.stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stub server's learn.user.* calls, over the users table and the fans table (fansID follows userID). */
class UserCalls {
	/** The fields learn.user.updateuserotherinfo may change. */
	private static final String[] OTHER_INFO = { "name", "position", "roomNo", "phoneNo", "mobile", "belongUnit",
			"qq", "sex", "password" };

	static void register(StubServer s) {
		s.on("learn.user.iosLogin", (data, request) -> {
			JSONObject user = s.find("users", "mobile", data.optString("mobile"));
			if (user == null || !user.getString("password").equals(data.optString("password"))) {
				return StubServer.reply(false, "手机号或密码错误");
			}
			user.put("eid", data.optString("eid"));
			return StubServer.reply(true, "登录成功").put("user", user);
		});

		// groupID: 0 the whole class, 1..8 a group, 9 the committee, 11 whom userID follows, 12 userID's fans
		s.on("learn.user.getclassmates", (data, request) -> {
			int classID = data.optInt("classID"), groupID = data.optInt("groupID"), userID = data.optInt("userID");
			if (groupID < 0 || groupID > 12 || groupID == 10) {
				return StubServer.reply(false, "没有这个分组");
			}
			JSONArray users = s.table("users"), found = new JSONArray();
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				int id = u.getInt("userID");
				boolean in = groupID == 11 ? s.has("fans", "userID", id, "fansID", userID)
						: groupID == 12 ? s.has("fans", "userID", userID, "fansID", id)
						: u.getInt("classID") == classID && (groupID == 0
								|| (groupID == 9 ? u.getInt("isCommittee") == 1 : u.getInt("groupID") == groupID));
				if (in) {
					found.put(new JSONObject(u.toString()).put("password", ""));
				}
			}
			return StubServer.reply(true, "获取成功").put("users", found);
		});

		// the signed-in user (fansID) follows userID
		s.on("learn.user.adduserfans", (data, request) -> {
			int userID = data.optInt("userID"), fansID = data.optInt("fansID");
			if (s.find("users", "userID", userID) == null || s.find("users", "userID", fansID) == null) {
				return StubServer.reply(false, "用户不存在");
			}
			if (userID == fansID) {
				return StubServer.reply(false, "不能关注自己");
			}
			if (s.has("fans", "userID", userID, "fansID", fansID)) {
				return StubServer.reply(false, "已经关注过了");
			}
			s.table("fans").put(new JSONObject().put("userID", userID).put("fansID", fansID));
			return StubServer.reply(true, "关注成功");
		});

		s.on("learn.user.updateuserotherinfo", (data, request) -> {
			JSONObject user = s.find("users", "userID", data.optInt("userID", -1));
			if (user == null) {
				return StubServer.reply(false, "用户不存在");
			}
			if (data.has("password") && data.getString("password").length() < 6) {
				return StubServer.reply(false, "密码不能少于六位");
			}
			for (String key : OTHER_INFO) {
				if (data.has(key)) {
					user.put(key, data.getString(key));
				}
			}
			return StubServer.reply(true, "更新成功");
		});

		// multipart/form-data with one part "image": stored under files/upload/ and made the user's icon
		s.on("learn.user.updateimage", (data, request) -> {
			JSONObject user = s.find("users", "userID", data.optInt("userID", -1));
			if (user == null) {
				return StubServer.reply(false, "用户不存在");
			}
			byte[] body = request.body;
			int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			int headEnd = lineEnd < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), lineEnd);
			int end = lineEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)
					+ "--").getBytes(StandardCharsets.ISO_8859_1), lineEnd);
			String head = headEnd < 0 ? "" : new String(body, lineEnd, headEnd - lineEnd, StandardCharsets.UTF_8);
			if (end < 0 || headEnd + 4 > end || !head.contains("name=\"image\"")) {
				return StubServer.reply(false, "没有收到图片");
			}
			String ext = head.matches("(?s).*filename=\"[^\"]*\\.\\w+\".*")
					? head.replaceAll("(?s).*filename=\"[^\"]*(\\.\\w+)\".*", "$1") : ".jpg";
			String path = "/files/upload/user" + user.getInt("userID") + "_" + System.nanoTime() + ext;
			File file = new File(s.dataDir, path);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), Arrays.copyOfRange(body, headEnd + 4, end));
			user.put("thumbIconUrl", path);
			return StubServer.reply(true, "头像更新成功").put("thumbIconUrl", path);
		});
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}
}
