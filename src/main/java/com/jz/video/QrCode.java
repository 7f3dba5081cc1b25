/*
 * Turns text into a QR code bitmap with ZXing and writes it to disk through
 * Utils.SaveBitmapAsFile.
 */
package com.jz.video;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes and saves them as image files.
 */
public class QrCode {

	/**
	 * Encodes content as a widthPix x heightPix QR code, black on white, and writes it as a JPEG
	 * to filePath. Returns true when the file was written. No caller passes a logo (logoBm).
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm,
			String filePath) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Level H lets the code survive about 30% damage at the cost of a denser pattern, and
		// MARGIN 1 keeps the quiet zone one module wide.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,
					hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return false;
		}
		// The matrix is copied into a flat ARGB array indexed y * widthPix + x: for a width of
		// 200, pixel (3, 2) lands at 403. Set modules become opaque black and the rest opaque
		// white.
		int[] pixels = new int[widthPix * heightPix];
		for (int y = 0; y < heightPix; y++) {
			for (int x = 0; x < widthPix; x++) {
				pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
		// The result is the save's result, and the file is always a JPEG because SaveBitmapAsFile
		// only writes that format.
		return Utils.SaveBitmapAsFile(filePath, bitmap);
	}
}
