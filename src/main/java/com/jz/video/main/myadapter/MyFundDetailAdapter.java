/*
 * Binds a list of EcardFundDetails entries to trade rows. Each row shows the type, the amount, the
 * date, a status label derived from a numeric code, and a description. Inflated views are reused
 * through a ViewHolder kept in the view tag.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.api.entity.EcardFundDetails;

import java.util.List;

public class MyFundDetailAdapter extends BaseAdapter {

	Context mContext;
	List<EcardFundDetails> data;

	public MyFundDetailAdapter(Context mContext, List<EcardFundDetails> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the entity itself, so callers can cast getItem to EcardFundDetails.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		// The holder is a local variable, so each call works only with the holder of the view it
		// returns.
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();

			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_trade, null);
			holder.trade_type = (TextView) contentView.findViewById(R.id.trade_type);
			holder.trade_opfare = (TextView) contentView.findViewById(R.id.trade_opfare);
			holder.trade_opdt = (TextView) contentView.findViewById(R.id.trade_opdt);
			holder.fund_details_status = (TextView) contentView.findViewById(R.id.fund_details_status);
			holder.trade_description = (TextView) contentView.findViewById(R.id.trade_description);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		holder.trade_type.setText(data.get(position).getType());
		// The amount is turned into a String first, so a numeric value is shown as text rather
		// than treated as a resource id by setText(int).
		holder.trade_opfare.setText(String.valueOf(data.get(position).getOpfare()));
		holder.trade_opdt.setText(data.get(position).getOpdt());

		// A status of 0 shows the first label; every other value, including negatives, shows the
		// second.
		if (data.get(position).getStatus() == 0) {
			holder.fund_details_status.setText("已领");
		} else {
			holder.fund_details_status.setText("未领");
		}

		holder.trade_description.setText(data.get(position).getDescription());

		return contentView;
	}

	class ViewHolder {

		TextView trade_type;
		TextView trade_opfare;
		TextView trade_opdt;
		TextView fund_details_status;
		TextView trade_description;

	}
}
