// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Share platforms.
 */
public enum SHARE_MEDIA {
	SINA, WEIXIN_CIRCLE, SMS
}
