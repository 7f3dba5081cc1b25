/*
 * Displays a web page passed in the intent inside a WebView and titles the screen from an
 * "intentTag" extra. initIntentParam reads the url, intentTag and title extras. initView
 * configures the WebView, installs a chrome client that answers page file pickers, and loads the
 * url if its scheme is http or https, falling back to a fixed portal page otherwise. A file picked
 * through the chooser comes back in onActivityResult, which passes it to the pending
 * mUploadMessage callback and clears it. The title-bar back control walks WebView history before
 * finishing, and myWebClient dismisses the progress dialog opened by loadUrl.
 */
package com.jz.video.main.myactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jz.video.R;
import com.umeng.analytics.MobclickAgent;

public class MustKnowDetailActivity extends AbstractBaseActivity{
	private WebView webView = null;
	private ProgressDialog dialog = null;
	String url = "";
	String tag="";
	ProgressBar progressBar;
	int userId,msgId;
	String titleText="";
	
	@Override
	public void initIntentParam(Intent intent) {
		// Extras are read from getIntent() rather than from the intent parameter.
		Intent intents =getIntent();
		if(intents.hasExtra("url")){
			url = intents.getStringExtra("url");
			// intentTag is read only when a url extra is present; otherwise tag stays "" and the
			// default title applies.
			tag = intents.getStringExtra("intentTag");
		}
		if(intents.hasExtra("title")){
			titleText = intents.getStringExtra("title");
		}
		// A missing intentTag extra gives null, which the null checks tolerate. Any unmatched
		// value, such as "Other", falls through to students_must_known.
		if(tag!=null&&tag.equals("MyMessageActivity"))
		{
			title = getResources().getString(R.string.my_message);
		}else if(tag!=null&&tag.equals("WeikeGuide"))
		{
			title = getResources().getString(R.string.video_guide);
		}else if(tag!=null&&tag.equals("TotalTime"))
		{
			title = getResources().getString(R.string.total_time);
		}else if(tag!=null&&tag.equals("ShareArea"))
		{
			title = getResources().getString(R.string.share_area);
		}else if(tag!=null&&tag.equals("MaterialUpload"))
		{
			title = getResources().getString(R.string.material_upload);
		}else if(tag!=null&&tag.equals("CheckAttend"))
		{
			title = getResources().getString(R.string.check_attend);
		}else{
			title = getResources().getString(R.string.students_must_known);
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only results for the file chooser request code are handled, and only while a page
		// callback is waiting.
		if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
			// A cancelled pick or a missing data intent delivers null, telling the page that no
			// file was chosen.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent
					.getData();
			mUploadMessage.onReceiveValue(result);
			// Clearing the callback ensures each page request receives exactly one answer.
			mUploadMessage = null;
		}
	}

	@Override
	public void initView() {
		showContentView(R.layout.activity_mustknow_detail);
		webView = (WebView) findViewById(R.id.detail);
		WebSettings s = webView.getSettings();
		s.setSupportZoom(true);
		s.setBuiltInZoomControls(true);
		s.setJavaScriptEnabled(true);
		// Local file URLs cannot be loaded in this WebView.
		s.setAllowFileAccess(false);
		// Link handling and page-finish handling live in myWebClient, while the chrome client
		// below handles file pickers.
		webView.setWebViewClient(new myWebClient());
		if (webView != null) {
			webView.setWebChromeClient(new WebChromeClient() {
				// These openFileChooser signatures are not part of the public WebChromeClient API;
				// older WebView versions look them up when a page's file input is used. Each one
				// stores the callback and starts a chooser with FILECHOOSER_RESULTCODE.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					 mUploadMessage = uploadMsg;
					 Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					 i.addCategory(Intent.CATEGORY_OPENABLE);
					 i.setType("image/*");
					 MustKnowDetailActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
				}

				// This variant ignores acceptType and accepts any MIME type, while the other two
				// restrict the picker to images.
				public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("*/*");
					MustKnowDetailActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),FILECHOOSER_RESULTCODE);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					mUploadMessage = uploadMsg;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					MustKnowDetailActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

				}
				
				public void onPageFinished(WebView view, String url) {
					dialog.dismiss();
				}
			
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Toast.makeText(MustKnowDetailActivity.this, "error", Toast.LENGTH_SHORT).show();
				}
			});
			Log.e("url", url);
			// For example, an https address loads as given, whereas an empty string, an ftp
			// address or a path with no scheme loads the fixed portal page.
			if(url!=null&&!url.equals("")&&isWebUrl(url)){
					loadUrl(url);
			}else{
				loadUrl("http://www.school-portal.example/");
			}
		}
	}
	
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code that ties the chooser started above to the check in onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
	
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isWebUrl(url)) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Dismisses the dialog opened by loadUrl once the page has loaded.
			dialog.dismiss();
		}
	}

	

	private static boolean isWebUrl(String url) {
		// Uri.parse does not validate its input, so a string such as "page.html" yields a null
		// scheme and is rejected.
		String scheme = Uri.parse(url).getScheme();
		return scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	}

	private void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			// A new dialog is created on each call, and the field then points at the newest one.
			dialog = ProgressDialog.show(this, null, "页面加载中，请稍后");
			webView.reload();
		}
	}



	@Override
	public void setViewStatus() {
		left_ayout = (LinearLayout) m_vContentView.findViewById(R.id.title_left_layout);
		left_ayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Back steps through pages visited inside the WebView, and the screen closes only
				// when no history is left.
				if (webView.canGoBack()) {
                    webView.goBack();
					
				} else {
					finish();
				}
			}
			
		});
	}



	@Override
	public void onPageResume() {
		// Marks the analytics page start, paired with onPageEnd in onPagePause.
		MobclickAgent.onPageStart("MustKnowDetailActivity"); 
	}



	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("MustKnowDetailActivity");
	}



	@Override
	public void onPageDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	
}
