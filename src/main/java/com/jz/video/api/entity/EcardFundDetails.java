/*
 * Reads a fund-records response: "totalCount" goes into a static count, and each element of "data"
 * becomes an EcardFundDetails with opdt, type, opfare, description and status, appended to a
 * static list. Both statics are shared by every caller and instance, so each call to
 * initializeFundDetails replaces what earlier callers see.
 */
package com.jz.video.api.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcardFundDetails {
	private String opdt;       
	private String type;       
    private double opfare;        
    private String description;
    private int status;
    /**
     * Static even though its getter and setter are instance methods. Every instance reports the
     * same value, and setTotalCount on any one instance changes it for all.
     */
    private static int totalCount;
    /**
     * The shared list that initializeFundDetails empties and refills in place; references taken
     * earlier see the new entries.
     */
    public static List<EcardFundDetails> fundDetailsList = new ArrayList<EcardFundDetails>();
    
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		EcardFundDetails.totalCount = totalCount;
	}

	public String getOpdt() {
		return opdt;
	}

	public void setOpdt(String opdt) {
		this.opdt = opdt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * totalCount updates even when "data" is missing or empty. The shared list is cleared whenever
	 * "data" is present, so an empty page leaves it empty. A JSONException mid-loop
	 * leaves the list partly filled. Absent keys leave opfare 0.0 and status 0.
	 */
	public static void initializeFundDetails(JSONObject obj) {
		try {
			if(obj.has("totalCount")){
				totalCount = obj.getInt("totalCount");
			}
			if (obj.has("data")) {
				// getJSONArray throws if "data" is not an array. The clear below is then skipped,
				// so the previous entries stay in the list.
				JSONArray objArr = obj.getJSONArray("data");
				fundDetailsList.clear();
				if (objArr.length() > 0) {
					EcardFundDetails et = null;
					JSONObject json = null;
					for (int i = 0; i < objArr.length(); i++) {
						json = objArr.getJSONObject(i);
						et = new EcardFundDetails();

						if (json.has("opdt")) {
							et.setOpdt(json.getString("opdt"));
						}
						if (json.has("type")) {
							et.setType(json.getString("type"));
						}
						if (json.has("opfare")) {
							// getDouble and getInt throw JSONException when the value cannot be
							// read as a number; that ends the loop, as the method comment
							// describes.
							et.setOpfare(json.getDouble("opfare"));
						}
						
						if (json.has("status")) {
							et.setStatus(json.getInt("status"));
						}
						if (json.has("description")) {
							et.setDescription(json.getString("description"));
						}
						fundDetailsList.add(et);
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
