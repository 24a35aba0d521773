/*
 * Shows coupons as a dropdown list in a popup window, with one coupon name per row. The
 * constructors store the list and an optional source tag. init then inflates the layout, sizes the
 * window from the anchor view and binds MyAdapter. MyAdapter reads the outer list on every call,
 * so setList only swaps that reference and asks the adapter to redraw. Row clicks go to the
 * caller's listener, while a tap on a row's arrow icon opens ClapMyCouponsAddActivity for that
 * coupon.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.List;

/**
 * 优惠券下拉框显示
 */
public class SpinerPopWindowCoupons<T> extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private SpinerPopWindowCoupons<T>.MyAdapter mAdapter;
	private LayoutInflater inflater;
	private List<ClapCoupons> list;
	/**
	 * Source tag. When it equals "活动", every row after the first uses orange styling; any other
	 * value, including the null left by the four-argument constructor, gives pink.
	 */
	private String from;

	public SpinerPopWindowCoupons(Context context, List<ClapCoupons> list,
			AdapterView.OnItemClickListener clickListener, View v) {
		super(context);

		mContext = context;

		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener, v);
	}

	public SpinerPopWindowCoupons(Context context, List<ClapCoupons> list,
			AdapterView.OnItemClickListener clickListener, View v, String from) {
		super(context);
		mContext = context;
		this.from = from;
	
		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener, v);
	}

	@SuppressWarnings("deprecation")
	private void init(AdapterView.OnItemClickListener clickListener, View v) {
		View view = inflater.inflate(R.layout.clap_pop_add_kid, null);
		setContentView(view);
		// With an anchor the window is 160dp wide and 30dp tall per coupon, so 4 coupons give 4 ×
		// dip2px(30) pixels. Without an anchor it is 100dp wide and wraps its content.
		if (v != null) {
			int margin = 10;
			margin = DensityUtil.dip2px(mContext, margin);
			int width = v.getWidth() + margin;
			setWidth(DensityUtil.dip2px(mContext, 160));
			setHeight(DensityUtil.dip2px(mContext, 30) * list.size());
		} else {
			setWidth(DensityUtil.dip2px(mContext, 100));
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setFocusable(true);
		// A fully transparent color.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setAdapter(mAdapter = new MyAdapter(from));
		mListView.setOnItemClickListener(clickListener);
	}

	public void setList(List<ClapCoupons> list) {
		this.list = list;
		mAdapter.notifyDataSetChanged();
	}

	private class MyAdapter extends BaseAdapter {
		private String from;
		public MyAdapter(String from) {
			this.from = from;
		}

		public int getCount() {
			return list.size();
		}

		/**
		 * Returns the coupon's name rather than the coupon itself, so both the row text and
		 * AdapterView.getItemAtPosition see that string.
		 */
		public Object getItem(int position) {
			return list.get(position).name;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout,
						null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iv_go_coupon_data = (ImageView) convertView
						.findViewById(R.id.iv_go_coupon_data);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The first row is styled as a plain header with the default text color and no arrow,
			// and every later row shows the arrow.
			if (position == 0) {
				holder.tvName.setTextColor(mContext.getResources().getColor(
						R.color.text_color));
				holder.iv_go_coupon_data.setVisibility(View.GONE);
			} else {
				if ("活动".equals(from)) {
					holder.tvName.setTextColor(mContext.getResources().getColor(
							R.color.orange_1));
					holder.iv_go_coupon_data.setBackgroundDrawable(mContext
							.getResources().getDrawable(
									R.drawable.clap_coupons_go_data_orange));
				} else {
					holder.tvName.setTextColor(mContext.getResources().getColor(
							R.color.pink_1));
				}
				holder.iv_go_coupon_data.setVisibility(View.VISIBLE);
			}
			holder.tvName.setText(getItem(position) + "");
			// The row's position is stored on the arrow and read back at click time, because
			// convertView recycling reuses the same arrow for other positions. The click listener
			// is replaced on every bind.
			holder.iv_go_coupon_data.setTag(position);
			holder.iv_go_coupon_data.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					Intent intent = new Intent();
					intent.setClass(mContext, ClapMyCouponsAddActivity.class);
					// The coupon is looked up in the current list at click time, so the stored
					// position must still be in range after any setList call.
					intent.putExtra("param", list.get(position).coupon_id);
					intent.putExtra("is_use", "1");
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	private class ViewHolder {
		private TextView tvName;
		private ImageView iv_go_coupon_data;
	}

}
