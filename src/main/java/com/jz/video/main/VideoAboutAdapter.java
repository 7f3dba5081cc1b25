/*
 * Binds a list of Videos to rows that show each title and its length in minutes, and turns a tap
 * on a row into a move to VideoViewPlayer. getView reuses recycled rows through a ViewHolder kept
 * in the row's tag, then fills both text views from the item at that position. On a tap it checks
 * the network, copies the item's fields into a Bundle, finishes the hosting activity and starts
 * the player. Without a network it shows a toast and stays where it is.
 */
package com.jz.video.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.entity.Videos;

import java.util.List;

public class VideoAboutAdapter extends BaseAdapter {

	private final static String TAG = "VideoAboutAdapter";
	/**
	 * Held as an Activity rather than a plain Context because the click handler calls finish on
	 * it.
	 */
	private Activity mContext = null;
	private List<Videos> mList = null;
	private ImageDownloader mDownloader = null;
	private LayoutInflater mInflater = null;
	ViewHolder holder = null;
	private MyphoneApp myphoneApp;

	/**
	 * Keeps only the activity; the list and inflater that getCount and getView read are set only
	 * by the three-argument constructor.
	 */
	public VideoAboutAdapter(Activity activity) {
		this.mContext = activity;
	}

	/**
	 * The list is kept by reference, so changes the caller makes to it appear here after
	 * notifyDataSetChanged.
	 */
	public VideoAboutAdapter(Activity activity, MyphoneApp myphoneApp,List<Videos> list) {
		this.mContext = activity;
		this.myphoneApp = myphoneApp;
		this.mList = list;
		mDownloader = new ImageDownloader(activity);
		mDownloader.setType(1);
		mInflater = (LayoutInflater) activity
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
					R.layout.video_about_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.video_title);
			holder.duration = (TextView) convertView.findViewById(R.id.video_duration);
			// The holder rides in the tag, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(mList.get(position).getTitle());
		holder.duration.setText(mList.get(position).getVideoTime()+"分钟");
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(Utils.isNetworkConnected(mContext)){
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
					intent.putExtras(bundle);
					// The current activity is finished before the player starts, so it is removed
					// rather than left under the player.
					mContext.finish();
					mContext.startActivity(intent);
				}else{
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.myphone_server_error),
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		return convertView;
	}
	
	private class ViewHolder {
		private TextView title;
		private TextView duration;
	}
}
