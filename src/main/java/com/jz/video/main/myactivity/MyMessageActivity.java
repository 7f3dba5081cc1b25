/*
 * Lists the user's messages in a pull-to-refresh list and opens a survey page for messages that
 * carry one. initView binds MyMessageAdapter to dataList and calls initData, whose AsyncTask loads
 * the first count messages behind a progress dialog. A pull down restarts from start 0, and a pull
 * up raises start by one. Each pull runs MyMessageRefreshThread, which fetches count messages for
 * that start value, posts the list change to msgListHandler's thread, then sends a result code.
 * MessageListhandler ends the refresh indicator and, depending on the code, notifies the adapter
 * or shows a toast.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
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
import com.jz.video.api.entity.Message;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myadapter.MyMessageAdapter;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的信息
 */
public class MyMessageActivity extends AbstractBaseActivity
{
	// describe the data to fill ListView
	ArrayList<Message> dataList = new ArrayList<Message>();
	/**
	 * Bound once in initView to dataList. Later loads change dataList in place and notify this
	 * adapter.
	 */
	MyMessageAdapter mAdapter;
	Dialog progressDialog;

	private PullToRefreshListView myMessageList;
	/**
	 * Created in initView on the UI thread, so it handles messages there. Refresh threads use it
	 * both to post list changes and to send result codes.
	 */
	MessageListhandler msgListHandler;
	/**
	 * Result codes sent to msgListHandler. NO_MORE_DATA is sent when a request returns no rows,
	 * either while paging or alongside a non-zero flag.
	 */
	private final int FRESH_SUCCESS = 111;
	private final int FRESH_FAILED = 112;
	private final int LOAD_SUCCESS = 113;
	private final int NO_MORE_DATA = 114;
	
	private ListView mListView = null;
	/**
	 * count is the page size for every request. start is the value sent with the next pull: it is
	 * reset to 0 on a pull down and raised by one on a pull up, so after a refresh the first pull
	 * up asks for start 1 and the next for start 2.
	 */
	int count = 20;
	int start = 0;
	
	@Override
	public void initIntentParam(Intent intent)
	{
		title = getResources().getString(R.string.my_message);
	}

	@Override
	public void initView()
	{
		showContentView(R.layout.activity_my_microvideo);
		msgListHandler = new MessageListhandler();
		
		myMessageList = (PullToRefreshListView) findViewById(R.id.microvideo_list);
		mListView = myMessageList.getRefreshableView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(dataList.get(position).getHasSurvay() == 1){
					// A survey message opens MustKnowDetailActivity with a url extra built from
					// this message's ID and the current user's ID, plus an intentTag extra naming
					// this screen.
					Intent it = new Intent();
					it.setClass(getApplicationContext(), MustKnowDetailActivity.class);
					String url = "http://203.0.113.10/repair?do=web.guide&data=survay&msgID="+dataList.get(position).getMsgID()+"&userID="+VideoUser.getUser().getUserID();
					it.putExtra("intentTag","MyMessageActivity");
					it.putExtra("url", url);
					startActivity(it);
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_questionnaire),Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		myMessageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh(int pullDirection)
			{
				if (Utils.isNetworkConnected(MyMessageActivity.this))
				{
					// 操作完毕或失败以后需要调用该方法，否则“刷新”不会消失
					switch (pullDirection)
					{
					case 1:
						// Resetting to 0 makes the thread replace dataList instead of appending to
						// it.
						start = 0;
						MyMessageRefreshThread refreshThread = new MyMessageRefreshThread(start);
						refreshThread.start();
						break;
					case 2:
						// start is raised before the thread is created, and the thread keeps its
						// own copy, so a later pull cannot change the value an earlier thread
						// requests.
						start = start + 1;
						MyMessageRefreshThread loadThread = new MyMessageRefreshThread(start);
						loadThread.start();
						break;
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
					myMessageList.onRefreshComplete();
					// Also closes the dialog in case initData's first load is still showing it.
					if(progressDialog != null && progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
				}
			}
		});
		
		// The adapter is bound before initData runs, so onPostExecute only has to notify it rather
		// than create one.
		mAdapter = new MyMessageAdapter(this, dataList);
		mListView.setAdapter(mAdapter);
		initData(count);
	}

	@Override
	public void setViewStatus()
	{

	}

