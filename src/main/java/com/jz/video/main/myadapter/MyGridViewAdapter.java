/*
 * Binds VideoUser records to classmate cells showing name, unit, class position, phone, room and
 * avatar. Avatar taps and love-button taps are passed to an optional onAttendItemClickListener,
 * together with the cell position. Inflated cells are reused through a ViewHolder kept in the view
 * tag.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jz.video.ImageDownloader;
import com.jz.video.R;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.bitmap.util.RoundedImage;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter {

	String TAG = "MyGridViewAdapter";

	Context context;

	ViewHolder holder = null;

	ArrayList<VideoUser> dataList;

	/**
	 * This is the shared downloader instance. It stays null when the no-argument constructor is
	 * used.
	 */
	private ImageDownloader mDownloader = null;

	public MyGridViewAdapter() {

	}

	public MyGridViewAdapter(Context context, ArrayList<VideoUser> dataList) {
		this.dataList = dataList;
		this.context = context;
		mDownloader = ImageDownloader.getInstance();
	}

	private ImageButton isLikeVideo;
	/**
	 * Stays null until setOnAttendItemClickListener is called; until then both click handlers do
	 * nothing.
	 */
	private onAttendItemClickListener mListener = null;

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.e(TAG, "------------name-----------" + dataList.get(position).getName());
		Log.e(TAG, "------------Nickname-----------" + dataList.get(position).getNickname());
		Log.e(TAG, "------------PhoneNo-----------" + dataList.get(position).getPhoneNo());
		Log.e(TAG, "------------ThumbIconUrl-----------" + dataList.get(position).getThumbIconUrl());
		Log.e(TAG, "------------getImg()-----------" + dataList.get(position).getImg());

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classmate_info, null);

			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.position = (TextView) convertView.findViewById(R.id.tv_info);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_landline);
			holder.room = (TextView) convertView.findViewById(R.id.tv_room);
			holder.head = (RoundedImage) convertView.findViewById(R.id.head_image);
			holder.love = (ImageButton) convertView.findViewById(R.id.love_button);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(dataList.get(position).getName());
		holder.unit.setText(dataList.get(position).getBelongUnit());
		holder.position.setText(dataList.get(position).getClassPosition());
		holder.phone.setText(dataList.get(position).getPhoneNo());
		holder.room.setText(dataList.get(position).getRoomNo());
		// Setting the default image first stops a recycled cell from showing the previous user's
		// avatar, whether the current user has no icon URL or the download has not finished yet.
		holder.head.setImageResource(R.drawable.avatar_default);
		// A download starts only when the thumbnail path is non-null and non-empty; the path is
		// appended to a fixed server host and port.
		if (dataList.get(position).getThumbIconUrl() != null && !dataList.get(position).getThumbIconUrl().equals("")) {
			mDownloader.download("http://203.0.113.10:80" + dataList.get(position).getThumbIconUrl(), holder.head, null);
		}

		// The listeners are set again on each bind so position matches the current cell. They read
		// mListener at click time, so a listener registered after binding still receives clicks.
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onUserItemClick(v, position, context);
				}
			}
		});

		holder.love.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onRightItemClick(view, position);
				}
			}
		});

		return convertView;

	}

	/**
	 * Love-button clicks go to onRightItemClick with the view and position. Avatar clicks go to
	 * onUserItemClick, which also receives the adapter's context.
	 */
	public interface onAttendItemClickListener {
		public void onRightItemClick(View v, int position);

		public void onUserItemClick(View view, int position, Context mContext);
	}

	/**
	 * 点赞事件回调
	 * 
	 * @param listener
	 */
	public void setOnAttendItemClickListener(onAttendItemClickListener listener) {
		mListener = listener;
	}

	class ViewHolder {
		RoundedImage head;
		TextView name;
		TextView unit;
		TextView position;
		TextView phone;
		TextView room;
		ImageButton love;
	}

}
