/*
 * Stateless static helpers used across the app: a connectivity check, time formatting from
 * seconds, date parsing, a file name taken from a URL, navigation bar detection, and a screenshot
 * that is cropped and handed to SaveBitmapAsFile, which QrCode also uses.
 */
package com.jz.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers: network state, time formatting, file names and screenshots.
 */
public class Utils {

	/**
	 * True when there is an active network that is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come first.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Formats a time in seconds since the epoch with the given pattern, in the default time zone.
	 */
	public static String formatTime(int time, String pattern) {
		// A new SimpleDateFormat is made on each call because instances are not thread-safe to
		// share.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// The seconds are widened to long before the multiply; in int arithmetic any time past
		// about 2,147,483 seconds would overflow, for example 3,000,000 * 1000.
		return sdf.format(new Date(time * 1000L));
	}

	/**
	 * Parses a date with the given pattern and returns it in milliseconds since the epoch.
	 */
	public static long dateToMillis(String date, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// A string that does not match the pattern throws ParseException to the caller.
		return sdf.parse(date).getTime();
	}

	/**
	 * The part of the URL after its last "/".
	 */
	public static String urlToFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back. A trailing slash
		// gives an empty string, and a query is kept: a/b.jpg?x=1 gives b.jpg?x=1.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * True when the system shows a navigation bar at the bottom of the screen.
	 */
	public static boolean findActionBarTabsShowAtBottom() {
		Resources res = Resources.getSystem();
		// Reads the framework's own boolean resource. getIdentifier returns 0 when this device has
		// no such resource, and that counts as no navigation bar.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		return id != 0 && res.getBoolean(id);
	}

	/**
	 * Saves the activity's window without the status bar and without barHeight pixels at the
	 * bottom as a JPEG at path. Returns false when no picture could be taken or saved.
	 */
	public static boolean shotScreen(Activity activity, String path, int barHeight) {
		View view = activity.getWindow().getDecorView();
		// Turning the cache off and on again discards any stale drawing cache, so getDrawingCache
		// renders the window as it is now.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		// Null when the view is not laid out yet or is too large for the drawing cache.
		Bitmap cache = view.getDrawingCache();
		if (cache == null) {
			return false;
		}
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		// The visible frame starts where the status bar ends, so its top is the status bar height.
		int statusHeight = frame.top;
		// Example: a 1920-row cache with a 75-pixel status bar and barHeight 96 keeps 1920 - 75 -
		// 96 = 1749 rows, starting at row 75.
		int height = cache.getHeight() - statusHeight - barHeight;
		if (height <= 0) {
			view.destroyDrawingCache();
			return false;
		}
		Bitmap bmp = Bitmap.createBitmap(cache, 0, statusHeight, cache.getWidth(), height);
		view.destroyDrawingCache();
		return SaveBitmapAsFile(path, bmp);
	}

	/**
	 * Writes the bitmap as a JPEG to path, creating its folders. Returns false on failure.
	 */
	public static boolean SaveBitmapAsFile(String path, Bitmap bitmap) {
		File file = new File(path);
		File dir = file.getParentFile();
		// mkdirs is tried only when the folder is missing, and a failure returns false before any
		// file is opened.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting. compress returns false when encoding fails,
			// and that value is returned as is.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The stream is closed on every path; a failure to close is only logged and does not
			// change the returned value.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
