/*
 * Shows a card holder's profile and four kinds of date-ranged records: trades, fund pickups, door
 * access and attendance. initView reads a stored ID from the "video" preferences. If no ID is
 * stored, it asks for one through initInputOutidDialog and then initSaveOutidDialog, and only
 * after that runs QueryUserByOutidTask. The title bar's right button opens a popup menu whose
 * items come back into onClick, set flag and switch between the profile panel and the list panel.
 * The date fields, the shared calendar and isBegin feed the sure button, which starts the task
 * chosen by flag. Each task copies its results from static entity lists into this activity's list
 * and sets a new adapter on the shared ListView.
 */
package com.jz.video.main.myactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.EApiJsonParser;
import com.jz.video.api.entity.EcardDoorDetails;
import com.jz.video.api.entity.EcardDoorRecord;
import com.jz.video.api.entity.EcardDp;
import com.jz.video.api.entity.EcardFundDetails;
import com.jz.video.api.entity.EcardKqDetails;
import com.jz.video.api.entity.EcardKqRecord;
import com.jz.video.api.entity.EcardTrade;
import com.jz.video.api.entity.EcardUser;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myadapter.MyDoorRecordAdapter;
import com.jz.video.main.myadapter.MyFundDetailAdapter;
import com.jz.video.main.myadapter.MyKqRecordAdapter;
import com.jz.video.main.myadapter.MyTradeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息主界面
 *
 */
public class MyEcardActivity extends AbstractBaseActivity implements OnClickListener {
	public static String TAG = "MyEcardActivity";
	/**
	 * Rebuilt on every call to initPopWindow; onClick dismisses it first so that choosing a menu
	 * item also closes the menu.
	 */
	private PopupWindow popWindow;
	// user_info
	private ScrollView user_info_scrollview;
	private LinearLayout user_info_layout;
	private LinearLayout other_info_layout;
	private TextView title_tv;

	private RelativeLayout other_info_date_layout;
	private RelativeLayout other_begin_date_layout;
	private RelativeLayout other_end_date_layout;

	private TextView other_begin_date_txt;
	private TextView other_end_date_txt;
	private ImageView other_begin_date_img;
	private ImageView other_end_date_img;
	private Button other_date_sure;
	private ListView other_info_list;
	private TextView user_name;
	private TextView user_idno;
	private TextView user_outid;
	private TextView user_mobile;
	private TextView user_cardno;
	private TextView user_cardsn;
	private TextView user_asn;
	private TextView user_type;
	private TextView user_dpcode;
	private TextView user_dp_name;
	private TextView user_dp_child;
	/**
	 * Empty means no ID is known yet. Every task sends this field to the server, so it must be
	 * set, from preferences or the input dialog, before any query runs.
	 */
	private String outID="";
	
	/**
	 * Kept so that later requests reuse the same task object; the profile menu item starts a query
	 * only while this is still null.
	 */
	private QueryUserByOutidTask queryUserByOutidTask;
	
	private MyTradeAdapter myTradeAdapter;
	/**
	 * The four lists are owned by this activity and handed to the adapters; tasks clear and refill
	 * them, and removeAllData empties all four at once.
	 */
	private List<EcardTrade> tradeData=new ArrayList<EcardTrade>();
	
	private MyFundDetailAdapter myFundDetailAdapter;
	private List<EcardFundDetails> fundDetailsData=new ArrayList<EcardFundDetails>();
	
	private MyDoorRecordAdapter doorRecordAdapter;
	private List<EcardDoorDetails> doorRecordData=new ArrayList<EcardDoorDetails>();
	
	private MyKqRecordAdapter kqRecordAdapter;
	private List<EcardKqDetails> kqDetailsData=new ArrayList<EcardKqDetails>();
	
	@Override
	public void initIntentParam(Intent intent) {
		// Only the title is set here; nothing is read from the intent.
		title = "个人信息";
	}
	
