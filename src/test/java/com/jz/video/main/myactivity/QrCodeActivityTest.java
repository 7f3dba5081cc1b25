/*
 * Drives the QR code screen under Robolectric against the test server. It decodes the user's own
 * code from the shown bitmap, feeds the scanner activity built camera frames, and hands the scan
 * results back to the QR screen. Those results must give a follow and its toast, or a
 * network-failure, unknown-code or own-code refusal. frame() builds preview bytes that the scanner
 * can decode, and scan() chains the tap, the scanner start and two frames, so a blank frame is
 * shown not to end the scan.
 */
package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.entity.VideoUser;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
	@Rule
	public TestServer server = new TestServer();

	/** A camera frame (NV21: its luminance first) showing text as a QR code, or showing nothing. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// NV21 holds width*height luminance bytes followed by half as many chroma bytes, e.g.
		// 640x480 gives 307200 + 153600 = 460800; filling with 255 makes a white, empty picture.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		if (text != null) {
			// The code is a square of side size.height in the top-left corner of the luminance
			// plane.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.height; x++) {
					// Rows are stored at the full frame width, so pixel (x, y) is byte y * width +
					// x, e.g. (10, 2) of a 640-wide frame is byte 1290; dark modules become 0,
					// light ones 255.
					frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return frame;
	}

	/** Opens the scanner from the QR code screen and shows it a frame of text; returns its result. */
	private static Intent scan(QrCodeActivity qr, String text) throws Exception {
		qr.findViewById(R.id.textView1).performClick();
		MipCaptureActivity capture = open(nextStarted(qr));
		// The private field is read so the frames match the preview size the scanner itself set
		// up.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// A frame with nothing to decode comes first: the scanner must keep running, not finish.
		capture.onPreviewFrame(frame(camera.getParameters().getPreviewSize(), null), camera);
		assertFalse(capture.isFinishing());
		capture.onPreviewFrame(frame(camera.getParameters().getPreviewSize(), text), camera);
		// Only the frame carrying a code ends the scanner, with RESULT_OK and the decoded text in
		// the result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		return shadowOf(capture).getResultIntent();
	}

	@Test
	public void myCodeShowsMyIdAndAScannedCodeFollowsThatUser() throws Exception {
		QrCodeActivity qr = MyTab.entry(R.id.my_qrcode_layout);
		assertEquals("我的二维码", text(qr, R.id.top_title));
		ImageView image = (ImageView) qr.findViewById(R.id.qrimageView);
		// The code image is set after the screen opens, so the test waits for it.
		waitUntil(() -> image.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		// RGBLuminanceSource takes packed ARGB ints, so the bitmap is copied out row by row with
		// the bitmap width as stride.
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		assertEquals("UserID:1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());

		Intent result = scan(qr, "UserID:3");
		assertEquals("UserID:3", result.getStringExtra("result"));
		// Robolectric does not pass a result from one activity to another by itself, so the
		// scanner's intent is delivered to the QR screen against the request it started.
		shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
		toast("关注成功！");
		// The follow is checked on the server's side: reloading the classmates list must now hold
		// two users, user 3 second.
		ApiJsonParser.getClassmates(1, 11, 1);
		assertEquals(2, VideoUser.getClassmatesList().size());
		assertEquals(3, VideoUser.getClassmatesList().get(1).getUserID());

		// a follow that does not reach the server says so
		TestServer.stop();
		// With the server stopped the camera is skipped and a result for user 4 is injected
		// straight into the pending request.
		qr.findViewById(R.id.textView1).performClick();
		shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("result", "UserID:4"));
		toast("网络连接失败，请检查网络");
	}

	@Test
	public void anUnknownCodeOrMyOwnIsRefused() {
		QrCodeActivity qr = MyTab.entry(R.id.my_qrcode_layout);
		String[][] cases = { { "http://example.com", "无法识别此二维码！" }, { "UserID:1", "你不能关注自己！" } };
		for (String[] c : cases) {
			qr.findViewById(R.id.textView1).performClick();
			shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().putExtra("result", c[0]));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
