/*
 * Keeps the latest door-record response in one static instance: result flag, message, total count
 * and entry list. initializeDoorRecord copies each key that is present into that instance, and
 * hands "data" to EcardDoorDetails.initializeDoorDetails. Keys missing from a response keep the
 * values from the previous call.
 */
package com.jz.video.api.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardDoorRecord {
	private boolean _result;   
	private String _message;  
	private int totalcount;
	private List<EcardDoorDetails> doorDetailsList = new ArrayList<EcardDoorDetails>();
	/**
	 * The single shared instance that initializeDoorRecord writes to; it is never reset between
	 * calls.
	 */
	public static EcardDoorRecord doorRecord = new EcardDoorRecord();

	public boolean is_result() {
		return _result;
	}
	public void set_result(boolean _result) {
		this._result = _result;
	}
	public String get_message() {
		return _message;
	}
	public void set_message(String _message) {
		this._message = _message;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public List<EcardDoorDetails> getDoorDetailsList() {
		return doorDetailsList;
	}
	public void setDoorDetailsList(List<EcardDoorDetails> doorDetailsList) {
		this.doorDetailsList = doorDetailsList;
	}
	public static void initializeDoorRecord(JSONObject obj) {
		try {
			if (obj.has("_result")) {
				doorRecord.set_result(obj.getBoolean("_result"));;
			}
			if (obj.has("_message")) {
				doorRecord.set_message(obj.getString("_message"));
			}
			// The JSON key is "totalCount" with a capital C, while the field is totalcount.
			if (obj.has("totalCount")) {
				doorRecord.setTotalcount(obj.getInt("totalCount"));
			}
			if(obj.has("data")){
				// The stored list is the static EcardDoorDetails.doorDetailsList object, so any
				// later parse there changes this record's list too.
				doorRecord.setDoorDetailsList(EcardDoorDetails.initializeDoorDetails(obj.getJSONArray("data")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
