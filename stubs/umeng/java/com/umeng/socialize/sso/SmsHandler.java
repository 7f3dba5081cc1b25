// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.sso;

/**
 * Adds the SMS platform; the stand-in's controller shares to any platform, so this does nothing.
 */
public class SmsHandler {

	public void addToSocialSDK() {
	}
}
