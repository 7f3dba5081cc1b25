/*
 * Binds a list of VideoType entries to rows that show a downloaded icon, the type name with its
 * count, and a check mark on the row whose name equals the name passed in. Clicking a row packs
 * that entry's id and name into a UPDATE_LIST message, sends it to the app's micro video handler
 * and finishes the hosting activity. A static helper also turns a seconds timestamp into a
 * relative age string.
 */
package com.jz.video.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.api.entity.VideoType;

import java.util.List;

public class VideoPopAdapter extends BaseAdapter {
	private Activity mContext = null;
	private List<VideoType> mList = null;
	private MyphoneApp myphoneApp;
	private ImageDownloader mDownloader = null;
	private LayoutInflater mInflater = null;
	ViewHolder holder = null;
	private String videoTypeName;
	private int preIndex = -1;
	private static final String TAG = "VideoPopAdapter";

	/**
	 * Sets only the activity, leaving mList, mInflater and mDownloader null, so getCount and
	 * getView work only on an adapter built with the four-argument constructor.
	 */
	public VideoPopAdapter(Activity context) {
		mContext = context;
	}

	/**
	 * videoTypeName must be non-null, because getView calls equals on it for every row.
	 */
	public VideoPopAdapter(Activity context, MyphoneApp myphoneApp,
			List<VideoType> list, String videoTypeName) {
		mContext = context;
		this.myphoneApp = myphoneApp;
		// The caller's list is kept by reference, so entries the caller changes show up after
		// notifyDataSetChanged.
		mList = list;
		this.videoTypeName = videoTypeName;
		mDownloader = new ImageDownloader(context);
		mDownloader.setType(1);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelativeLayout layout = null;

		Log.e(TAG, "convertView" + (null == convertView));
		// A new row is inflated once and its four child views are cached in a ViewHolder tag;
		// recycled rows read that tag back instead of searching the views again.
		if (null == convertView) {
			holder = new ViewHolder();
			layout = (RelativeLayout) mInflater.inflate(
					R.layout.video_class_list, null);
			holder.videoType = (RelativeLayout) layout
					.findViewById(R.id.videoType);

			holder.videoTypeIcon = (ImageView) layout
					.findViewById(R.id.videoTypeIcon);
			holder.title = (TextView) layout.findViewById(R.id.video_title);
			holder.have_chosen_icon = (ImageView) layout
					.findViewById(R.id.hava_chosen_icon);
			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entry's icon path is appended to a fixed server base to form the download URL.
		mDownloader.download("http://203.0.113.10:80" + mList.get(position).getIconURL(),
				holder.videoTypeIcon, null);
		holder.title.setText(mList.get(position).getVideoType() + "("
				+ mList.get(position).getNum() + ")");
		// A recycled row may still show the mark from another entry, so both branches set the
		// visibility.
		if (videoTypeName.equals(mList.get(position).getVideoType())) {
			holder.have_chosen_icon.setVisibility(View.VISIBLE);
		} else {
			holder.have_chosen_icon.setVisibility(View.INVISIBLE);
		}
		// The listener is replaced on every bind so that it captures this call's position, not the
		// one the recycled row was first built for.
		holder.videoType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("videoTypeId", mList.get(position).getId());
				bundle.putString("videoTypeName", mList.get(position)
						.getVideoType());
				bundle.putString("videoTypeName", mList.get(position)
						.getVideoType());
				message.setData(bundle);
				message.what = MicroVideoFragment.UPDATE_LIST;
				// mark the clicked row, not the last bound holder
				ImageView imageview = (ImageView) v
						.findViewById(R.id.hava_chosen_icon);
				imageview.setVisibility(View.VISIBLE);
				// The message is sent before finish closes the picker.
				myphoneApp.getMicroVideoHandler().sendMessage(message);
				mContext.finish();
			}

		});

		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout videoType;
		private ImageView videoTypeIcon;

		private TextView title;
		private ImageView have_chosen_icon;
	}

	public static String getStandardDate(Long timestamp) {

		StringBuffer sb = new StringBuffer();

		long time = System.currentTimeMillis()
				- timestamp * 1000;
		// Each unit is rounded up and then has 1 subtracted; e.g. 90 s ago gives time 90000, mill
		// 90, minute ceil(1.5)=2, hour 1, day 1, year 0.
		long mill = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
		long year = (long) Math.ceil(time / 365 / 24 / 60 / 60 / 1000.0f);// 年前

		Log.e(TAG, "year-------------" + year);
		Log.e(TAG, "day-------------" + day);
		Log.e(TAG, "hour-------------" + hour);
		Log.e(TAG, "minute-------------" + minute);
		Log.e(TAG, "mill-------------" + mill);

		// The largest unit whose value minus 1 is positive wins; for the 90 s example only
		// minute-1=1 passes, so the result is "1分钟" plus the suffix, "1分钟前".
		if (year - 1 > 0) {
			sb.append(year - 1 + "年");
		} else if (day - 1 > 0) {
			sb.append((day - 1) + "天");
		} else if (hour - 1 > 0) {
			// When hour rounds up to 24 inside the first day, the text is one day rather than 23
			// hours.
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append((hour - 1) + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append((minute - 1) + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append("刚刚");
			}
		} else {
			sb.append("刚刚");
		}
		// Only the "刚刚" result gets no trailing "前".
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	protected int newindex;

}
