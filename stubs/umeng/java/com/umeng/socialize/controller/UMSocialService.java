// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Share controller. It keeps the content set by setShareMedia and the platform of the last
 * postShare; authorization and sharing succeed at once, reported to the listener on the calling
 * thread (a share with status 200).
 */
public class UMSocialService {
	private static final int ST_CODE_SUCCESSED = 200;

	private final SocializeEntity entity = new SocializeEntity();
	private UMediaObject shareMedia;
	private SHARE_MEDIA sharePlatform;

	UMSocialService() {
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	public UMediaObject getShareMedia() {
		return shareMedia;
	}

	public SHARE_MEDIA getSharePlatform() {
		return sharePlatform;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onComplete(new Bundle(), platform);
	}

	/**
	 * The content set by setShareMedia is only kept and never sent, whereas the real controller
	 * posts it to the chosen platform.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		sharePlatform = platform;
		listener.onStart();
		listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
	}
}
