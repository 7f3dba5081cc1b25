// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share.
 */
public class UMImage implements UMediaObject {
	private Bitmap bitmap;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
