/*
 * Turns a JSON array of entries (name, opdt, address) into EcardKqDetails objects held in one
 * static list that every caller shares. initializeKqDetails empties and refills that list and
 * returns the same object. EcardKqRecord stores the returned reference, so it always reflects the
 * latest parse.
 */
package com.jz.video.api.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcardKqDetails {
	private String name;
	private String opdt;
	private String address;
	/**
	 * Shared static list refilled in place. setKqDetailsList swaps the reference, and later parses
	 * then write into the new list.
	 */
	public static List<EcardKqDetails> kqDetailsList = new ArrayList<EcardKqDetails>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpdt() {
		return opdt;
	}
	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public static List<EcardKqDetails> getKqDetailsList() {
		return kqDetailsList;
	}
	public static void setKqDetailsList(List<EcardKqDetails> kqDetailsList) {
		EcardKqDetails.kqDetailsList = kqDetailsList;
	}
	/**
	 * An empty array returns the list emptied. A JSONException ends the loop with the
	 * entries read so far kept. Absent keys leave fields null; a null array throws
	 * NullPointerException.
	 */
	public static List<EcardKqDetails> initializeKqDetails(JSONArray objArr) {
		// Clearing first keeps only the current array's entries; without it, repeated calls would
		// append duplicates.
		kqDetailsList.clear();
		if (objArr.length() > 0) {
			EcardKqDetails ekd = null;
			JSONObject obj = null;
			try {
				for (int i = 0; i < objArr.length(); i++) {
					obj = objArr.getJSONObject(i);
					ekd = new EcardKqDetails();

					if (obj.has("name")) {
						ekd.setName(obj.getString("name"));
					}
					if (obj.has("opdt")) {
						ekd.setOpdt(obj.getString("opdt"));
					}
					if (obj.has("address")) {
						ekd.setAddress(obj.getString("address"));
					}
					kqDetailsList.add(ekd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns the shared list itself, so this result changes on the next call.
		return kqDetailsList;
	}

}
