/*
 * Adapts a list of MyClass entries into rows that show class name, teacher, start date and end
 * date, and opens SyllabusItemActivity for a tapped row when the device is online. getView reuses
 * inflated rows through a ViewHolder kept as the row's tag, and it rebinds the text and click
 * listener on every call.
 */
package com.jz.video.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.entity.MyClass;
import com.jz.video.api.entity.VideoUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 课表列表适配器
 */
public class SyllabusItemAdapter extends BaseAdapter{
	private final static String TAG = "ClassAdapter";
	private Activity mContext = null;
	private List<MyClass> mList = null;
	private ImageDownloader mDownloader = null;
	private LayoutInflater mInflater = null;
	private MyphoneApp myphoneApp;
	private SyllabusListFragment.SyllabusListHandler classListHandler;
	private float scale;
	private ViewHolder holder = null;	
	private class ViewHolder{
		private TextView classname,teacher,starttime,endtime;
	}
	public SyllabusItemAdapter(Activity context){
		this.mContext = context;
	}
	public SyllabusItemAdapter(Activity context,MyphoneApp myphoneApp,List<MyClass> list,SyllabusListFragment.SyllabusListHandler classListHandler){
		this.mContext = context;
		this.myphoneApp = myphoneApp;
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division happens before the float conversion: 720 px / 480 gives 1, stored as
		// 1.0.
		scale = dm.widthPixels / 480;
		this.mList = list;
		this.classListHandler = classListHandler;
		this.mDownloader = new ImageDownloader(context);
		this.mDownloader.setType(1);
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled one; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (RelativeLayout) mInflater.inflate(R.layout.syllabus_item_layout, null);
			holder.classname = (TextView)convertView.findViewById(R.id.class_name);
			holder.teacher = (TextView)convertView.findViewById(R.id.class_teacher);
			holder.starttime = (TextView)convertView.findViewById(R.id.total_starttime);
			holder.endtime = (TextView)convertView.findViewById(R.id.total_endtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String title = mList.get(position).getClassName();
		final int classid = mList.get(position).getClassID();
		String classname = title;
		String teachername = mList.get(position).getClassTeacher();
		// A title holding a colon is split at the last colon: "A:B:Math" shows class "Math" and
		// teacher "A:B", replacing getClassTeacher.
		if(title.contains(":"))
		{
			classname = title.substring(title.lastIndexOf(":")+1);
			teachername = title.substring(0, title.lastIndexOf(":"));
		}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Dates are stored in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic. They are formatted in the device's default time zone, so 86400 shows as
			// 1970-01-02 in UTC.
			String startdate = sdf.format(new Date(mList.get(position).getStartDate()*1000L));
			String enddate = sdf.format(new Date(mList.get(position).getEndDate()*1000L));
			holder.classname.setText(classname);
			holder.teacher.setText(teachername);
			holder.starttime.setText(startdate);
			holder.endtime.setText(enddate);
			
			// The listener is reset on each call so a recycled row opens its current class, not
			// the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {// 给条目设置监听事件
						@Override
						public void onClick(View v) {
							if(VideoUser.getUser().getUserID()>=0){
								boolean networkConnected = Utils
								.isNetworkConnected(mContext);
								if(networkConnected){
									Intent intent = new Intent(mContext,SyllabusItemActivity.class);
									Bundle bundle = new Bundle();
									// The full, unsplit title is passed as "classname" along with
									// the class id.
									bundle.putSerializable("classname", title);
									intent.putExtras(bundle);
									intent.putExtra("classid", classid);
									mContext.startActivity(intent);
								}else{
									Toast.makeText(mContext, mContext.getResources().getString(R.string.myphone_server_error),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		return convertView;
	}	
}
