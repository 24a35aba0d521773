/*
 * Lists the coupons offered on an order in a ListView, one checkbox per coupon. The checkbox shows
 * the name and the `has` flag and carries its position as a tag, so one shared click listener can
 * tell which row was tapped. A discount line appears when the coupon's amount is above zero. Rows
 * after the first are hidden when they have no discount, and row 0 stays visible but without the
 * description link. The description link opens ClapMyCouponsAddActivity for that coupon.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapOrderCouponsAdapter extends BaseAdapter {

	/**
	 * One holder field is shared by all rows and reassigned on every getView call.
	 */
	ViewHolder viewHolder = null;
	private Context mContext;
	private List<ClapCoupons> mList ;
	/**
	 * Null when the two-argument constructor is used, and the checkbox then gets no click
	 * listener.
	 */
	private View.OnClickListener mListener;
	
	static class ViewHolder {
		@ViewInject(R.id.checkbox)
		CheckBox checkbox;
		@ViewInject(R.id.tv_discount)
		TextView tv_discount;
		@ViewInject(R.id.rl_describe)
		RelativeLayout rl_describe;
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		
		ViewHolder (View view ) {
			x.view().inject(this, view);
		}
	}
	
	public ClapOrderCouponsAdapter(Context context , List<ClapCoupons> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	public ClapOrderCouponsAdapter(Context context , List<ClapCoupons> list, View.OnClickListener listener) {
		this.mContext = context;
		this.mListener =listener;
		this.mList = list;
	}
	
	public void setList(List<ClapCoupons> list) {
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so callers read rows from the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates only when there is no view to reuse; reused views carry their holder in the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn_order, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.checkbox.setText(mList.get(position).name);
		viewHolder.checkbox.setOnClickListener(mListener);
		// The tag is reset on each bind because views are recycled, and the shared listener reads
		// it to find the row.
		viewHolder.checkbox.setTag(position);
		Logger.d("11111    ",  position +"   "+  mList.get(position).has);
		// setChecked does not fire an OnClickListener, so restoring the state here does not
		// trigger mListener.
		viewHolder.checkbox.setChecked(mList.get(position).has);
		
		//received_id 为 "0" 时用普通文字颜色，否则用粉色
		if("0".equals(mList.get(position).received_id) ){
			viewHolder.checkbox.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}else {
			viewHolder.checkbox.setTextColor(mContext.getResources().getColor(R.color.pink_1));
		}
		
		// Example: with an amount of 12.5 the label shows "-￥" plus DensityUtil.getDecimal(12.5)
		// and the row is visible. With 0 the label is cleared, so row 0 stays visible and row 3 is
		// gone.
		if ( mList.get(position).tv_prict_coupons > 0 ) {
			viewHolder.tv_discount.setText("-￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_coupons));
			viewHolder.ll_item.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tv_discount.setText("");
			if( position > 0 ){
				viewHolder.ll_item.setVisibility(View.GONE);
			}else {
				viewHolder.ll_item.setVisibility(View.VISIBLE);
			}
		}
		// 显示优惠券使用说明
		if (position==0) {
			viewHolder.rl_describe.setVisibility(View.GONE);
		}else{
			viewHolder.rl_describe.setVisibility(View.VISIBLE);
		}
		
		// The click handler reads the index from the tag at click time rather than capturing it,
		// so it always matches the row last bound to this view.
		viewHolder.rl_describe.setTag(position);
		viewHolder.rl_describe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (int) v.getTag();
				Intent intent = new Intent();
				intent.setClass(mContext, ClapMyCouponsAddActivity.class);
				// The coupon id goes out as "param" and is_use as "1".
				intent.putExtra("param", mList.get(index).coupon_id);
				intent.putExtra("is_use", "1");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
