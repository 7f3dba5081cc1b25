/*
 * Keeps the latest response in one static instance: result flag, message, total count and the
 * EcardKqDetails list. initializeKqRecord writes each present key into it and passes "data" to
 * EcardKqDetails.initializeKqDetails. Keys absent from a response keep their old values.
 */
package com.jz.video.api.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardKqRecord {
	private boolean _result;   
	private String _message;  
	private int totalCount; 
	private List<EcardKqDetails> kqDetailsList = new ArrayList<EcardKqDetails>();
	/**
	 * The single shared instance that initializeKqRecord fills; nothing resets it between calls.
	 */
	public static EcardKqRecord kqRecord = new EcardKqRecord();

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
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public List<EcardKqDetails> getKqDetailsList() {
		return kqDetailsList;
	}
	public void setKqDetailsList(List<EcardKqDetails> kqDetailsList) {
		this.kqDetailsList = kqDetailsList;
	}
	public static void initializeKqRecord(JSONObject obj) {
		try {
			if (obj.has("_result")) {
				kqRecord.set_result(obj.getBoolean("_result"));;
			}
			if (obj.has("_message")) {
				kqRecord.set_message(obj.getString("_message"));
			}
			if (obj.has("totalCount")) {
				kqRecord.setTotalCount(obj.getInt("totalCount"));
			}
			if(obj.has("data")){
				// Stores the static EcardKqDetails.kqDetailsList object itself. Any later
				// initializeKqDetails call changes this record's list as well.
				kqRecord.setKqDetailsList(EcardKqDetails.initializeKqDetails(obj.getJSONArray("data")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
