/*
 * Custom ImageView whose onDraw replaces normal drawing. It renders the drawable into an offscreen
 * square bitmap, then paints a circle filled by that bitmap, centred in the padded area.
 */
package com.jz.video.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture as a circle: the picture fills the largest square inside
 * the padding (cropped at its centre) and only the circle in that square is shown.
 */
public class RoundedImage extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImage(Context context) {
		super(context);
	}

	public RoundedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn when there is no drawable or before layout gives a positive content
		// size.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		int size = Math.min(w, h);
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size report -1 and are stretched to fill the square.
		if (dw <= 0 || dh <= 0) {
			dw = size;
			dh = size;
		}
		// The larger scale makes the picture cover the square and crops its longer side: a 200 x
		// 100 picture in a square of 50 scales by max(0.25, 0.5) = 0.5 to 100 x 50, and left = (50
		// - 100) / 2 = -25 trims 25 pixels from each side.
		float scale = Math.max((float) size / dw, (float) size / dh);
		int sw = Math.round(dw * scale);
		int sh = Math.round(dh * scale);
		int left = (size - sw) / 2;
		int top = (size - sh) / 2;

		Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The bounds are saved and restored so that the bounds the ImageView set are unchanged
		// after this offscreen draw.
		Rect oldBounds = drawable.copyBounds();
		drawable.setBounds(left, top, left + sw, top + sh);
		drawable.draw(new Canvas(square));
		drawable.setBounds(oldBounds);

		// CLAMP never takes effect, because the circle stays inside the square bitmap.
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		// Centres the square in the padded area: w 120 and h 100 give size 100 and an extra x
		// offset of 10.
		canvas.translate(getPaddingLeft() + (w - size) / 2f, getPaddingTop() + (h - size) / 2f);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
