package com.jz.video.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stub server's video list calls: learn.video.getvideos (a page of the videos the user's power
 * level reaches, by category, title and tab: 1 newest, 2 most played, 3 the user's favourites, 4
 * the user's watched) and learn.video.gettypes.
 */
class VideoCalls {
	/** The category name the app sends when none is chosen. */
	static final String ALL = "全部微视频";

	static void register(StubServer s) {
		s.on("learn.video.getvideos", (data, request) -> {
			int start = data.optInt("start", -1);
			int offset = data.optInt("offset");
			if (start < 0 || offset <= 0) {
				return StubServer.reply(false, "分页参数错误");
			}
			int userID = data.optInt("userID");
			String type = data.optString("videoType", ALL);
			int tab = data.optInt("videoTypeID");
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONArray videos = s.table("videos");
			for (int i = 0; i < videos.length(); i++) {
				JSONObject v = videos.getJSONObject(i);
				int id = v.getInt("id");
				if (v.getInt("powerLevel") <= data.optInt("powerLevel")
						&& (ALL.equals(type) || type.equals(v.getString("videoType")))
						&& v.getString("title").contains(data.optString("title"))
						&& (tab != 3 || s.has("favs", "userID", userID, "videoID", id))
						&& (tab != 4 || s.has("reads", "userID", userID, "videoID", id))) {
					found.add(v);
				}
			}
			if (tab == 1 || tab == 2) {
				String key = tab == 1 ? "createDate" : "playTime";
				found.sort(Comparator.comparingLong((JSONObject v) -> v.optLong(key)).reversed());
			}
			JSONArray page = new JSONArray();
			for (JSONObject v : StubServer.page(found, data)) {
				page.put(s.videoFor(v, userID));
			}
			return StubServer.reply(true, "获取视频成功").put("videos", page);
		});
		s.on("learn.video.gettypes", (data, request) -> StubServer.reply(true, "获取分类成功")
				.put("videoTypes", s.table("types")));
	}
}
