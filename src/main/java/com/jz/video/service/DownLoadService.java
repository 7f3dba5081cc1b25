package com.jz.video.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.db.DBHelper;
import com.jz.video.main.mydata.VideoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;

/**
 * Downloads the video at extra "downUrl" (a path on the server) into /VideoStudy/.video/ under the
 * decoded file name of the URL, records it in the downloadVideo table under the name from
 * "appDownName" (the text after its last ":"), toasts the result and stops when its queue is done.
 */
public class DownLoadService extends IntentService {
	private static final String TAG = "DownLoadService";

	private Handler mHandler;

	public DownLoadService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String downUrl = intent.getStringExtra("downUrl");
		String appDownName = intent.getStringExtra("appDownName");
		final boolean success = downLoad(downUrl, appDownName);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						getString(success ? R.string.download_success : R.string.download_fail),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private boolean downLoad(String downUrl, String appDownName) {
		String fileName = URLDecoder.decode(Utils.urlToFileName(downUrl));
		File directory = new File(Environment.getExternalStorageDirectory().toString() + "/VideoStudy/" + ".video");
		if (!directory.exists()) {
			directory.mkdirs();
		}
		File file = new File(directory, fileName);
		// Written under a temporary name first, so a broken download never counts as a local copy.
		File tempFile = new File(directory, fileName + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://203.0.113.10:80" + downUrl).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(tempFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			conn.disconnect();
			if (!tempFile.renameTo(file)) {
				tempFile.delete();
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "download " + downUrl + " failed: " + e);
			tempFile.delete();
			return false;
		}

		String videoName;
		if (appDownName.contains(":")) {
			videoName = appDownName.substring(appDownName.lastIndexOf(":") + 1);
		} else {
			videoName = appDownName;
		}
		DecimalFormat df = new DecimalFormat("###.00");
		VideoCache vc = new VideoCache();
		vc.setVideoName(videoName);
		vc.setVideoPath(file.getAbsolutePath());
		vc.setVideoSize(df.format((double) file.length() / (1024 * 1024)) + "MB");
		DBHelper dbHelper = new DBHelper(this);
		dbHelper.insertDB(vc);
		dbHelper.close();
		return true;
	}
}
