// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.media;

/**
 * Text to share by SMS.
 */
public class SmsShareContent implements UMediaObject {
	private String shareContent;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}
}
