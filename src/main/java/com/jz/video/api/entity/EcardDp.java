/*
 * Describes a department node with a code, dpname, a having flag and an optional nested child of
 * the same type. initializeDp builds the node from JSON and follows "child" keys recursively, one
 * level at a time.
 */
package com.jz.video.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardDp {
	String code;
	String dpName;
	boolean having;
	/**
	 * The child links form a singly linked chain, and a null child ends it.
	 */
	EcardDp child;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDpName() {
		return dpName;
	}
	public void setDpName(String dpName) {
		this.dpName = dpName;
	}
	public boolean isHaving() {
		return having;
	}
	public void setHaving(boolean having) {
		this.having = having;
	}
	public EcardDp getChild() {
		return child;
	}
	public void setChild(EcardDp child) {
		this.child = child;
	}
	@Override
	public String toString() {
		// The string includes child, whose toString recurses, so the whole nested chain is
		// printed.
		return "Dp [code=" + code + ", dpName=" + dpName + ", having="
				+ having + ", child=" + child + "]";
	}
	/**
	 * Each call makes a new node. Absent keys leave code and dpName null and having false.
	 */
	public static EcardDp initializeDp(JSONObject obj) {
		EcardDp dpTemp = new EcardDp();
		try {
			if (obj.has("code")) {
				dpTemp.setCode(obj.getString("code"));
			}
			if (obj.has("dpname")) {
				dpTemp.setDpName(obj.getString("dpname"));
			}
			if (obj.has("having")) {
				dpTemp.setHaving(obj.getBoolean("having"));;
			}
			
			if (obj.has("child")) {
				// Recurses once per nesting level. A failure inside the child is caught by the
				// recursive call itself, so the parent still receives a partly filled child.
				dpTemp.setChild(EcardDp.initializeDp(obj.getJSONObject("child")));
			}

		} catch (JSONException e) {
			// On a JSONException the partly filled node is still returned; the method never
			// returns null.
			e.printStackTrace();
		}
		return dpTemp;
	}
	
	
	


}
