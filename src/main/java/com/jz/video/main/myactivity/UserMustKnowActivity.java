/*
 * Shows a pull-to-refresh list of rules for the user's school, loading once when the views are set
 * up and again on a pull with direction 1. Each load checks connectivity first, then fetches in an
 * AsyncTask keyed by the shared user's school ID. The result handler binds NoticeAdapter on the
 * first success and only notifies it afterwards. Every outcome ends with onRefreshComplete so the
 * refresh indicator stops.
 */
package com.jz.video.main.myactivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Rules;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myadapter.NoticeAdapter;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class UserMustKnowActivity extends AbstractBaseActivity implements View.OnClickListener{
	
	private PullToRefreshListView mPullSearchListView = null;
	private ListView noticeListView = null;
	private NoticeAdapter mNoticeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.students_must_known) ;
	}

	@Override
	public void initView() {
		showContentView(R.layout.activity_must_know);
	}

	@Override
	public void setViewStatus() {
		
		// Views are looked up here rather than in initView, and getSchoolRules below needs
		// noticeListView and mPullSearchListView to be set first.
		mPullSearchListView = (PullToRefreshListView) findViewById(R.id.student_notice);
		noticeListView = mPullSearchListView.getRefreshableView();
		
		mPullSearchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh(int pullDirection) {
				switch (pullDirection) {
				// Only direction 1 reloads; other directions return without fetching.
				case 1:
					getSchoolRules();
					break;
				default:
					break;
				}
			}
		});
		
		getSchoolRules();
	}


	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart("UserMustKnowActivity");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("UserMustKnowActivity");
	}

	@Override
	public void onPageDestroy() {
		
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MustKnowDetailActivity .class);
		startActivity(intent);
	}
	
	public void getSchoolRules(){
		if (Utils.isNetworkConnected(this)) { // 判断是否存在网络
			new AsyncTask<Void, Void, ApiBack>() {
				@Override
				protected ApiBack doInBackground(Void... params) {
					ApiBack back = null;
					try {
						back = ApiJsonParser.getRules(VideoUser.getUser()
								.getBelongSchoolID());
						Log.e("fgw","schoolId="+VideoUser.getUser().getBelongSchoolID());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack result) {

					if (result != null && result.getFlag() == 0) {

						// The adapter wraps the list from Rules.getRulesList() once. Later
						// successful loads only notify it, so the rows show whatever that list
						// holds at that moment.
						if (mNoticeAdapter == null) {
							mNoticeAdapter = new NoticeAdapter(
									UserMustKnowActivity.this, Rules
											.getRulesList());
							noticeListView.setAdapter(mNoticeAdapter);
						}
						mNoticeAdapter.notifyDataSetChanged();

						mPullSearchListView.onRefreshComplete();
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.load_more_success),
								Toast.LENGTH_LONG).show();

					} else {
						// A non-empty server message takes precedence over the generic failure
						// text.
						if (result != null && result.getMsg() != null
								&& !result.getMsg().equals("")) {
							Toast.makeText(
									getApplicationContext(),
									result.getMsg(),
									Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.action_failed),
									Toast.LENGTH_LONG).show();
						}

						mPullSearchListView.onRefreshComplete();
					}
				}
			}.execute();
		} else {
			// Without a network no task starts, but the refresh indicator is still stopped.
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.acess_server_error),
					Toast.LENGTH_LONG).show();
			mPullSearchListView.onRefreshComplete();
		}
	}
	

}
