/*
 * Parses the rules array into Rules objects kept in one static list, replacing whatever was there
 * before. Every reader gets that same list object.
 */
package com.jz.video.api.entity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A school rule (students' notice): a title and the address of its page. The parsed rules are
 * kept in one shared list.
 */
public class Rules {
	private static final String TAG = "Rules";
	private int id;
	private String title;
	private String url;

	private static List<Rules> rulesList = new ArrayList<Rules>();

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Replaces the content of rulesList with the rules in sizeArr. Every key is required: a
	 * missing key throws JSONException, which ends the loop with earlier entries kept.
	 */
	public static void initRulesList(JSONArray sizeArr) {
		Log.e(TAG, "initRulesList" + sizeArr.length());
		JSONObject rule;
		Rules r;
		// Cleared before parsing, so a call whose array fails at element 0 leaves the list empty
		// rather than keeping the previous rules.
		rulesList.clear();
		try {
			for (int i = 0; i < sizeArr.length(); i++) {
				rule = sizeArr.getJSONObject(i);
				r = new Rules();
				// id is read with getInt; title and url use getString, which also turns a number
				// into its text.
				r.setId(rule.getInt("id"));
				r.setTitle(rule.getString("title"));
				r.setUrl(rule.getString("url"));
				// Each rule is added only after its three keys were read, so no half-filled entry
				// reaches the list.
				rulesList.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live shared list, not a copy, so an adapter built on it sees later inits.
	 */
	public static List<Rules> getRulesList() {
		return rulesList;
	}
}
