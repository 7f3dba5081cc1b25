/*
 * Binds a list of Videos to micro-video rows. Each row shows the class and teacher parts of the
 * title, the duration, the like count, a watched marker and a thumbnail fetched through the shared
 * ImageDownloader. Unlike the holder-based adapters, every getView call inflates a fresh row.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.video.ImageDownloader;
import com.jz.video.R;
import com.jz.video.api.entity.Videos;

import java.util.ArrayList;

public class MyMicroVideoListAdapter extends BaseAdapter {

	private String TAG = "MyMicroVideoListAdapter";

	Context context;

	ArrayList<Videos> dataList;

	ImageDownloader downloader;

	public MyMicroVideoListAdapter() {

	}

	public MyMicroVideoListAdapter(Context context, ArrayList<Videos> dataList) {
		this.context = context;
		this.dataList = dataList;
		downloader = ImageDownloader.getInstance();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Videos entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each call inflates a new row and looks up its views again.
		View vg = LayoutInflater.from(context).inflate(R.layout.item_micro_video, null);

		TextView title = (TextView) vg.findViewById(R.id.tv_title);
		TextView teacher = (TextView) vg.findViewById(R.id.tv_teacher);
		TextView totalTime = (TextView) vg.findViewById(R.id.tv_learned_time);
		TextView count = (TextView) vg.findViewById(R.id.tv_learnd_count);
		ImageView icon = (ImageView) vg.findViewById(R.id.tv_head_image);

		String stitle = dataList.get(position).getTitle();
		String sdetail = stitle;
		String steacher = "";
		// The title is split at the last colon: "A:B:C" shows "C" as the title and "A:B" as the
		// teacher. Without a colon, the whole title is shown and the teacher is empty.
		if (stitle.contains(":")) {
			sdetail = stitle.substring(stitle.lastIndexOf(":") + 1);
			steacher = stitle.substring(0, stitle.lastIndexOf(":"));
		}

		title.setText(sdetail);
		teacher.setText(steacher);
		totalTime.setText(dataList.get(position).getVideoTime() + "分钟");
		count.setText(dataList.get(position).getLoveNum() + "");
		// The watched marker is shown only when getReadDone is 1; any other value hides it.
		if (dataList.get(position).getReadDone() == 1) {
			vg.findViewById(R.id.is_looked).setVisibility(View.VISIBLE);
		} else {
			vg.findViewById(R.id.is_looked).setVisibility(View.GONE);
		}

		// The icon path is appended to a fixed server host and port, and the result is loaded into
		// this row's new ImageView.
		downloader.download("http://203.0.113.10:80" + dataList.get(position).getIconURL(), icon, null);

		Log.d(TAG, "title :" + dataList.get(position).getTitle());
		Log.d(TAG, "CourseName :" + dataList.get(position).getCourseName());
		Log.d(TAG, "count :" + dataList.get(position).getLoveNum());
		Log.d(TAG, "isReadDone :" + dataList.get(position).getReadDone());
		Log.d(TAG, "VideoTime :" + dataList.get(position).getVideoTime());
		Log.d(TAG, "playTime :" + dataList.get(position).getPlayTime());
		Log.d(TAG, "getCreateDate :" + dataList.get(position).getCreateDate());
		Log.d(TAG, "playTime :" + dataList.get(position).getPlayTime());

		return vg;
	}

}
