/*
 * Binds Feedback entries to feedback-wall rows. Each row shows the content, the formatted creation
 * time, either the school's reply or a default text, and the author's thumbnail, fetched through
 * the shared ImageDownloader into a RoundedImage. Inflated rows are reused through a ViewHolder
 * kept in the view tag.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.video.ImageDownloader;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.entity.Feedback;
import com.jz.video.bitmap.util.RoundedImage;

import java.util.ArrayList;

public class MyFeedbackWallAdapter extends BaseAdapter {

	private String TAG = "MyFeedbackWallAdapter";

	Context context;

	ViewHolder holder = null;

	ArrayList<Feedback> dataList;

	ImageDownloader downloader;

	public MyFeedbackWallAdapter() {

	}

	public MyFeedbackWallAdapter(Context context, ArrayList<Feedback> dataList) {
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
		// Returns the position, not the Feedback entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.e(TAG, "SchoolReply : " + dataList.get(position).getSchoolReply());
		Log.e(TAG, "CreatTime : " + dataList.get(position).getCreateTime());
		Log.e(TAG, "UserID : " + dataList.get(position).getUserID());
		Log.e(TAG, "Content : " + dataList.get(position).getContent());
		Log.e(TAG, "ReplyOwnerID : " + dataList.get(position).getReplyOwnerID());
		Log.e(TAG, "replyTime : " + dataList.get(position).getReplyTime());
		Log.e(TAG, "convertView :" + convertView);

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_info, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.schoolFeedBack = (TextView) convertView.findViewById(R.id.tv_school_feedback);
			holder.studentIcon = (RoundedImage) convertView.findViewById(R.id.iv_user_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The name view is filled with the feedback content, not a user name.
		holder.name.setText(dataList.get(position).getContent());

		// The creation time is passed to Utils.formatTime with a full date-and-time pattern.
		holder.time.setText(Utils.formatTime(dataList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

		// An empty reply falls back to the feedback_default string resource. getSchoolReply is
		// dereferenced directly, so it must be non-null.
		if (!dataList.get(position).getSchoolReply().equals("")) {
			holder.schoolFeedBack.setText(dataList.get(position).getSchoolReply());
		} else {
			holder.schoolFeedBack.setText(R.string.feedback_default);
		}

		// The thumbnail path is appended to a fixed server host and port, and the image goes into
		// the row's RoundedImage.
		downloader.download("http://203.0.113.10:80" + dataList.get(position).getThumbIconUrl(), holder.studentIcon, null);

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView schoolFeedBack;
		RoundedImage studentIcon;
	}

}
