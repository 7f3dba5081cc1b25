/*
 * Shows the signed-in user's favourite videos in a pull-to-refresh list. initView reads the user,
 * wires up the list and starts MyAsyncTask, which fetches favourites behind a progress dialog and
 * binds a new adapter on success. A pull down runs CollectionRefreshThread, which fetches off the
 * UI thread and reports through handler. There, FRESH_SUCCESS creates or notifies the adapter, and
 * every outcome ends the refresh indicator. Both paths read the fetched rows from
 * Videos.getVideosList() once the call returns flag 0, and copy them into collectionList, the list
 * the adapter shares.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import com.jz.video.api.entity.Videos;
import com.jz.video.main.myadapter.MyCollectionListAdapter;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AbstractBaseActivity
{
	/**
	 * Backing list handed to the adapter. Both fetch paths refill it in place with clear and
	 * addAll rather than replacing it, so an existing adapter keeps seeing the same object.
	 */
	private ArrayList<Videos> collectionList = new ArrayList<Videos>();
	private MyCollectionListAdapter mAdapter;
	private PullToRefreshListView lv_collectionList;
	private ListView mListView = null;
	/**
	 * Read once in initView. Both fetch paths take its user ID, so it must be set before the first
	 * fetch starts.
	 */
	VideoUser user;
	/**
	 * Codes sent to handler by CollectionRefreshThread. FRESH_FAILED means no response object, and
	 * FRESH_FAILED_UNKNOWN means a response with a non-zero flag; both end in the same toast.
	 */
	private final int FRESH_SUCCESS = 1;
	private final int FRESH_FAILED = 2;
	private final int FRESH_FAILED_UNKNOWN = 3;
	/**
	 * Built lazily by initProgressDialog and reused. It can still be null if the offline branch
	 * runs before MyAsyncTask has started, hence the null check there.
	 */
	Dialog progressDialog;
	
	
	@Override
	public void initIntentParam(Intent intent)
	{
		title = getResources().getString(R.string.my_collections);
	}

	@Override
	public void initView()
	{
		showContentView(R.layout.activity_mycollection);
		user = VideoUser.getUser();
		lv_collectionList = (PullToRefreshListView) findViewById(R.id.lv_mycollection);
		mListView = lv_collectionList.getRefreshableView();
		lv_collectionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh(int pullDirection)
			{
				// pullDirection 1 reloads from the server on a worker thread, while 2 only shows a
				// toast and ends the refresh at once. Any other value matches no case, so
				// onRefreshComplete is not called for it.
				if(Utils.isNetworkConnected(MyCollectionActivity.this))
				{
					// 操作完毕或失败以后需要调用该方法，否则“刷新”不会消失
					switch (pullDirection)
					{
					case 1:
						CollectionRefreshThread refreshThread = new CollectionRefreshThread();
						refreshThread.start();
						break;
					case 2:
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.sports_upload_find_new), Toast.LENGTH_SHORT).show();
						lv_collectionList.onRefreshComplete();
						break;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
					lv_collectionList.onRefreshComplete();
					if(progressDialog != null && progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
				}
			}
		});
		// The initial load starts here without a connectivity check. A caught ApiNetException
		// comes back as a null result and a server-error toast.
		new MyAsyncTask().execute();
	}

	@Override
	public void setViewStatus()
	{
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case FRESH_SUCCESS:
				// 首次加载失败时还没有适配器
				if(mAdapter == null)
				{
					mAdapter = new MyCollectionListAdapter(MyCollectionActivity.this, collectionList);
					mListView.setAdapter(mAdapter);
				}
				else
				{
					mAdapter.notifyDataSetChanged();
				}
				lv_collectionList.onRefreshComplete();
				break;
			case FRESH_FAILED:
			case FRESH_FAILED_UNKNOWN:
				Toast.makeText(getApplicationContext(), "获取列表失败", Toast.LENGTH_SHORT).show();
				if(lv_collectionList != null)
				{
					lv_collectionList.onRefreshComplete();
				}
				break;	
			}
		}
	};

	@Override
	public void onPageResume()
	{
		MobclickAgent.onPageStart("MyCollectionActivity");
	}

	@Override
	public void onPagePause()
	{
		MobclickAgent.onPageEnd("MyCollectionActivity");
	}

	@Override
	public void onPageDestroy()
	{

	}
	
	class MyAsyncTask extends AsyncTask<Void, Void, ApiBack>
	{

		@Override
		protected void onPreExecute()
		{
			initProgressDialog();
		}

		@Override
		protected ApiBack doInBackground(Void... params)
		{
			// Stays null when getFavVideos throws ApiNetException, which onPostExecute treats as a
			// server error.
			ApiBack back = null;
			try
			{
				back = ApiJsonParser.getFavVideos(user.getUserID());
			}
			catch (ApiNetException e)
			{
				e.printStackTrace();
			}
			return back;
		}

		@Override
		protected void onPostExecute(ApiBack result)
		{
			// The dialog exists here because onPreExecute built it before the background work ran.
			progressDialog.dismiss();
			if(result == null)
				Toast.makeText(MyCollectionActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
			else
			{
				if(result.getFlag() == 0)
				{
					collectionList.clear();
					collectionList.addAll(Videos.getVideosList());
					// A new adapter is bound on each successful initial load, so handler's
					// FRESH_SUCCESS branch only has to create one when this load did not succeed.
					mAdapter = new MyCollectionListAdapter(MyCollectionActivity.this, collectionList);
					mListView.setAdapter(mAdapter);
				}
				else
				{
					Toast.makeText(MyCollectionActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class CollectionRefreshThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			ApiBack back = null;
			Feedback.resetFDsList();
			try
			{
				back = ApiJsonParser.getFavVideos(user.getUserID());
			}
			catch (ApiNetException e)
			{
				e.printStackTrace();
			}
	
			// Three outcomes map to three paths: a null response to FRESH_FAILED, flag 0 to an
			// update on the UI thread, and any other flag to FRESH_FAILED_UNKNOWN.
			if (back == null)
			{
				Message.obtain(handler, FRESH_FAILED).sendToTarget();
			}
			else if (back.getFlag() == 0)
			{
				// The list the adapter shows is changed on the UI thread only.
				handler.post(new Runnable() {
					@Override
					public void run() {
						collectionList.clear();
						collectionList.addAll(Videos.getVideosList());
						// Sent only after collectionList is refilled, so the handler notifies the
						// adapter about data that is already in place.
						Message.obtain(handler, FRESH_SUCCESS).sendToTarget();
					}
				});
			}
			else
			{
				Message.obtain(handler, FRESH_FAILED_UNKNOWN).sendToTarget();
			}
		}
	}

	private void initProgressDialog()
	{
		// The dialog is built once per activity and shown again on later calls. It is cancelable,
		// so the user can dismiss it before the load finishes.
		if (progressDialog == null)
		{
			progressDialog = new Dialog(this, R.style.sports_dialog);
			View progressView = getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			TextView view = (TextView) progressView.findViewById(R.id.message);
			view.setText(R.string.progress_loading);
			// The minimum width is 80% of the screen width, truncated to int; for example 864 px
			// on a 1080 px wide screen.
			progressView.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(progressView);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
}
