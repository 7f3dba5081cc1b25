/*
 * Binds a list of Videos to collection rows. Each title is split into a teacher part and a class
 * part, and the row also shows the like count, the duration and a thumbnail fetched through the
 * shared ImageDownloader. Inflated rows are reused through a ViewHolder stored in the view's tag;
 * the holder field is reassigned on every getView call, so it only refers to the row bound last.
 * Tapping a row starts VideoViewPlayer with that video's fields passed as extras.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.content.Intent;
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
import com.jz.video.main.VideoViewPlayer;

import java.util.ArrayList;

public class MyCollectionListAdapter extends BaseAdapter {

	String TAG = "MyCollectionListAdapter";

	Context context;

	ViewHolder holder = null;

	ArrayList<Videos> dataList;

	ImageDownloader downloader;

	public MyCollectionListAdapter() {

	}

	public MyCollectionListAdapter(Context context, ArrayList<Videos> dataList) {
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
		// Returns the position itself, boxed as an Integer, not the Videos object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, null);
			holder.title = (TextView) convertView.findViewById(R.id.video_title);
			holder.teacher = (TextView) convertView.findViewById(R.id.video_teacher);
			holder.count = (TextView) convertView.findViewById(R.id.tv_learned_count);
			holder.time = (TextView) convertView.findViewById(R.id.tv_learned_time);
			holder.videoImage = (ImageView) convertView.findViewById(R.id.video_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String title = dataList.get(position).getTitle();

		String className = title;
		String teacherName = "";

		// The title is split at the last colon: "A:B:C" gives teacher "A:B" and class "C". A title
		// with no colon is shown whole, with an empty teacher.
		if (title.contains(":")) {
			teacherName = title.substring(0, title.lastIndexOf(":"));
			className = title.substring(title.lastIndexOf(":") + 1);
		}

		holder.title.setText(className);
		holder.teacher.setText(teacherName);
		holder.count.setText(dataList.get(position).getLoveNum() + "");
		holder.time.setText(dataList.get(position).getVideoTime() + "分钟");
		// The icon path is appended to a fixed server host and port. The target is the holder's
		// ImageView, which may belong to a recycled row.
		downloader.download("http://203.0.113.10:80" + dataList.get(position).getIconURL(), holder.videoImage, null);

		// A new listener is set on every bind so the click uses this row's position. The listener
		// reads dataList when clicked, so if the list changes after binding, the item at that
		// position at click time is opened.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, VideoViewPlayer.class);
				intent.putExtra("videoId", dataList.get(position).getId());
				intent.putExtra("title", dataList.get(position).getTitle());
				intent.putExtra("teacherId", dataList.get(position).getTeacherID());
				intent.putExtra("videoUrl", dataList.get(position).getVideoURL());
				intent.putExtra("courseName", dataList.get(position).getCourseName());
				intent.putExtra("videoTime", dataList.get(position).getVideoTime());
				// This adapter always sends myLove as 1, whatever the item's getMyLove value,
				// which is only logged below.
				intent.putExtra("myLove", 1);
				context.startActivity(intent);
			}
		});

		Log.d(TAG, "myLove" + dataList.get(position).getMyLove() + "");
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView teacher;
		private TextView count;
		private TextView time;
		private ImageView videoImage;
	}

}
