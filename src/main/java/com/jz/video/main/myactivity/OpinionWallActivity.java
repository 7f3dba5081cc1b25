/*
 * Shows a paged list of feedback entries for the current user's school, with pull-down refresh and
 * pull-up load-more. initView wires the send button to OpinionEditActivity, attaches the adapter
 * to dataList and runs initData for the first page behind a progress dialog. Later loads run on
 * FeedBackRefreshThread, which calls ApiJsonParser.getFDs, then copies the shared Feedback.fdList
 * into dataList on the UI thread and reports the outcome to FeedBackListhandler as a message code.
 * Feedback.fdList is reset only when page 0 is requested. onPageResume reloads page 0 when the
 * edit screen has flagged a new post.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Feedback;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myadapter.MyFeedbackWallAdapter;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OpinionWallActivity extends AbstractBaseActivity {

	/**
	 * Backing list of the adapter; it is only replaced wholesale by the contents of
	 * Feedback.fdList.
	 */
	ArrayList<Feedback> dataList = new ArrayList<Feedback>();
	FeedBackListhandler feedBackListHandler;
	MyFeedbackWallAdapter mAdapter;
	/**
	 * Message codes that the refresh thread sends to FeedBackListhandler.
	 */
	private final int FRESH_SUCCESS = 111;
	private final int FRESH_FAILED = 112;
	private final int LOAD_SUCCESS = 113;
	private final int NO_MORE_DATA = 114;

	// 下面是下拉刷新用的
	private PullToRefreshListView feedBackList; // 整个Listview
	private ListView mListView = null; // Listview对象
	Dialog progressDialog;
	/**
	 * Set by OpinionEditActivity after a successful post and checked and cleared in onPageResume.
	 */
	public static boolean isDataChanged = false;
	/**
	 * Page size sent to getFDs; start is the page index, 0 for the first page, and each load-more
	 * raises it by one.
	 */
	int count = 20;
	int start = 0;

	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.opinion_wall);
	}

	@Override
	public void initView() {

		showContentView(R.layout.activity_opinion_wall);

		feedBackListHandler = new FeedBackListhandler();
		MyphoneApp.getInstance();

		TextView rightTv = new TextView(this);
		rightTv.setText(R.string.send);
		rightTv.setTextColor(getResources().getColor(R.color.video_title_text));
		rightTv.setTextSize(16);
		showRightBtn(rightTv);
		// Opens the edit screen; a successful post there makes this wall reload when it is shown
		// again.
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OpinionWallActivity.this,
						OpinionEditActivity.class);
				startActivity(intent);
			}
		});

		// 下面是下拉刷新的代码
		feedBackList = (PullToRefreshListView) findViewById(R.id.feedback_list);
		mListView = feedBackList.getRefreshableView();
		feedBackList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh(int orientation) {
						// Without a network no thread starts, so the pull animation and any dialog
						// are ended here instead.
						if (Utils.isNetworkConnected(OpinionWallActivity.this)) {
							switch (orientation) {
							// Orientation 1 goes back to page 0; orientation 2 moves start up, for
							// example from 0 to 1, so the next 20 entries are asked for. Any other
							// value does nothing.
							case 1: // 下拉刷新
								start = 0;
								FeedBackRefreshThread refreshThread = new FeedBackRefreshThread(
										start);
								refreshThread.start();
								break;
							case 2: // 上拉加载更多
								start++;
								FeedBackRefreshThread loadThread = new FeedBackRefreshThread(
										start);
								loadThread.start();
								break;

							default:
								break;
							}
						} else { // 无网络，显示Toast
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.acess_server_error),
									Toast.LENGTH_SHORT).show();
							feedBackList.onRefreshComplete();
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				});

		mAdapter = new MyFeedbackWallAdapter(this, dataList);
		mListView.setAdapter(mAdapter);

		// The first load uses initData so that a progress dialog covers it; later loads come from
		// pulls.
		initData(count);

	}

	@Override
	public void setViewStatus() {
	}

	@Override
	public void onPageResume() {

		if (isDataChanged) {
			// A new feedback shows first, so the wall reloads from the first page, once.
			isDataChanged = false;
			start = 0;
			FeedBackRefreshThread refreshThread = new FeedBackRefreshThread(start);
			refreshThread.start();
		}
		MobclickAgent.onPageStart("OpinionWallActivity"); // 统计页面
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("OpinionWallActivity");
	}

	@Override
	public void onPageDestroy() {

	}

	/**
	 * Fetches page 0 with count entries after resetting Feedback.fdList, so the list holds only
	 * this page; the dialog shows before the request and closes after it.
	 */
	private void initData(int count) {
		new AsyncTask<Void, Void, ApiBack>() {

			@Override
			protected void onPreExecute() {
				initProgressDialog();
			}

			@Override
			protected ApiBack doInBackground(Void... params) {
				ApiBack result = null;
				try {
					Feedback.resetFDsList();
					result = ApiJsonParser.getFDs(VideoUser.getUser()
							.getBelongSchoolID(), 0, count);
				} catch (ApiNetException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(ApiBack result) {
				// onPreExecute has already created the dialog through initProgressDialog, so it is
				// not null here.
				progressDialog.dismiss();
				if (result == null) {
					Toast.makeText(
							OpinionWallActivity.this,
							getResources().getString(
									R.string.myphone_server_error),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result.getFlag() == 0) {
						// The list is replaced rather than appended to, because fdList was reset
						// before the request.
						dataList.clear();
						dataList.addAll(Feedback.fdList);
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(OpinionWallActivity.this,
								result.getMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		}.execute();
	}

	/**
	 * The dialog is built once and reused by later loads; it is cancelable.
	 */
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.sports_dialog);
			LayoutInflater mFlater = getLayoutInflater();
			View layout = mFlater.inflate(R.layout.bestgirl_progressdialog,
					null);
			TextView tv = (TextView) layout.findViewById(R.id.message);
			tv.setText(R.string.progress_loading);
			layout.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(layout);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * Each message first ends the pull-to-refresh animation and then acts on its code; it runs on
	 * the looper of the thread that creates it in initView.
	 */
	class FeedBackListhandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (feedBackList != null) {
				feedBackList.onRefreshComplete();
			}

			feedBackList.onRefreshComplete();
			switch (msg.what) {
			case FRESH_SUCCESS:
				// The posted runnable has already replaced dataList, so only a redraw is needed.
				mAdapter.notifyDataSetChanged();
				break;
			case FRESH_FAILED:
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.action_failed),
						Toast.LENGTH_SHORT).show();
				break;

			case LOAD_SUCCESS:
				Log.d(TAG, "LOAD_SUCCESS");
				mAdapter.notifyDataSetChanged();
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.load_more_success),
						Toast.LENGTH_SHORT).show();
				break;

			case NO_MORE_DATA:
				Log.d(TAG, "NO_MORE_DATA");
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.sports_data_load_more_null),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求网络，获取意见数据
	 * 
	 */
	private class FeedBackRefreshThread extends Thread {
		/**
		 * Page sent to the server; run() also uses it, not the outer start field, to decide on a
		 * reset.
		 */
		private int startPage;

		public FeedBackRefreshThread(int page) {
			startPage = page;
		}

		@Override
		public void run() {
			super.run();
			ApiBack result = null;
			// A page-0 request clears the accumulated entries so a refresh does not keep old ones.
			if (startPage == 0) {
				Feedback.resetFDsList();
			}
			try {
				result = ApiJsonParser.getFDs(VideoUser.getUser()
						.getBelongSchoolID(), startPage, count);

			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "-------------Feedback.fdList.size ："
					+ Feedback.fdList.size());
			Log.d(TAG, "-------------dataList.size ：" + dataList.size());
			// Null means getFDs threw ApiNetException, which was caught above.
			if (result == null) {// 超时或者其他问题
				Message.obtain(feedBackListHandler, FRESH_FAILED)
						.sendToTarget();
			} else {
				if (result.getFlag() == 0) {
					// The list the adapter shows is changed on the UI thread only.
					feedBackListHandler.post(new Runnable() {
						@Override
						public void run() {
							if (startPage == 0) {
								dataList.clear();
								dataList.addAll(Feedback.fdList);
								Message.obtain(feedBackListHandler, FRESH_SUCCESS)
										.sendToTarget();
							} else { // 加载下一页，现有数据不能重复，清除后增加新数据
								// If the shared list did not grow after loading a page, for
								// example 40 entries both before and after, the server had nothing
								// more.
								if (Feedback.fdList.size() == dataList.size()) {
									Message.obtain(feedBackListHandler, NO_MORE_DATA)
											.sendToTarget();

								} else {
									dataList.clear();
									dataList.addAll(Feedback.fdList);
									Message.obtain(feedBackListHandler, LOAD_SUCCESS)
											.sendToTarget();
								}
							}
						}
					});
				} else { // 刷新失败 或者 没有更多的数据
					// With a nonzero flag, equal sizes are read as no more data and anything else
					// as a failure.
					if (Feedback.fdList.size() == dataList.size()) {// 没有更多数据
						Message.obtain(feedBackListHandler, NO_MORE_DATA)
								.sendToTarget();
					} else {// 刷新失败
						Message.obtain(feedBackListHandler, FRESH_FAILED)
								.sendToTarget();
					}
				}
			}
		}
	}
}