	/**
	 * 设置View资源
	 */
	@Override
	public void initView() {
		// The layout must be in place before init, because every findViewById lookup in init
		// depends on it.
		showContentView(R.layout.activity_my_ecard);
		// 初始化控件
		init();
		// Same preferences name and "outid" key that the save dialog writes, so a saved ID skips
		// the prompt next time.
		SharedPreferences sp = getSharedPreferences("video", Context.MODE_PRIVATE);
		outID=sp.getString("outid", "");
		Log.i("123", "outID: "+outID);
		// With no ID both panels are hidden, and no query starts until the user finishes the input
		// and save dialogs.
		if(outID.equals("")){
			user_info_scrollview.setVisibility(View.GONE);
			other_info_layout.setVisibility(View.GONE);
			initInputOutidDialog(true);
		}else {
			user_info_scrollview.setVisibility(View.VISIBLE);
			other_info_layout.setVisibility(View.GONE);
			if(queryUserByOutidTask==null){
				queryUserByOutidTask=new QueryUserByOutidTask(outID);
			}
			queryUserByOutidTask.execute();
		}
		
		// Clicks on this button reach onClick through right_btn, which setViewStatus wires, and
		// open the type menu.
		ImageView right = new ImageView(this);
		right.setImageResource(R.drawable.type);
		showRightBtn(right);

	}
	/**
	 * 初始化控件
	 */
	private void init() {
		// user_info
		title_tv=(TextView)findViewById(R.id.top_title);
		user_info_scrollview=(ScrollView)findViewById(R.id.user_info_scrollview);
		user_info_layout=(LinearLayout)findViewById(R.id.user_info_layout);
		user_name = (TextView) findViewById(R.id.user_name);
		user_idno = (TextView) findViewById(R.id.user_idno);
		user_outid = (TextView) findViewById(R.id.user_outid);
		user_mobile = (TextView) findViewById(R.id.user_mobile);
		user_cardno=(TextView) findViewById(R.id.user_cardno);
		user_cardsn=(TextView) findViewById(R.id.user_cardsn);
		user_asn=(TextView) findViewById(R.id.user_asn);
		user_type=(TextView) findViewById(R.id.user_type);
		user_dpcode=(TextView) findViewById(R.id.user_dpcode);
		user_dp_name=(TextView) findViewById(R.id.user_dp_name);
		user_dp_child=(TextView) findViewById(R.id.user_dp_child);
		other_info_layout=(LinearLayout)findViewById(R.id.other_info_layout);
		other_info_date_layout=(RelativeLayout)findViewById(R.id.other_info_date_layout);
		other_begin_date_layout=(RelativeLayout)findViewById(R.id.other_begin_date_layout);
		other_end_date_layout=(RelativeLayout)findViewById(R.id.other_end_date_layout);
		other_begin_date_txt=(TextView)findViewById(R.id.other_begin_date_txt);
		other_end_date_txt=(TextView)findViewById(R.id.other_end_date_txt);
		other_begin_date_img=(ImageView)findViewById(R.id.other_begin_date_img);
		other_end_date_img=(ImageView)findViewById(R.id.other_end_date_img);
		other_date_sure=(Button)findViewById(R.id.other_date_sure);
		other_info_list=(ListView)findViewById(R.id.other_info_list);
		
		//设置默认时间的值
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date date=new Date(System.currentTimeMillis());
		String today=sdf.format(date);
		other_begin_date_txt.setText(today);
		other_end_date_txt.setText(today);
	}
	/**
	 * 初始化用户个人基本信息
	 */
	private void initUser(){
		// Reads the user held statically by EcardUser; if there is none, every field keeps its
		// layout text.
		EcardUser user=EcardUser.getUser();
		if (user != null) {
			user_name.setText(user.getName());
			user_idno.setText(user.getIdNo());
			user_outid.setText(user.getOutid());
			user_mobile.setText(user.getMobile());
			user_cardno.setText(user.getCardNo());
			user_cardsn.setText(String.valueOf(user.getCardSn()));
			user_asn.setText(String.valueOf(user.getAsn()));
			user_type.setText(String.valueOf(user.getType()));
			user_dpcode.setText(user.getDpcode());
			user_dp_name.setText(user.getDpname());
			// The department line joins parent and child names without repeating the parent. A
			// child "AB" under parent "A" shows "AB"; a child "C" shows "AC".
			EcardDp dp=user.getDp();
			if(dp!=null){
				EcardDp child=dp.getChild();
				String dpName=dp.getDpName();
				if(child!=null){
					String childName=child.getDpName();
					// The length check comes before substring, so a child name shorter than the
					// parent name cannot make substring throw; such a child is simply appended.
					if(childName.length()>=dpName.length()){
						if((dpName).equals(childName.substring(0, dpName.length()))){
							user_dp_child.setText(childName);
						}else {
							user_dp_child.setText(dpName+childName);
						}
					}else {
						user_dp_child.setText(dpName+childName);
					}
					
				}else {
					// With no child department, only the parent's name is shown.
					user_dp_child.setText(dpName);
				}
			}
		}
	}
	/**
	 * 输入学工号或挂失密码
	 * @param isOutid
	 */
	private void initInputOutidDialog(boolean isOutid) {
		// isOutid picks the mode: true asks for the user ID, false asks for the card-loss
		// password. Both modes pass the entered text on to initSaveOutidDialog.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_outid, null);
		TextView message=(TextView)view.findViewById(R.id.message);
		final EditText et_outid=(EditText)view.findViewById(R.id.et_outid);
		Button btn_ok=(Button)view.findViewById(R.id.btn_ok);
		final Dialog dialog = new Dialog(this, R.style.share_dialog2);
		dialog.show();
		if(isOutid){
			message.setText("请输入学工号");
		}else{
			message.setText("请输入密码");
		}
		// The dialog is 85% of MyphoneApp.ScreenWidth wide; a 1080 px screen gives
		// (int)(1080*0.85) = 918 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (MyphoneApp.ScreenWidth * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(view, params);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.7f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// An empty BitmapDrawable draws nothing, which removes the window's default background so
		// only the inflated layout shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isOutid){
					// Empty input keeps the dialog open and shows a toast. A non-empty ID is
					// stored in outID at once, before the save question, so later queries use it
					// whether or not the user saves it.
					if(et_outid.getText()!=null&&!et_outid.getText().toString().equals("")){
						dialog.dismiss();
						outID=et_outid.getText().toString();
						initSaveOutidDialog(et_outid.getText().toString(), isOutid);
					}else {
						Toast.makeText(MyEcardActivity.this, "您还没有输入学工号哦", Toast.LENGTH_SHORT).show();
					}
				}else{
					// The password is never stored; it is only passed on as the first argument of
					// the confirmation dialog.
					if(et_outid.getText()!=null&&!et_outid.getText().toString().equals("")){
						dialog.dismiss();
						initSaveOutidDialog(et_outid.getText().toString(), isOutid);
					}else {
						Toast.makeText(MyEcardActivity.this, "您还没有输入密码哦", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	/**
	 * Confirms the entered text. In ID mode, yes writes the ID to preferences and starts the user
	 * query, while no starts the query without saving. In password mode, yes starts CardLoseTask
	 * with the text as the password, and no just closes the dialog.
	 */
	private void initSaveOutidDialog(final String outid,final boolean isOutid) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_outid, null);
		TextView message=(TextView)view.findViewById(R.id.message);
		Button yes=(Button)view.findViewById(R.id.btn_yes);
		Button no=(Button)view.findViewById(R.id.btn_no);
		final Dialog dialog = new Dialog(this, R.style.share_dialog2);
		dialog.show();
		if(isOutid){
			message.setText("是否要保存该学工号，以便下次登录不需要输入？");
		}else{
			message.setText("是否确定要挂失当前正在使用的卡？");
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (MyphoneApp.ScreenWidth * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(view, params);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.7f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(isOutid){
					SharedPreferences spf = getSharedPreferences("video", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = spf.edit();
					editor.putString("outid", outid);
					// commit writes synchronously, so the value is already on disk when initView
					// next reads it.
					editor.commit();
					user_info_scrollview.setVisibility(View.VISIBLE);
					other_info_layout.setVisibility(View.GONE);
					// The task is built with the dialog's text, but it queries with the outID
					// field, which the input dialog has already set to that same text.
					if(queryUserByOutidTask==null){
						queryUserByOutidTask=new QueryUserByOutidTask(outid);
					}
					queryUserByOutidTask.execute();
				}else{
					new CardLoseTask(outid).execute();
				}
			}
		});
		no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Declining to save still shows the profile; the ID then lives only in outID for
				// as long as this activity does.
				if(isOutid){
					user_info_scrollview.setVisibility(View.VISIBLE);
					other_info_layout.setVisibility(View.GONE);
					if(queryUserByOutidTask==null){
						queryUserByOutidTask=new QueryUserByOutidTask(outid);
					}
					queryUserByOutidTask.execute();
				}
			}
		});
	}
	/**
	 * 设置控件点击事件
	 */
	@Override
	public void setViewStatus() {
		// The popup's items are wired in initPopWindow instead, because those views exist only
		// once the popup is inflated.
		right_btn.setOnClickListener(this);
		other_begin_date_layout.setOnClickListener(this);
		other_end_date_layout.setOnClickListener(this);
		other_begin_date_txt.setOnClickListener(this);
		other_end_date_txt.setOnClickListener(this);
		other_begin_date_img.setOnClickListener(this);
		other_end_date_img.setOnClickListener(this);
		other_date_sure.setOnClickListener(this);
	}
	
	// 记录开始时间还是结束时间
	private boolean isBegin = true;
	//记录当前查询类型的标志位
	private int flag=0;
	@Override
	public void onClick(View v) {
		// Every click closes an open menu first, including clicks on the menu's own items.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
		String beginTime;
		String endTime;
		switch (v.getId()) {
		case R.id.other_begin_date_layout:
		case R.id.other_begin_date_img:
		case R.id.other_begin_date_txt:
			isBegin = true;
			// An empty or "0" field seeds the picker with 1990-01-01 instead of the field's text.
			if (other_begin_date_txt.getText().toString().equals("")
					|| "0".equals(other_begin_date_txt.getText().toString()))
				beginTime = "1990-01-01";
			else
				beginTime = other_begin_date_txt.getText().toString();

			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, beginTime);
			if (beginTime == null || "".equals(beginTime)) {
				String initDateTime = calendar.get(Calendar.YEAR) + getResources().getString(R.string.year)
						+ calendar.get(Calendar.MONTH) + getResources().getString(R.string.month)
						+ calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.day)
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
			} else {
				// Replaces the shared calendar with one built from the field's date, so the picker
				// opens on the date already shown.
				calendar = dateTimePicKDialog.getCalendarByInintData(beginTime);
			}
			// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed
			// through without conversion.
			new MyDatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, callback, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.other_end_date_layout:
		case R.id.other_end_date_img:
		case R.id.other_end_date_txt:
			// Mirrors the begin branch, with isBegin false so that update writes the result to the
			// end field.
			isBegin = false;
			if (other_end_date_txt.getText().toString().equals("")
					|| "0".equals(other_end_date_txt.getText().toString()))
				endTime = "1990-01-01";
			else
				endTime = other_end_date_txt.getText().toString();

			DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(this, endTime);
			if (endTime == null || "".equals(endTime)) {
				String initDateTime1 = calendar.get(Calendar.YEAR) + getResources().getString(R.string.year)
						+ calendar.get(Calendar.MONTH) + getResources().getString(R.string.month)
						+ calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.day)
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
			} else {
				calendar = dateTimePicKDialog1.getCalendarByInintData(endTime);
			}
			new MyDatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, callback, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.other_date_sure:
			//按所选日期区间查询当前类型的数据
			beginTime = other_begin_date_txt.getText().toString();
			endTime=other_end_date_txt.getText().toString();
			try {
				// Both dates are parsed with the pattern the fields are written in. Equal dates
				// pass because of end>=begin, so 2020-05-01 to 2020-05-01 is one day's query. An
				// end before the begin only shows a toast.
				long begin=Utils.dateToMillis(beginTime, "yyyy-MM-dd");
				long end=Utils.dateToMillis(endTime, "yyyy-MM-dd");
				Log.i("123", "begin: "+begin+"  end: "+end);
				if(end>=begin){
					if(flag==1){
						new QueryTradeTask(beginTime, endTime).execute();
					}else if(flag==2){
						new QueryFundDatilsTask(beginTime,endTime).execute();
					}else if(flag==3){
						new DoorRecordTask(beginTime,endTime).execute();
					}else if(flag==4){
						new QueryKqRecordTask(beginTime,endTime).execute();
					}
				}else{
					Toast.makeText(MyEcardActivity.this, "请检查起始时间", Toast.LENGTH_SHORT).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.title_right_btn:
			initPopWindow();
			break;
		// Starts a user query only if no task was ever created; otherwise it just shows the panel
		// with whatever initUser last filled in.
		case R.id.query_user_by_outid:
			title_tv.setText("个人信息");
			user_info_scrollview.setVisibility(View.VISIBLE);
			other_info_layout.setVisibility(View.GONE);
			if(queryUserByOutidTask==null){
				queryUserByOutidTask=new QueryUserByOutidTask(outID);
				queryUserByOutidTask.execute();
			}
			break;
		// Choosing a record type clears all lists and shows the empty list panel; data appears
		// only after the sure button is pressed.
		case R.id.query_trade:
			title_tv.setText("交易明细");
			flag=1;
			removeAllData();
			user_info_scrollview.setVisibility(View.GONE);
			other_info_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.query_fund_details:
			title_tv.setText("领款记录");
			flag=2;
			removeAllData();
			user_info_scrollview.setVisibility(View.GONE);
			other_info_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.query_door_record:
			title_tv.setText("门禁信息");
			flag=3;
			removeAllData();
			user_info_scrollview.setVisibility(View.GONE);
			other_info_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.query_kq_record:
			title_tv.setText("考勤记录");
			flag=4;
			removeAllData();
			user_info_scrollview.setVisibility(View.GONE);
			other_info_layout.setVisibility(View.VISIBLE);
			break;
		// Clears the lists and asks for the card-loss password; which panel is visible stays as it
		// was.
		case R.id.card_loser:
			removeAllData();
			initInputOutidDialog(false);
			break;
		default:
			break;
		}
	}
	/**
	 * 显示类型操作Popuwindow
	 */
	private void initPopWindow() {
		// Each menu item sends its click to this activity's onClick, which switches on its id.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_ecard_action_type, null);

		view.findViewById(R.id.query_user_by_outid).setOnClickListener(this);
		view.findViewById(R.id.query_trade).setOnClickListener(this);
		view.findViewById(R.id.query_fund_details).setOnClickListener(this);
		view.findViewById(R.id.query_door_record).setOnClickListener(this);
		view.findViewById(R.id.query_kq_record).setOnClickListener(this);
		view.findViewById(R.id.card_loser).setOnClickListener(this);

		// The popup is created at half the screen width and then narrowed to 40%, which is the
		// width that applies: 1080 px gives 432 px.
		popWindow = new PopupWindow(view, (int) (MyphoneApp.ScreenWidth * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setWidth((int) (MyphoneApp.ScreenWidth * 0.4));

		// 设置弹出窗体可点击
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		// 显示窗口
		popWindow.showAtLocation(right_btn, Gravity.RIGHT | Gravity.TOP, 10, getPopHeight(right_btn) + 10);
	}
	/*
	 * 获取当前控件在整个屏幕中的位置
	 */
	private int getPopHeight(View groupSelect) {
		// Returns the view's bottom edge in screen coordinates, as top y plus height; a button at
		// y 50 that is 96 tall gives 146, so the popup sits at 156.
		int location[] = new int[2];
		// 获取当前控件在整个屏幕中的位置
		groupSelect.getLocationOnScreen(location);
		return location[1] + groupSelect.getHeight();
	}
	////////////////////////////////////////////////日期选择
	Calendar calendar = Calendar.getInstance();
	/**
	 * Only year, month and day are set; the other calendar fields keep their earlier values, which
	 * the yyyy-MM-dd output ignores.
	 */
	public DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			update();
		}
	};

	/**
	 * Writes the date as yyyy-MM-dd, the format the sure button parses, into the begin or end
	 * field according to isBegin.
	 */
	public void update() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s = sdf.format(calendar.getTime());
		if (isBegin)
			other_begin_date_txt.setText(s);
		else
			other_end_date_txt.setText(s);
		
	}
	/**
	 * Empties all four lists and sets a trade adapter over the now-empty tradeData, so the
	 * ListView shows nothing whichever type was shown before.
	 */
	private void removeAllData(){
		tradeData.clear();
		fundDetailsData.clear();
		doorRecordData.clear();
		kqDetailsData.clear();
		other_info_list.setAdapter(new MyTradeAdapter(MyEcardActivity.this, tradeData));
	}
	////////////////////////////////////任务层
	//用户信息
	class QueryUserByOutidTask extends AsyncTask<Void, Void, ApiBack> {
		String outid;
		public QueryUserByOutidTask(String outid) {
			this.outid = outid;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back=null;
			try {
				// Sends the activity's outID field together with the name from VideoUser, not the
				// outid this task was built with.
				back=EApiJsonParser.QueryUserByOutid(outID,VideoUser.getUser().getName());
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				Toast.makeText(MyEcardActivity.this, "获取到结果", Toast.LENGTH_SHORT).show();
				initUser();
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//挂失的Task
	class CardLoseTask extends AsyncTask<Void, Void, ApiBack>{
		String password;
		public CardLoseTask(String password) {
			this.password=password;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back = null;
			try {
				back = EApiJsonParser.CardLose(outID,password);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//交易信息
	class QueryTradeTask extends AsyncTask<Void, Void, ApiBack>{
		String beginDate;
		String endDate;
		public QueryTradeTask(String beginDate,String endDate) {
			this.beginDate=beginDate;
			this.endDate=endDate;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back=null;
			try {
				back=EApiJsonParser.QueryTrade(outID, 0, 1000, beginDate, endDate);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				if(EcardTrade.tradeList.size()>0){
					tradeData.clear();
					// The static list is copied into tradeData so the adapter holds this
					// activity's list rather than the static one.
					tradeData.addAll(EcardTrade.tradeList);
					myTradeAdapter=new MyTradeAdapter(MyEcardActivity.this, tradeData);
					other_info_list.setAdapter(myTradeAdapter);
					
				}else {
					removeAllData();
					Toast.makeText(MyEcardActivity.this, "没有交易记录哦", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	//领款记录
	class QueryFundDatilsTask extends AsyncTask<Void, Void, ApiBack>{
		String beginDate;
		String endDate;
		public QueryFundDatilsTask(String beginDate,String endDate) {
			this.beginDate=beginDate;
			this.endDate=endDate;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back=null;
			try {
				back=EApiJsonParser.QueryFundDatils(outID, 0, 1000, beginDate, endDate);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				if(EcardFundDetails.fundDetailsList.size()>0){
					fundDetailsData.clear();
					fundDetailsData.addAll(EcardFundDetails.fundDetailsList);
					myFundDetailAdapter=new MyFundDetailAdapter(MyEcardActivity.this, fundDetailsData);
					other_info_list.setAdapter(myFundDetailAdapter);
					
				}else {
					removeAllData();
					Toast.makeText(MyEcardActivity.this, "没有领款记录哦", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//门禁信息
	class DoorRecordTask extends AsyncTask<Void, Void, ApiBack>{
		String beginDate;
		String endDate;
		public DoorRecordTask(String beginDate,String endDate) {
			this.beginDate=beginDate;
			this.endDate=endDate;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back=null;
			try {
				back=EApiJsonParser.DoorRecord(outID, 0, 1000,beginDate,endDate);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				if(EcardDoorRecord.doorRecord.getDoorDetailsList().size()>0){
					doorRecordData.clear();
					doorRecordData.addAll(EcardDoorRecord.doorRecord.getDoorDetailsList());
					doorRecordAdapter=new MyDoorRecordAdapter(MyEcardActivity.this, doorRecordData);
					other_info_list.setAdapter(doorRecordAdapter);
					
				}else {
					removeAllData();
					Toast.makeText(MyEcardActivity.this, "没有门禁信息记录哦", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	//考勤记录
	class QueryKqRecordTask extends AsyncTask<Void, Void, ApiBack>{
		String beginDate;
		String endDate;
		public QueryKqRecordTask(String beginDate,String endDate) {
			this.beginDate=beginDate;
			this.endDate=endDate;
		}
		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack back=null;
			try {
				back=EApiJsonParser.QueryKqRecord(outID, 0, 1000,beginDate,endDate);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}
		@Override
		protected void onPostExecute(ApiBack result) {
			if (result == null) {
				Toast.makeText(MyEcardActivity.this, "网络可能不稳定，请退出应用重试", Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				if(EcardKqRecord.kqRecord.getKqDetailsList().size()>0){
					kqDetailsData.clear();
					kqDetailsData.addAll(EcardKqRecord.kqRecord.getKqDetailsList());
					kqRecordAdapter=new MyKqRecordAdapter(MyEcardActivity.this, kqDetailsData);
					other_info_list.setAdapter(kqRecordAdapter);
					
				}else {
					removeAllData();
					Toast.makeText(MyEcardActivity.this, "没有考勤记录哦", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyEcardActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//日期选择对话框
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	/**
	 * The page lifecycle hooks do nothing here; the tasks and dialogs are not cancelled or
	 * dismissed when the page pauses or is destroyed.
	 */
	@Override
	public void onPageResume() {
		
	}
	@Override
	public void onPagePause() {
		
	}
	@Override
	public void onPageDestroy() {
		
	}
	
}
