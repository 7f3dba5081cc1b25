/*
 * Binds a list of Videos to rows showing a thumbnail, a title split into teacher and title, a love
 * count and a length in minutes, and opens VideoViewPlayer on a tap. getView recycles rows through
 * a ViewHolder in the row tag, starts a thumbnail download from a fixed server base joined with
 * the item's icon path, and fills the text views. A tap acts only when the current user's id is
 * zero or more and a network is present, and then passes the item's fields and its position in a
 * Bundle. getStandardDate is a static helper, independent of the rows, that turns a timestamp in
 * seconds into a relative time label.
 */
package com.jz.video.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.api.entity.Videos;

import java.util.List;

public class VideoItemAdapter extends BaseAdapter {

	private final static String TAG = "ShareAdapter";
	private Activity mContext = null;
	private List<Videos> mList = null;
	private ImageDownloader mDownloader = null;
	private LayoutInflater mInflater = null;
	private ViewHolder holder = null;
	private MicroVideoFragment.VideoListHandler videoListHandler;
	private MyphoneApp myphoneApp;
	private float scale;

	/**
	 * Keeps only the activity; the list, inflater and downloader come only from the four-argument
	 * constructor.
	 */
	public VideoItemAdapter(Activity mContext) {
		this.mContext = mContext;
	}

	public VideoItemAdapter(Activity mContext, MyphoneApp myphoneApp,
			List<Videos> list, MicroVideoFragment.VideoListHandler videoListHandler) {
		this.mContext = mContext;
		this.myphoneApp = myphoneApp;
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division of the screen width by 480: a 1080-pixel screen gives 2, and any width
		// under 480 gives 0.
		scale = dm.widthPixels / 480;
		// Kept by reference, so the caller's later changes to the list appear after
		// notifyDataSetChanged.
		this.mList = list;
		this.videoListHandler = videoListHandler;
		mDownloader = new ImageDownloader(mContext);
		mDownloader.setType(1);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return mList.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.videolist_item_layout, null);
			holder.video_thumbnail = (ImageView) convertView
					.findViewById(R.id.video_thumbnail);
			holder.title = (TextView) convertView
					.findViewById(R.id.video_abstract);
			holder.teacher = (TextView) convertView
					.findViewById(R.id.video_teacher);
			holder.number_watching = (TextView) convertView
					.findViewById(R.id.number_watching);
			holder.total_time = (TextView) convertView
					.findViewById(R.id.total_time);
			holder.imageView2 = (ImageView) convertView
					.findViewById(R.id.imageView2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The download targets this row's ImageView, which a recycled row reuses for whichever
		// item it shows next.
		mDownloader.download("http://203.0.113.10:80"
				+ mList.get(position).getIconURL(), holder.video_thumbnail,
				null);

		// Titles of the form "teacher:title" are split into both parts
		String title = mList.get(position).getTitle();
		String videoTitle = title;
		String teacher = "";

		// lastIndexOf splits at the final colon: "A:B:C" gives teacher "A:B" and title "C". With
		// no colon, the teacher text stays empty.
		if (title.contains(":")) {
			videoTitle = title.substring(title.lastIndexOf(":") + 1);
			teacher = title.substring(0, title.lastIndexOf(":"));
		}
		
		holder.title.setText(videoTitle);
		holder.teacher.setText(teacher);
		// The count shown as watching is the item's love count.
		holder.number_watching.setText(String.valueOf(mList.get(position)
				.getLoveNum()));
		holder.total_time.setText(String.valueOf(mList.get(position)
				.getVideoTime())
				+ "分钟");
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a user id below zero, the tap does nothing and shows no message.
				if (VideoUser.getUser().getUserID() >= 0) {
					if (Utils.isNetworkConnected(mContext)) {
						Intent intent = new Intent(mContext,
								VideoViewPlayer.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", mList.get(position).getTitle());
						bundle.putString("teacherId", mList.get(position).getTeacherID());
						bundle.putString("videoUrl", mList.get(position).getVideoURL());
						bundle.putString("courseName", mList.get(position).getCourseName());
						bundle.putInt("videoId", mList.get(position).getId());
						bundle.putInt("myLove", mList.get(position).getMyLove());
						bundle.putInt("videoTime", mList.get(position).getVideoTime());
						// Unlike the related-videos adapter, this one passes the row position and
						// does not finish the current activity.
						bundle.putInt("position", position);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.myphone_server_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Turns a Unix time in seconds into a relative label such as "3小时前". Times under a minute old,
	 * or in the future, give "刚刚" with no "前" suffix. A null timestamp throws NullPointerException
	 * on unboxing.
	 */
	public static String getStandardDate(Long timestamp) {

		StringBuffer sb = new StringBuffer();

		// Milliseconds elapsed since the timestamp; negative for a time in the future.
		long t = System.currentTimeMillis() - timestamp * 1000;
		// t / 1000 is long division, so mill is whole seconds rounded down; the other units use
		// float division and round up.
		long mill = (long) Math.ceil(t / 1000);
		long minute = (long) Math.ceil(t / 60 / 1000f);
		long hour = (long) Math.ceil(t / 60 / 60 / 1000f);
		long day = (long) Math.ceil(t / 24 / 60 / 60 / 1000f);
		long year = (long) Math.ceil(t / 365 / 24 / 60 / 60 / 1000f);
		Log.e(TAG, "year-------------" + year);
		Log.e(TAG, "day-------------" + day);
		Log.e(TAG, "hour-------------" + hour);
		Log.e(TAG, "minute-------------" + minute);
		Log.e(TAG, "mill-------------" + mill);

		// Each unit is rounded up, so one is taken off before printing: at 3.5 hours, hour is 4,
		// day is 1 and year is 1, giving "3小时前".
		if (year - 1 > 0) {
			sb.append((year - 1) + "年");
		} else if (day - 1 > 0) {
			sb.append((day - 1) + "天");
		} else if (hour - 1 > 0) {
			// Reached only with day at most 1, so hour reaches 24 only for times just over 23
			// hours, which are shown as one day.
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append((hour - 1) + "小时");
			}
		} else if (minute - 1 > 0) {

			// Here hour is at most 1, so minute reaches 60 only between 59 and 60 minutes, which
			// is shown as one hour.
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append((minute - 1) + "分钟");
			}

		} else if (mill - 1 > 0) {
			// Here minute is at most 1, so t is at most 60 seconds and mill can be 60 only at
			// exactly one minute.
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append("刚刚");
			}
		} else {
			// Zero, negative and future elapsed times all end here.
			sb.append("刚刚");
		}

		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}

		return sb.toString();
	}

	private class ViewHolder {
		private ImageView video_thumbnail;
		private ImageView imageView2;
		private TextView title;
		private TextView teacher;
		private TextView number_watching;
		private TextView total_time;
	}
}
