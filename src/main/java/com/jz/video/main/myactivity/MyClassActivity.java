/*
 * Lists the current user's classmates, or the users they follow or who follow them, and lets the
 * user open a profile or follow someone. initIntentParam picks the mode from an "intentTag" extra.
 * initView then calls initData with group 0 (whole class), 11 (followed) or 12 (followers).
 * initData runs an AsyncTask that queries the server through ApiJsonParser.getClassmates and
 * rebuilds the list adapter from the user's classmates list. With no tag, a "分组" title button
 * opens a popup whose items re-enter initData with group IDs 0 to 9. Following someone runs
 * ApiJsonParser.addFansUser on a plain thread and reports the outcome through a toast on the UI
 * thread.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myadapter.MyGridViewAdapter;
import com.jz.video.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/***
 * 班级通讯录
 */
public class MyClassActivity extends AbstractBaseActivity implements View.OnClickListener
{		
	private ListView myclass_list;
	private MyGridViewAdapter mAdapter;
	/** 绑定数据*/
	private ArrayList<VideoUser> dataList = new ArrayList<VideoUser>();
	private MyDialog dialog;
	private PopupWindow popWindow;
	/**
	 * Built lazily by initProgressDialog and reused for every load.
	 */
	Dialog progressDialog;
	/**
	 * Taken in initView and supplies the class ID and user ID for every request.
	 */
	VideoUser user;
	/**
	 * "" means the whole-class view with the group button. "mycare" and "myfans" select the follow
	 * lists.
	 */
	String tag="";
	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.my_class);
		if(intent.hasExtra("intentTag")){
			tag = intent.getStringExtra("intentTag");
		}
		//如果标示mycare,则标题显示为我关注的
		if(tag.equals("mycare")){
			title = "我关注的";
		}else if(tag.equals("myfans")){
			//如果标示myfans，则标题显示为关注我的
			title = "关注我的";
		}
	
	}
	
	@Override
	public void initView() 
	{
		user = VideoUser.getUser();
		showContentView(R.layout.activity_myclass);
		myclass_list = (ListView)findViewById(R.id.myclass_list);
		TextView tv = (TextView) findViewById(R.id.textView2);
		//如果意图中没有值，则显示分组按钮
		if(tag==""){
			TextView shuaxin = new TextView(this);
			shuaxin.setText("分组");
			shuaxin.setTextColor(getResources().getColor(R.color.video_title_text));
			shuaxin.setTextSize(16);
			showRightBtn(shuaxin);	
		}
		//如果tag等于mycare，则从服务器获取我关注的人的集合
		if(tag.equals("mycare")){
			// 11 and 12 are the group IDs that initData also checks to choose the empty-list
			// message.
			initData(11);
		}else if(tag.equals("myfans")){
			//如果tag等于myfans，则从服务器获取关注我的人的集合
			initData(12);
		}else{
			//默认获取全部同学
		initData(0);
		}
	}
	
	@Override
	public void setViewStatus() 
	{
		if(tag==""){
			// Uses the same condition as initView, so the listener is set only when the right
			// button was added there.
			right_btn.setOnClickListener(this);
		}
	}

	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart("MyClassActivity");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("MyClassActivity");
	}

	@Override
	public void onPageDestroy() {
		
	}
	
	@Override
	public void onClick(View v) {
		// The popup items reuse this listener. Each sets the title and reloads with a group ID:
		// groups one to eight map to 1–8, the class to 0 and the committee list to 9.
		switch (v.getId()) {
		case R.id.title_right_btn:
			initPopWindow();
			break;
		//点击分组按钮，显示不同组员
		case R.id.my_class:
			title_tv.setText("我的班级");
			initData(0);
			break;
		case R.id.banwei_list:
			title_tv.setText("班委名单");
			initData(9);
			break;
		case R.id.first_group:
			title_tv.setText("第一组");
			initData(1);
			break;
		case R.id.second_group:
			title_tv.setText("第二组");
			initData(2);
			break;
		case R.id.third_group:
			title_tv.setText("第三组");
			initData(3);
			break;
		case R.id.fourth_group:
			title_tv.setText("第四组");
			initData(4);
			break;
		case R.id.five_group:
			title_tv.setText("第五组");
			initData(5);
			break;
		case R.id.six_group:
			title_tv.setText("第六组");
			initData(6);
			break;
		case R.id.seven_group:
			title_tv.setText("第七组");
			initData(7);
			break;
		case R.id.eight_group:
			title_tv.setText("第八组");
			initData(8);
			break;
		default:
			break;
		}
	}
	
	private void initPopWindow()
	{
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_myclass,null);
		contentView.findViewById(R.id.first_group).setOnClickListener(this);
		contentView.findViewById(R.id.second_group).setOnClickListener(this);
		contentView.findViewById(R.id.third_group).setOnClickListener(this);
		contentView.findViewById(R.id.fourth_group).setOnClickListener(this);
		contentView.findViewById(R.id.five_group).setOnClickListener(this);
		contentView.findViewById(R.id.six_group).setOnClickListener(this);
		contentView.findViewById(R.id.seven_group).setOnClickListener(this);
		contentView.findViewById(R.id.eight_group).setOnClickListener(this);
		contentView.findViewById(R.id.my_class).setOnClickListener(this);
		contentView.findViewById(R.id.banwei_list).setOnClickListener(this);
		// A new popup is inflated and wired on each open. The size given here is replaced at once:
		// on a 1080×1920 screen it becomes 432×1056.
		popWindow = new PopupWindow(contentView,(int)(MyphoneApp.ScreenWidth * 0.5),(int)(MyphoneApp.ScreenHeight * 0.5));
		popWindow.setWidth((int)(MyphoneApp.ScreenWidth * 0.4));
		popWindow.setHeight((int)(MyphoneApp.ScreenHeight * 0.55));
		popWindow.setBackgroundDrawable(new BitmapDrawable());//注意加上这句，点击其它地方才起作用
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		// RIGHT|TOP gravity places the popup 10 px from the right screen edge and 10 px below the
		// button's bottom.
		popWindow.showAtLocation(right_btn, Gravity.RIGHT|Gravity.TOP, 10,getPopHeight(right_btn) + 10);
	}
	
	/**
	 * 获取控件底部在屏幕上的Y坐标
	 */
	private int getPopHeight(View groupSelect)
	{
		int[] location = new int[2];
		groupSelect.getLocationOnScreen(location);
		// For example, a button whose top is at screen y=50 with height 96 gives 146.
		return location[1] + groupSelect.getHeight();
	}
  private void initData(final int groupId)
	{
		// Closing the popup first means picking a group both dismisses it and starts the load.
		if(popWindow != null && popWindow.isShowing())
		{
			popWindow.dismiss();
		}
		
		if(!dataList.isEmpty())
		{
			// The previous entries are emptied before the new request starts.
			dataList.clear();
		}
		
		new AsyncTask<Void, Void, ApiBack>(){
		
					@Override
					protected void onPreExecute()
					{
						// Runs on the UI thread before the request, so the dialog is visible
						// during the background call.
						initProgressDialog();
					}
		
					@Override
					protected ApiBack doInBackground(Void...params)
					{
						ApiBack apiBack = null;
						try
						{
							// A network failure leaves apiBack null, which onPostExecute reports
							// as a server error.
							apiBack = ApiJsonParser.getClassmates(user.getClassID(), groupId,user.getUserID());
						} catch (ApiNetException e)
						{
							e.printStackTrace();
						}
						return apiBack;
					}
					
					@Override
					protected void onPostExecute(ApiBack result) 
					{
						progressDialog.dismiss();
						if(result == null)
						{
							Toast.makeText(MyClassActivity.this,getResources().getString(R.string.myphone_server_error),Toast.LENGTH_SHORT).show();
						}else if(result.getFlag() == 0)
						{
							// The list shown is read from the current user's getClassmatesList(),
							// not from result.
							dataList =(ArrayList<VideoUser>) VideoUser.getUser().getClassmatesList();
							Log.e(TAG, "dataList:"+dataList);
							// The empty-list message depends on which list was requested: followed
							// (11), followers (12) or a class group.
							if(dataList.size()==0){
								//如果是关注的列表，就显示没有关注他人，如果是被关注列表，就显示 没有别人关注你
								if(groupId==11){
								Toast.makeText(MyClassActivity.this,"你没有关注他人",Toast.LENGTH_SHORT).show();
								}else if(groupId==12){
								Toast.makeText(MyClassActivity.this,"还没有别人关注你",Toast.LENGTH_SHORT).show();
								}else{
									//如果列表没有数据，则显示没有班级成员
									Toast.makeText(MyClassActivity.this,getResources().getString(R.string.mesesage_no_group),Toast.LENGTH_SHORT).show();
								}
								
							}
							// A new adapter is built on each load, and the click callbacks below
							// read from this dataList.
							mAdapter = new MyGridViewAdapter(MyClassActivity.this,dataList);
							myclass_list.setAdapter(mAdapter);
							mAdapter.setOnAttendItemClickListener(new MyGridViewAdapter.onAttendItemClickListener()
							{
								@Override
								public void onUserItemClick(View v, int position,Context context)
								{
									final int userid = dataList.get(position).getUserID();
									// Tapping your own entry does nothing.
									if(userid!=user.getUserID()){
										Intent intents = new Intent(context,OtherUserInfoActivity.class);
										intents.putExtra("user", dataList.get(position));
										context.startActivity(intents);
									}
									
								}

								@Override
								public void onRightItemClick(View v, final int position) {
									 final int userid = dataList.get(position).getUserID();
									if(!(userid==user.getUserID())){
										try{
											//调用添加关注的接口
											 Thread thread = new Thread(new Runnable(){
												 @Override
												public void run() 
												{	
													// The toast tells the request's outcome once it has answered.
													String shown;
													try
													{
														ApiBack back = ApiJsonParser.addFansUser(user.getClassID(), user.getUserID(), userid);
														// Flag 0 means the follow succeeded; any other flag
														// shows the server's message.
														shown = back.getFlag() == 0 ? "关注成功！" : back.getMsg();
													} catch (ApiNetException e)
													{
														e.printStackTrace();
														shown = getResources().getString(R.string.myphone_server_error);
													}
													final String text = shown;
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(MyClassActivity.this, text, Toast.LENGTH_SHORT).show();
														}
													});
												}
									        });
										thread.start();
									
									}catch(Exception e){
										e.printStackTrace();
									}
								}else{
									// Following yourself is refused locally, before any request is
									// made.
									Toast.makeText(MyClassActivity.this, "你不能关注自己！", Toast.LENGTH_SHORT).show();
								}
														
								}
							});
						}else {
							Toast.makeText(MyClassActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
		}.execute();
	}
	
	private void initProgressDialog()
	{
		if (null == progressDialog)
		{
			progressDialog = new Dialog(this, R.style.sports_dialog);
			View view = getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			TextView message = (TextView) view.findViewById(R.id.message);
			message.setText(R.string.progress_loading);
			view.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(view);
			progressDialog.setCancelable(true);
		}
		// The single dialog is shown again on every load and is dismissed in onPostExecute.
		progressDialog.show();
	}
}
