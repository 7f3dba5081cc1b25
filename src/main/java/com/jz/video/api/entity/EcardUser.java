/*
 * Holds the card user's profile in one static EcardUser: identity fields, three double balances,
 * card fields, dpcode, dpname and a nested EcardDp. initializeUser copies each key that is present
 * from a JSON object into that shared instance. Keys missing from a response keep their earlier
 * values, so data from several responses can mix. The nested "dp" object is parsed by
 * EcardDp.initializeDp into a new node each time.
 */
package com.jz.video.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardUser {
	private String name;
	private String idNo;
	private String customerid;
	private String outid;
	private String mobile;
	/**
	 * The three double fields hold mainFare, subsidyFare and electronFare exactly as parsed by
	 * getDouble; they stay 0.0 until a response supplies them.
	 */
	private double mainFare;
	private double subsidyFare;
	private double electronFare;
	private String sex;
	private String lastFareDate;
	private String cardNo;
	private int cardSn;
	private int asn;
	private int type;
	private String dpcode;
	private String dpname;
	/**
	 * The parsed department chain. It is replaced only when a response contains "dp", and
	 * otherwise keeps the earlier one.
	 */
	private EcardDp dp;
	
	private static final String TAG = "EcardUser";
	/**
	 * The instance that initializeUser always writes to. getUser returns it directly, so callers
	 * share one mutable object.
	 */
	private static EcardUser user = new EcardUser();
	
	/**
	 * Public, so other instances can be made, but initializeUser never touches them; it writes
	 * only the static user.
	 */
	public EcardUser() {
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	public String getOutid() {
		return outid;
	}
	public void setOutid(String outid) {
		this.outid = outid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public double getMainFare() {
		return mainFare;
	}
	public void setMainFare(double mainFare) {
		this.mainFare = mainFare;
	}
	public double getSubsidyFare() {
		return subsidyFare;
	}
	public void setSubsidyFare(double subsidyFare) {
		this.subsidyFare = subsidyFare;
	}
	public double getElectronFare() {
		return electronFare;
	}
	public void setElectronFare(double electronFare) {
		this.electronFare = electronFare;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLastFareDate() {
		return lastFareDate;
	}
	public void setLastFareDate(String lastFareDate) {
		this.lastFareDate = lastFareDate;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public int getCardSn() {
		return cardSn;
	}
	public void setCardSn(int cardSn) {
		this.cardSn = cardSn;
	}
	public int getAsn() {
		return asn;
	}
	public void setAsn(int asn) {
		this.asn = asn;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDpcode() {
		return dpcode;
	}
	public void setDpcode(String dpcode) {
		this.dpcode = dpcode;
	}
	public String getDpname() {
		return dpname;
	}
	public void setDpname(String dpname) {
		this.dpname = dpname;
	}
	public EcardDp getDp() {
		return dp;
	}
	public void setDp(EcardDp dp) {
		this.dp = dp;
	}
	public static EcardUser getUser() {
		return user;
	}
	/**
	 * Replaces the shared instance; later initializeUser calls fill the new object. Passing null
	 * makes the next initializeUser throw NullPointerException at the first present key.
	 */
	public static void setUser(EcardUser user) {
		EcardUser.user = user;
	}
	
	
	/**
	 * Includes dp, whose toString recurses through its child chain, so the output grows with
	 * department depth.
	 */
	public String toString() {
		return "EcardUser [name=" + name + ", idNo=" + idNo + ", customerid="
				+ customerid + ", outid=" + outid + ", mobile=" + mobile
				+ ", mainFare=" + mainFare + ", subsidyFare=" + subsidyFare
				+ ", electronFare=" + electronFare + ", sex=" + sex
				+ ", lastFareDate=" + lastFareDate + ", cardNo=" + cardNo
				+ ", cardSn=" + cardSn + ", asn=" + asn + ", type=" + type
				+ ", dpcode=" + dpcode + ", dpname=" + dpname + ", dp=" + dp
				+ "]";
	}



	/**
	 * Keys are read in a fixed order. If one throws (for example "cardSn" is not a number), fields
	 * before it are already updated and the ones after keep their old values. A null obj throws
	 * NullPointerException, which is not caught.
	 */
	public static void initializeUser(JSONObject obj) {
		try {
			if (obj.has("name")) {
				user.setName(obj.getString("name"));
			}
			if (obj.has("idNo")) {
				user.setIdNo(obj.getString("idNo"));
			}
			if (obj.has("customerid")) {
				user.setCustomerid(obj.getString("customerid"));
			}
			if (obj.has("outid")) {
				user.setOutid(obj.getString("outid"));
			}
			if (obj.has("mobile")) {
				user.setMobile(obj.getString("mobile"));;
			}
			if (obj.has("mainFare")) {
				// getDouble throws JSONException when mainFare cannot be read as a number, which
				// stops the update at this key.
				user.setMainFare(obj.getDouble("mainFare"));
			}
			if (obj.has("subsidyFare")) {
				user.setSubsidyFare(obj.getDouble("subsidyFare"));
			}
			if (obj.has("electronFare")) {
				user.setElectronFare(obj.getDouble("electronFare"));
			}
			if (obj.has("sex")) {
				user.setSex(obj.getString("sex"));
			}
			if (obj.has("lastFareDate")) {
				user.setLastFareDate(obj.getString("lastFareDate"));
			}
			if (obj.has("cardNo")) {
				user.setCardNo(obj.getString("cardNo"));
			}
			if (obj.has("cardSn")) {
				user.setCardSn(obj.getInt("cardSn"));
			}
			if (obj.has("asn")) {
				user.setAsn(obj.getInt("asn"));
			}
			if (obj.has("type")) {
				user.setType(obj.getInt("type"));
			}
			if (obj.has("dpcode")) {
				user.setDpcode(obj.getString("dpcode"));
			}
			if (obj.has("dpname")) {
				user.setDpname(obj.getString("dpname"));
			}
			if (obj.has("dp")) {
				// Builds a new EcardDp chain and drops the old one. Errors inside the nested
				// object are caught in initializeDp, so this call still sets a partly filled node.
				user.setDp(EcardDp.initializeDp(obj.getJSONObject("dp")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	


}
