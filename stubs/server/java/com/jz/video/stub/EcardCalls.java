package com.jz.video.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stub server's ecard.* calls (the e-card server): card holders from ecard_users, their trades,
 * fund details, door and attendance records from ecard_trades, ecard_funds, ecard_doors and ecard_kq.
 * A reply is {"code","msg","body"}: code "000" with the body on success, another code and a msg otherwise.
 */
class EcardCalls {
	static void register(StubServer s) {
		s.on("ecard.QueryUserByOutid", (data, request) -> {
			JSONObject card = s.find("ecard_users", "outid", data.optString("outID"));
			return card == null ? noHolder() : ok("查询成功", holder(card));
		});
		s.on("ecard.QueryUserByCardSnr", (data, request) -> {
			JSONObject card = s.find("ecard_users", "cardSnr", data.optString("cardSnr"));
			return card == null ? fail("001", "没有找到该卡的持卡人") : ok("查询成功", holder(card));
		});
		s.on("ecard.IdentityUserByOutid", (data, request) -> {
			JSONObject card = s.find("ecard_users", "outid", data.optString("outID"));
			if (card == null) {
				return noHolder();
			}
			if (!card.getString("password").equals(data.optString("password"))) {
				return fail("002", "密码错误");
			}
			return ok("验证成功", new JSONObject());
		});
		s.on("ecard.UpdateUserCardQueryPwd", (data, request) -> {
			JSONObject card = s.find("ecard_users", "outid", data.optString("outID"));
			if (card == null) {
				return noHolder();
			}
			if (!card.getString("password").equals(data.optString("oldPwd"))) {
				return fail("002", "密码错误");
			}
			card.put("password", data.getString("newPwd"));
			return ok("密码修改成功", new JSONObject());
		});
		s.on("ecard.CardLose", (data, request) -> {
			JSONObject card = s.find("ecard_users", "outid", data.optString("outID"));
			if (card == null) {
				return noHolder();
			}
			if (!card.getString("password").equals(data.optString("password"))) {
				return fail("002", "密码错误");
			}
			if (card.getBoolean("lost")) {
				return fail("003", "该卡已挂失");
			}
			card.put("lost", true);
			return ok("挂失成功", new JSONObject().put("message", "卡号" + card.getString("cardNo") + "挂失成功"));
		});
		s.on("ecard.QueryTrade", (data, request) -> page(s, data, "ecard_trades", "opdt", null, null));
		s.on("ecard.QueryRechageDetails", (data, request) -> page(s, data, "ecard_trades", "opdt", "kind", "recharge"));
		s.on("ecard.QueryConsumDetails", (data, request) -> page(s, data, "ecard_trades", "opdt", "kind", "consume"));
		s.on("ecard.QueryPayment", (data, request) -> page(s, data, "ecard_trades", "opdt", "kind", "payment"));
		s.on("ecard.QueryFundDatils", (data, request) -> page(s, data, "ecard_funds", "opdt", null, null));
		s.on("ecard.DoorRecord", (data, request) -> page(s, data, "ecard_doors", "time", null, null));
		s.on("ecard.QueryKqRecord", (data, request) -> page(s, data, "ecard_kq", "opdt", null, null));
	}

	/**
	 * The holder's rows of a table whose date (its first 10 characters) lies within beginDate..endDate
	 * (and whose key equals value, if given), from beginIndex, at most count:
	 * {"_result","_message","totalCount","data"}.
	 */
	private static JSONObject page(StubServer s, JSONObject data, String table, String dateKey, String key,
			String value) throws Exception {
		String outid = data.optString("outID");
		if (s.find("ecard_users", "outid", outid) == null) {
			return noHolder();
		}
		String begin = data.optString("beginDate");
		String end = data.optString("endDate");
		JSONArray rows = s.table(table);
		JSONArray found = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			String date = row.getString(dateKey).substring(0, 10);
			if (row.getString("outid").equals(outid) && date.compareTo(begin) >= 0 && date.compareTo(end) <= 0
					&& (key == null || value.equals(row.getString(key)))) {
				found.put(row);
			}
		}
		int from = Math.max(data.optInt("beginIndex"), 0);
		int to = Math.min(found.length(), from + Math.max(data.optInt("count"), 0));
		JSONArray paged = new JSONArray();
		for (int i = from; i < to; i++) {
			paged.put(found.get(i));
		}
		return ok("查询成功", new JSONObject().put("_result", true).put("_message", "查询成功")
				.put("totalCount", found.length()).put("data", paged));
	}

	/** A card holder as the app sees it: without the card's password and lost state. */
	private static JSONObject holder(JSONObject card) throws Exception {
		JSONObject holder = new JSONObject(card.toString());
		holder.remove("password");
		holder.remove("lost");
		return holder;
	}

	private static JSONObject noHolder() throws Exception {
		return fail("001", "没有找到该学工号的持卡人");
	}

	private static JSONObject ok(String msg, JSONObject body) throws Exception {
		return new JSONObject().put("code", "000").put("msg", msg).put("body", body);
	}

	private static JSONObject fail(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg).put("body", "");
	}
}
