package com.jz.video.main.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.video.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens with the common title bar (R.layout.base_fragment): a back area on the left,
 * the title in the middle and an optional right button. Subclasses fill the content area with
 * showContentView and implement the page hooks.
 */
public abstract class AbstractBaseActivity extends Activity {
	protected String TAG = getClass().getSimpleName();
	protected String title;
	protected TextView title_tv;
	protected LinearLayout right_btn;
	protected LinearLayout left_ayout;
	protected View m_vContentView;
	private ViewGroup mainContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_vContentView = getLayoutInflater().inflate(R.layout.base_fragment, null);
		setContentView(m_vContentView);
		title_tv = (TextView) findViewById(R.id.top_title);
		left_ayout = (LinearLayout) findViewById(R.id.title_left_layout);
		right_btn = (LinearLayout) findViewById(R.id.title_right_btn);
		mainContent = (ViewGroup) findViewById(R.id.main_content);
		left_ayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initIntentParam(getIntent());
		title_tv.setText(title);
		initView();
		setViewStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		onPageResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		onPagePause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onPageDestroy();
	}

	public void showContentView(int layoutId) {
		getLayoutInflater().inflate(layoutId, mainContent);
	}

	public void showRightBtn(View view) {
		right_btn.removeAllViews();
		right_btn.addView(view);
		right_btn.setVisibility(View.VISIBLE);
	}

	public abstract void initIntentParam(Intent intent);

	public abstract void initView();

	public abstract void setViewStatus();

	public abstract void onPageResume();

	public abstract void onPagePause();

	public abstract void onPageDestroy();
}
