/*
 * Feeds a ListView with one row per EcardTrade, turning each trade's numeric type into a wallet
 * label and its flag into a sign on the amount. Rows are inflated once and then recycled through a
 * ViewHolder kept in the view's tag, so a recycled row only has its text refilled. The list is
 * held by reference, so later changes to it appear once the list view redraws.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.api.entity.EcardTrade;

import java.util.List;

public class MyTradeAdapter extends BaseAdapter
{
	Context mContext;
	/**
	 * Backing list read directly by getCount and getItem, so it must not be null and positions
	 * must be in range.
	 */
	List<EcardTrade> data;
	
	public MyTradeAdapter(Context mContext, List<EcardTrade> data) 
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
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null contentView means the ListView has no row to recycle, so a new one is inflated
		// and its TextViews are cached in a holder stored as the tag; otherwise the holder from an
		// earlier call is reused.
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_trade, null);
			holder.trade_type = (TextView) contentView.findViewById(R.id.trade_type);
			holder.trade_opfare = (TextView) contentView.findViewById(R.id.trade_opfare);
			holder.trade_opdt = (TextView) contentView.findViewById(R.id.trade_opdt);
			holder.fund_details_status = (TextView) contentView.findViewById(R.id.fund_details_status);
			holder.trade_description = (TextView) contentView.findViewById(R.id.trade_description);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)contentView.getTag();
		}
		// Hidden on every call, new or recycled, so the status view never shows in this list.
		holder.fund_details_status.setVisibility(View.GONE);
		// Type codes 0 to 3 each pick a fixed label; any other code sets no text, so a recycled
		// row keeps the label it last showed.
		if(data.get(position).getType()== 0)
		{
			holder.trade_type.setText("主钱包");		
		}
		else if( data.get(position).getType() == 1)
		{
			holder.trade_type.setText("补助钱包");		
		}
		else if( data.get(position).getType() == 2)
		{
			holder.trade_type.setText("混合消费");		
		}
		else if( data.get(position).getType() == 3)
		{
			holder.trade_type.setText("电子钱包");		
		}
		// Flag 0 prefixes the amount with a plus and flag 1 with a minus, so flag 1 with opfare 5
		// shows "-5"; other flags set no text.
		if(data.get(position).getFlag()== 0)
		{
			holder.trade_opfare.setText("+"+ data.get(position).getOpfare());
		}
		else if( data.get(position).getFlag()== 1)
		{
			holder.trade_opfare.setText("-"+ data.get(position).getOpfare());
		}
		holder.trade_opdt.setText(data.get(position).getOpdt());
		holder.trade_description.setText(data.get(position).getDescription());
		return contentView;  
	}

	/**
	 * Holds one row's views, created once per inflated row and kept in its tag so findViewById
	 * runs only at inflation.
	 */
	class ViewHolder
	{
		TextView trade_type;
		TextView trade_description;
		TextView trade_opfare;
		TextView trade_opdt;
		TextView fund_details_status;
	}
}
