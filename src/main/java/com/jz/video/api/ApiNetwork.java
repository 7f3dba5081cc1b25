/*
 * Sends one form-encoded POST and reads the whole answer into a string. It never throws and
 * reports failure through ApiMessage instead.
 */
package com.jz.video.api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Description:POST 请求：发送 data=&lt;data&gt;&amp;androidIdentify=weareandroid，返回应答正文</p>
 */
public class ApiNetwork {
	private static final String TAG = "ApiNetwork";

	public static ApiMessage post(String url, String data) {
		ApiMessage info = new ApiMessage();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			// data is inserted as is, so callers must URL-encode it first, as EApi.post does.
			os.write(("data=" + data + "&androidIdentify=weareandroid").getBytes("UTF-8"));
			os.close();
			// getInputStream throws for HTTP error codes of 400 and above, which lands in the
			// catch below with flag false.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The body is gathered in 8 KB chunks until read returns -1 and then decoded as UTF-8
			// in one step, so a multi-byte character split across two chunks stays intact.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			is.close();
			info.setFlag(true);
			info.setMsg(bos.toString("UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "post " + url + " failed: " + e);
			info.setFlag(false);
			info.setMsg(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return info;
	}
}
