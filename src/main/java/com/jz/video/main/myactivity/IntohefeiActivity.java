/*
 * Shows one of four school information web pages, chosen by the screen title, for the current
 * user's school. initIntentParam takes the title from the launching intent. initView sets up a
 * WebView with zoom and JavaScript and matches the title against string resources to pick a guide
 * page, then appends the user's school ID. loadUrl opens a progress dialog, which the
 * WebViewClient dismisses when a page finishes and onPageDestroy dismisses if the screen closes
 * first.
 */
package com.jz.video.main.myactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jz.video.R;
import com.jz.video.api.entity.VideoUser;

public class IntohefeiActivity extends AbstractBaseActivity {
	private WebView webView = null;
	private ProgressDialog dialog = null;

	@Override
	public void initIntentParam(Intent intent) {
		// The title must be set here because initView compares it with string resources to choose
		// the page.
		title = intent.getStringExtra("title");
	}

	@Override
	public void initView() {
		showContentView(R.layout.intohefei_webview);
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings s = webView.getSettings();
		s.setSupportZoom(true);
		s.setBuiltInZoomControls(true);
		s.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		if (webView != null) {
			//设置WebView客户端
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					dialog.dismiss();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
					// The toast appears for each reported error, and the progress dialog stays
					// open until onPageFinished or onPageDestroy.
					Toast.makeText(IntohefeiActivity.this, "同步失败，请稍候再试",
							Toast.LENGTH_SHORT).show();
				}
			});
			String needUrl = null;
				// Each title resource selects one data value in the query. The school ID is
				// appended last, so a user whose school ID is 42 gets a query ending in
				// schoolID=42.
				if(title.equals(getResources().getString(R.string.video_into_about))){
					needUrl = "203.0.113.10/repair?do=web.guide&data=schoolinfoapp&schoolID=";
				}else if(title.equals(getResources().getString(R.string.video_into_teacher))){
					needUrl = "203.0.113.10/repair?do=web.guide&data=schoolinternaltchapp&schoolID=";
				}else if(title.equals(getResources().getString(R.string.video_into_recommend))){
					needUrl = "203.0.113.10/repair?do=web.guide&data=schoolsubjectsapp&schoolID=";
				}else if(title.equals(getResources().getString(R.string.video_into_contact))){
					needUrl = "203.0.113.10/repair?do=web.guide&data=schoolhelplistapp&schoolID=";
				}
				VideoUser videoUser = VideoUser.getUser();
				int schoolID = videoUser.getBelongSchoolID();
			// The scheme is prefixed here because none of the chosen paths carries one.
			loadUrl("http://" + needUrl+schoolID);
		}
	}

	/**
	 * The progress dialog shown here is dismissed by the WebViewClient's onPageFinished, or when
	 * the screen is destroyed.
	 */
	private void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			dialog = ProgressDialog.show(this, null, "页面加载中，请稍后");
			// After loadUrl, reload asks the WebView to load the current page again.
			webView.reload();
		}
	}
	
	@Override
	public void setViewStatus() {

	}

	@Override
	public void onPageResume() {
		
	}

	@Override
	public void onPagePause() {
		
	}

	@Override
	public void onPageDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
