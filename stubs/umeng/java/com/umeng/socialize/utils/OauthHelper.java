// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Authorization state: the stand-in keeps no tokens, so every platform asks for authorization.
 */
public class OauthHelper {

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
