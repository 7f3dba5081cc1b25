package com.jz.video.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The school's four web.guide pages (introduction, teachers, subjects, contact), as HTML from the
 * schools table, for the school named by the schoolID parameter.
 */
class SchoolPages {
	static void register(StubServer s) {
		page(s, "schoolinfoapp", "学校简介", "info");
		page(s, "schoolinternaltchapp", "师资力量", "teachers");
		page(s, "schoolsubjectsapp", "专业推荐", "subjects");
		page(s, "schoolhelplistapp", "联系我们", "contact");
	}

	private static void page(StubServer s, String name, String title, String key) {
		s.on("web.guide." + name, (data, request) -> {
			JSONObject school = s.find("schools", "schoolID", request.params.get("schoolID"));
			if (school == null) {
				return StubServer.reply(false, "学校不存在");
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
					.append(title).append("</title></head><body><h2>").append(school.getString("name"))
					.append(" - ").append(title).append("</h2>");
			JSONArray lines = school.getJSONArray(key);
			for (int i = 0; i < lines.length(); i++) {
				html.append("<p>").append(lines.getString(i)).append("</p>");
			}
			return html.append("</body></html>").toString();
		});
	}
}
