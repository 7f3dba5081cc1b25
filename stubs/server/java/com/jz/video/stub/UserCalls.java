package com.jz.video.stub;

import org.json.JSONObject;

/** The stub server's learn.user.* calls, over the users table. */
class UserCalls {
	static void register(StubServer s) {
		s.on("learn.user.iosLogin", (data, request) -> {
			JSONObject user = s.find("users", "mobile", data.optString("mobile"));
			if (user == null || !user.getString("password").equals(data.optString("password"))) {
				return StubServer.reply(false, "手机号或密码错误");
			}
			user.put("eid", data.optString("eid"));
			return StubServer.reply(true, "登录成功").put("user", user);
		});
	}
}
