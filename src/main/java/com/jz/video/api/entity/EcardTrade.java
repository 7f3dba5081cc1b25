/*
 * Reads a trade-list response: "totalCount" goes into a static count, and each element of "data"
 * becomes an EcardTrade with opdt, type, flag, opfare and description, appended to a static list.
 * Both statics are shared process-wide, so each initializeTrade call replaces what every reader
 * sees. Progress is logged through the umeng Log under tag "123".
 */
package com.jz.video.api.entity;

import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcardTrade {
	private String opdt;
	private int type;
	private int flag;
	private double opfare;
	private String description;
	/**
	 * Static, yet read and written through instance methods. All instances share one value, so
	 * setTotalCount on any instance changes it for all.
	 */
	private static int totalCount;
	/**
	 * The shared list that initializeTrade empties and refills in place; references kept by
	 * callers see each refill.
	 */
	public static List<EcardTrade> tradeList = new ArrayList<EcardTrade>();

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		EcardTrade.totalCount = totalCount;
	}

	public String getOpdt() {
		return opdt;
	}

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getOpfare() {
		return opfare;
	}

	public void setOpfare(double opfare) {
		this.opfare = opfare;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * totalCount is set even if "data" is missing or empty. tradeList is cleared whenever "data" is
	 * present, so an empty array leaves no trades. A JSONException mid-loop keeps the trades added
	 * so far. Absent type or flag stays 0.
	 */
	public static void initializeTrade(JSONObject obj) {
		// Logs whether "data" exists before any parsing, so a response without it still leaves a
		// log line.
		Log.v("123", "ecardTrade  obj: " + obj.has("data"));
		try {
			if(obj.has("totalCount")){
				totalCount = obj.getInt("totalCount");
			}
			if (obj.has("data")) {
				// getJSONArray throws if "data" is not an array. tradeList.clear is then never
				// reached, and the previous trades remain.
				JSONArray objArr = obj.getJSONArray("data");
				Log.v("123", "ecardTrade size: " + objArr.length());
				tradeList.clear();
				if (objArr.length() > 0) {
					EcardTrade et = null;
					JSONObject json = null;
					for (int i = 0; i < objArr.length(); i++) {
						json = objArr.getJSONObject(i);
						et = new EcardTrade();

						if (json.has("opdt")) {
							et.setOpdt(json.getString("opdt"));
						}
						if (json.has("type")) {
							// type and flag are read with getInt, which throws when the value is
							// not numeric; that ends the loop.
							et.setType(json.getInt("type"));
						}
						if (json.has("flag")) {
							et.setFlag(json.getInt("flag"));
						}
						if (json.has("opfare")) {
							et.setOpfare(json.getDouble("opfare"));
						}
						if (json.has("description")) {
							et.setDescription(json.getString("description"));
						}
						tradeList.add(et);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
