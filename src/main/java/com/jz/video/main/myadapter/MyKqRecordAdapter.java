package com.jz.video.main.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.api.entity.EcardKqDetails;

import java.util.List;

/**
 * Adapter over the caller's attendance record list: name, time (opdt) and address of each entry.
 */
public class MyKqRecordAdapter extends BaseAdapter
{
	Context mContext;
	List<EcardKqDetails> data;

	public MyKqRecordAdapter(Context mContext, List<EcardKqDetails> data)
	{
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent)
	{
		ViewHolder holder;
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_door_record, null);
			holder.record_name = (TextView) contentView.findViewById(R.id.record_name);
			holder.record_time = (TextView) contentView.findViewById(R.id.record_time);
			holder.record_position = (TextView) contentView.findViewById(R.id.record_position);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)contentView.getTag();
		}
		holder.record_name.setText(data.get(position).getName());
		holder.record_time.setText(data.get(position).getOpdt());
		holder.record_position.setText(data.get(position).getAddress());
		return contentView;
	}

	class ViewHolder
	{
		TextView record_name;
		TextView record_time;
		TextView record_position;
	}
}
