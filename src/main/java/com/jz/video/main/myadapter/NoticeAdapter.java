package com.jz.video.main.myadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.api.entity.Rules;
import com.jz.video.main.myactivity.MustKnowDetailActivity;

import java.util.List;

/**
 * Adapter over the school rules. Each row shows the rule title; a tap opens the rule's page in
 * MustKnowDetailActivity.
 */
public class NoticeAdapter extends BaseAdapter {

	Context mContext;
	List<Rules> data;

	public NoticeAdapter(Context mContext, List<Rules> data) {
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
			holder.notice_title = (TextView) contentView.findViewById(R.id.notice_title);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final Rules rule = data.get(position);
		holder.notice_title.setText(rule.getTitle());
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MustKnowDetailActivity.class);
				intent.putExtra("url", rule.getUrl());
				intent.putExtra("title", rule.getTitle());
				mContext.startActivity(intent);
			}
		});
		return contentView;
	}

	class ViewHolder {
		TextView notice_title;
	}
}
