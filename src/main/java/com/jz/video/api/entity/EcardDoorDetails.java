/*
 * Turns a JSON array of door entries (name, time, position) into EcardDoorDetails objects kept in
 * one static list that every caller shares. initializeDoorDetails clears and refills that list and
 * returns the same list object. As a result, any earlier reference, including the one
 * EcardDoorRecord stores, sees the newest contents.
 */
package com.jz.video.api.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcardDoorDetails {
	private String name;
	private String time;
	private String position;
	/**
	 * A shared static list. initializeDoorDetails refills this same object rather than building a
	 * new one. After setDoorDetailsList swaps the reference, later parses fill the replacement
	 * list instead.
	 */
	public static List<EcardDoorDetails> doorDetailsList = new ArrayList<EcardDoorDetails>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public static List<EcardDoorDetails> getDoorDetailsList() {
		return doorDetailsList;
	}
	public static void setDoorDetailsList(List<EcardDoorDetails> doorDetailsList) {
		EcardDoorDetails.doorDetailsList = doorDetailsList;
	}
	/**
	 * An empty array returns the list emptied. A JSONException stops the loop,
	 * keeping the entries already added. Absent keys leave fields null, and a null array throws
	 * NullPointerException.
	 */
	public static List<EcardDoorDetails> initializeDoorDetails(JSONArray objArr) {
		// Clearing first means entries never pile up across calls; each call holds only the latest
		// array.
		doorDetailsList.clear();
		if (objArr.length() > 0) {
			EcardDoorDetails edd = null;
			JSONObject obj = null;
			try {
				for (int i = 0; i < objArr.length(); i++) {
					obj = objArr.getJSONObject(i);
					edd = new EcardDoorDetails();

					if (obj.has("name")) {
						edd.setName(obj.getString("name"));
					}
					if (obj.has("time")) {
						edd.setTime(obj.getString("time"));
					}
					if (obj.has("position")) {
						edd.setPosition(obj.getString("position"));
					}
					doorDetailsList.add(edd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns the shared list itself, not a copy, so the next call changes what this caller
		// holds.
		return doorDetailsList;
	}

}
