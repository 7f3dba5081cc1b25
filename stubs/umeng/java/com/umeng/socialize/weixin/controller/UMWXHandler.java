// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Adds the WeChat platform; the stand-in's controller shares to any platform, so this does nothing.
 */
public class UMWXHandler {

	/**
	 * appId and appSecret are ignored here; the real handler uses them to register the app with
	 * WeChat.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
