package com.jz.video.view;

import android.app.Dialog;
import android.content.Context;

import com.jz.video.R;

/**
 * Dialog with the MyDialog style.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
	}
}