	@Override
	public void onPageResume()
	{
	}

	@Override
	public void onPagePause()
	{
	}

	@Override
	public void onPageDestroy()
	{
		
	}

	/**
	 * 获取数据
	 */
	private void initData(final int num)
	{
		// The first request starts at 0 with num rows. dataList is replaced only when the response
		// flag is 0; a null result or any other flag leaves it unchanged and shows a toast.
		new AsyncTask<Void, Void, ApiBack>()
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
					back = ApiJsonParser.getMessages(VideoUser.getUser().getBelongSchoolID(), VideoUser.getUser().getUserID(), 0, num);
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
				// Built and shown by onPreExecute, so it is non-null here.
				progressDialog.dismiss();
				if (result == null)
				{
					Toast.makeText(MyMessageActivity.this,getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (result.getFlag() == 0)
					{
						dataList.clear();
						dataList.addAll(Message.getMessagesList());
						mAdapter.notifyDataSetChanged();
					}
					else
					{
						Toast.makeText(MyMessageActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute();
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
	
	class MessageListhandler extends Handler
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			// The refresh indicator is ended for every result code, before the code-specific work.
			if (myMessageList != null)
			{
				myMessageList.onRefreshComplete();
			}
			myMessageList.onRefreshComplete();
			switch (msg.what)
			{
			case FRESH_SUCCESS:
				mAdapter.notifyDataSetChanged();
				break;
			case FRESH_FAILED:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.action_failed), Toast.LENGTH_SHORT).show();
				break;
			case LOAD_SUCCESS:
				Log.d(TAG, "LOAD_SUCCESS");
				mAdapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_more_success),Toast.LENGTH_SHORT).show();
				break;
			case NO_MORE_DATA:
				Log.d(TAG, "NO_MORE_DATA");
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sports_data_load_more_null),Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	private class MyMessageRefreshThread extends Thread
	{
		private int startPage;

		public MyMessageRefreshThread(int start)
		{
			this.startPage = start;
		}

		@Override
		public void run()
		{
			super.run();
			ApiBack back = null;
			try
			{
				back = ApiJsonParser.getMessages(VideoUser.getUser().getBelongSchoolID(), VideoUser.getUser().getUserID(), startPage, count);
			}
			catch (ApiNetException e)
			{
				e.printStackTrace();
			}
			// A null response means getMessages threw ApiNetException, and flag 0 means success.
			// Any other flag is split by whether Message.getMessagesList() is empty, giving
			// NO_MORE_DATA or FRESH_FAILED.
			if (back == null)
			{
				android.os.Message.obtain(msgListHandler, FRESH_FAILED).sendToTarget();
			}
			else if (back.getFlag() == 0)
			{
				// The list the adapter shows is changed on the UI thread only.
				msgListHandler.post(new Runnable() {
					@Override
					public void run() {
						// startPage 0 replaces the list and sends FRESH_SUCCESS. A higher value
						// appends the fetched rows and sends LOAD_SUCCESS, or sends NO_MORE_DATA
						// with dataList unchanged when no rows came back.
						if (startPage == 0)// 刷新时间
						{
							dataList.clear();
							dataList.addAll(Message.getMessagesList());
							android.os.Message.obtain(msgListHandler, FRESH_SUCCESS).sendToTarget();
						}
						else
						{
							if (Message.getMessagesList().size() == 0)
							{
								android.os.Message.obtain(msgListHandler, NO_MORE_DATA).sendToTarget();
							}
							else
							{
								// 分页得到的数据
								dataList.addAll(Message.getMessagesList());

								android.os.Message.obtain(msgListHandler, LOAD_SUCCESS).sendToTarget();
							}
						}
					}
				});
			}
			else
			{
				if (Message.getMessagesList().size() == 0)
				{
					android.os.Message.obtain(msgListHandler, NO_MORE_DATA).sendToTarget();
				}
				else
				{
					Log.d(TAG,"-------size--------"+Message.getMessagesList().size());
					android.os.Message.obtain(msgListHandler, FRESH_FAILED).sendToTarget();
					
				}
			}
			// Logs the response, and its flag when present, after the result code has already been
			// sent.
			Log.d(TAG, "---back-----" + back);
			if (back != null)
			{
				Log.d(TAG, "---back.getFlag-----" + back.getFlag());
			}
		}
	}
}
