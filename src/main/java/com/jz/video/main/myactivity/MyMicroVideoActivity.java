/*
 * Shows the user's study-task videos and marks a video as looked at once it has been played.
 * initView registers myHandler with the application object and, when a network is connected, runs
 * MyTask. MyTask fetches task videos by the user's ID and class ID and binds a copy of
 * Videos.getVideosList() to a new adapter. setViewStatus installs the click listener, which
 * remembers the tapped row and video, then starts VideoViewPlayer for a result. A what == 1
 * message to myHandler updates the remembered row, a RESULT_OK return redraws the list, and
 * pulling the list only shows a toast.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.api.entity.Videos;
import com.jz.video.main.VideoViewPlayer;
import com.jz.video.main.myadapter.MyMicroVideoListAdapter;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的课程[视频列表]
 */
public class MyMicroVideoActivity extends AbstractBaseActivity
{
	private ArrayList<Videos> microVideoList = new ArrayList<Videos>();
	private MyMicroVideoListAdapter mAdapter;
	private PullToRefreshListView lv_microVideoList;
	private ListView mListView = null;
	/**
	 * Read in initView. MyTask needs both its user ID and its class ID.
	 */
	private VideoUser user;
	
	Dialog progressDialog;
	/**
	 * Holds the handler registration made in initView and checked again in onPageDestroy.
	 */
	private MyphoneApp myPhoneApp;
	/**
	 * Request code for VideoViewPlayer. onActivityResult redraws only for this code together with
	 * RESULT_OK.
	 */
	public static int REQUEST_CODE = 1;
	
	@Override
	public void initIntentParam(Intent intent)
	{
		title = getResources().getString(R.string.study_task);
	}

	@Override
	public void initView()
	{
		showContentView(R.layout.activity_my_microvideo);
		myPhoneApp = MyphoneApp.getInstance();
		// Hands myHandler to the application object. A message with what == 1 sent to it shows the
		// is_looked marker on the last tapped row and marks its video read.
		myPhoneApp.setMyMicroVideoHandler(myHandler);
		user = VideoUser.getUser();
		lv_microVideoList = (PullToRefreshListView) findViewById(R.id.microvideo_list);
		mListView = lv_microVideoList.getRefreshableView();
		lv_microVideoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh(int pullDirection)
			{
				// 操作完毕或失败以后需要调用该方法，否则“刷新”不会消失
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sports_upload_find_new), Toast.LENGTH_SHORT).show();
				lv_microVideoList.onRefreshComplete();
			}
		});
		// With no connection no task runs, so no adapter is set. onActivityResult then skips its
		// redraw because mAdapter is still null.
		if(Utils.isNetworkConnected(this))
		{
			new MyTask().execute();
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setViewStatus()
	{
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// clickedView and clickedVideo stay set after the player opens, so a later what ==
				// 1 message sent through the handler registered with the application object
				// updates this row.
				clickedView = view;
				clickedVideo = microVideoList.get(position);
				Intent intent = new Intent();
				intent.setClass(MyMicroVideoActivity.this, VideoViewPlayer.class);
				intent.putExtra("videoId", microVideoList.get(position).getId());
				intent.putExtra("title", microVideoList.get(position).getTitle());
				intent.putExtra("teacherId", microVideoList.get(position).getTeacherID());
				intent.putExtra("videoUrl", microVideoList.get(position).getVideoURL());
				intent.putExtra("courseName", microVideoList.get(position).getCourseName());
				intent.putExtra("myLove", microVideoList.get(position).getMyLove());
				intent.putExtra("videoTime", microVideoList.get(position).getVideoTime());
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	@Override
	public void onPageResume()
	{
		MobclickAgent.onPageStart("MyMicroVideoActivity");
	}

	@Override
	public void onPagePause()
	{
		MobclickAgent.onPageEnd("MyMicroVideoActivity");
	}

	@Override
	public void onPageDestroy()
	{
		// Unregistered once this screen is gone, unless a newer study task screen registered its own.
		if (myPhoneApp.getMyMicroVideoHandler() == myHandler) {
			myPhoneApp.setMyMicroVideoHandler(null);
		}
	}
	
	private class MyTask extends AsyncTask<Void, Void, ApiBack>
	{
		@Override
		protected void onPreExecute()
		{
			initProgressDialog();
		}
		
		@Override
		protected ApiBack doInBackground(Void... params)
		{
			ApiBack back = null;
			try
			{
				back = ApiJsonParser.getTaskVideos(user.getUserID(), user.getClassID());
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
			// The dialog is non-null here because onPreExecute showed it.
			progressDialog.dismiss();
			if(result == null)
				Toast.makeText(MyMicroVideoActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
			else
			{
				if(result.getFlag() == 0)
				{
					// The field takes a copy of the list held by Videos, which the player's
					// related-videos page refills. The click listener indexes microVideoList, so
					// positions match the rows the adapter shows.
					microVideoList = new ArrayList<Videos>(Videos.getVideosList());
					// A new adapter replaces any earlier one on each successful load.
					mAdapter = new MyMicroVideoListAdapter(MyMicroVideoActivity.this, microVideoList);
					mListView.setAdapter(mAdapter);
				}
				else
				{
					Toast.makeText(MyMicroVideoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private void initProgressDialog()
	{
		if (progressDialog == null)
		{
			progressDialog = new Dialog(this, R.style.sports_dialog);
			View progressView = getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			TextView view = (TextView) progressView.findViewById(R.id.message);
			view.setText(R.string.progress_loading);
			progressView.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(progressView);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
	
	/**
	 * Set by the item click listener and read by myHandler. Both stay null until the first tap,
	 * which the null checks in myHandler cover.
	 */
	private View clickedView;
	private Videos clickedVideo;
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{

			// Only what == 1 is handled. It shows the is_looked marker on the remembered row right
			// away and records setReadDone(1) on the same Videos object that microVideoList holds.
			switch (msg.what)
			{
			case 1:
				//跟新小红点状态
				
				if(clickedView!=null)
					clickedView.findViewById(R.id.is_looked).setVisibility(View.VISIBLE);
				if(clickedVideo!=null)
					clickedVideo.setReadDone(1);
				break;

			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == REQUEST_CODE)
		{
			Log.v(TAG, "onActivityResult ok");
			// notifyDataSetChanged redraws the rows from microVideoList, which includes
			// clickedVideo with the read state that myHandler set on it.
			if(mAdapter!=null)
				mAdapter.notifyDataSetChanged();
		}
	}
}
