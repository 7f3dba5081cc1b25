package com.jz.video.main.mydata;

/**
 * One label/value row of the user info list.
 */
public class UserInfoItem {

	private String itemName;
	private String content;

	public UserInfoItem(String itemName, String content) {
		this.itemName = itemName;
		this.content = content;
	}

	public String getItemName() {
		return itemName;
	}

	public String getContent() {
		return content;
	}
}
