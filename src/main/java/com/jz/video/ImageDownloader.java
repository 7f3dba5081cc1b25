/*
 * Fetches bitmaps by URL on AsyncTask's thread pool and keeps them in one static LruCache that
 * every instance shares, sized from the device's memory class. download records the last URL asked
 * for each view in viewUrls, serves a cache hit at once, and otherwise starts a DownloadTask. When
 * that task ends, onPostExecute caches the bitmap and sets it only if the view's recorded URL
 * still matches. getInstance builds the shared instance from MyphoneApp's context, so
 * MyphoneApp.onCreate must have run first.
 */
package com.jz.video;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images over HTTP in the background, keeps them in a memory cache shared by all
 * instances and sets them on ImageViews on the main thread. A view reused for another URL before
 * its download ends only gets the picture of the URL it was last given.
 */
public class ImageDownloader {
	private static ImageDownloader instance;
	private static LruCache<String, Bitmap> memoryCache;
	/**
	 * Weak keys let a view that nothing else references drop out of the map. The value is the last
	 * URL passed to download for that view, and onPostExecute compares against it.
	 */
	private static final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	/**
	 * 0: the view keeps its current picture while loading. 1: the view is cleared while loading.
	 */
	private int type = 0;

	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader(MyphoneApp.getmContext());
		}
		return instance;
	}

	public ImageDownloader(Context context) {
		// The cache is static and only the first constructor builds it; the class lock stops two
		// instances created at once from each making one.
		synchronized (ImageDownloader.class) {
			if (memoryCache == null) {
				// The budget is one eighth of the memory class in bytes: a memory class of 64 (MB)
				// gives 64 * 1024 * 1024 / 8 = 8,388,608 bytes.
				int memClass = ((ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
				memoryCache = new LruCache<String, Bitmap>(memClass * 1024 * 1024 / 8) {
					@Override
					protected int sizeOf(String key, Bitmap bitmap) {
						// Each entry is weighed by its pixel bytes, so the limit counts bytes
						// rather than entries: a 100 x 100 ARGB_8888 bitmap has 400 row bytes and
						// weighs 40,000.
						return bitmap.getRowBytes() * bitmap.getHeight();
					}
				};
			}
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Shows the image at url in imageView, from the cache or else after downloading it.
	 * defaultBitmap, when not null, is shown while the image loads and stays if it fails.
	 */
	public void download(String url, ImageView imageView, Bitmap defaultBitmap) {
		// Recorded before the cache check, so any older download still running for this view sees
		// a different URL and leaves the view alone.
		viewUrls.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (defaultBitmap != null) {
			imageView.setImageBitmap(defaultBitmap);
		} else if (type == 1) {
			// With no default and type 1, the view is blanked so a reused view does not keep
			// showing the previous picture under the new URL.
			imageView.setImageDrawable(null);
		}
		// The thread pool executor lets several downloads run at once instead of one after
		// another.
		new DownloadTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any answer other than 200 yields null, which onPostExecute skips, so the view keeps
			// what download put there.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			// decodeStream returns null when the bytes are not an image, and that null takes the
			// same path as a failed request.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		DownloadTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return downloadBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A failed download leaves both cache and view untouched, and a later download call
			// for the same URL tries again.
			if (bitmap == null) {
				return;
			}
			// Cached even when the view has moved on, so the next request for this URL needs no
			// network call.
			memoryCache.put(url, bitmap);
			if (url.equals(viewUrls.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
