/*
 * Shows a dropdown of children in a popup window, each row with a round avatar loaded from the
 * image server, a nickname and an age in months. The constructor stores the list, calls init to
 * size the window and attach MyAdapter, and then sets the avatar display options, which getView
 * reads only when rows are bound. setList swaps the list reference the adapter reads and asks it
 * to redraw.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

/**
 * 添加孩子下拉框显示
 */
public class SpinerPopWindowKid<T> extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private SpinerPopWindowKid<T>.MyAdapter mAdapter;
	private LayoutInflater inflater;
	/**
	 * Declared as List<T>, but getView casts each element to ClapKid, so any other element type
	 * throws ClassCastException.
	 */
	private List<T> list;
	
	protected DisplayImageOptions options_header;

	public SpinerPopWindowKid(Context context, List<T> list,
			AdapterView.OnItemClickListener clickListener, View v) {
		super(context);

		mContext = context;

		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener, v);
		options_header = ImageLoaderUtil.getCircleImageOptions();
	}

	@SuppressWarnings("deprecation")
	private void init(AdapterView.OnItemClickListener clickListener, View v) {
		View view = inflater.inflate(R.layout.clap_pop_add_kid_virtual, null);
		setContentView(view);
		// With an anchor the popup matches the anchor's width and is 56dp per row, capped at three
		// rows, plus one extra 56dp. For example, 5 kids give dip2px(168) + dip2px(56), 2 kids
		// give dip2px(112) + dip2px(56), and an empty list gives only dip2px(56).
		if (v != null) {
			setWidth(v.getWidth());
			int i = 3;
			if(list.size()<=3){
				i = list.size();
			} 
			setHeight(DensityUtil.dip2px(mContext, i * 56)
					+ DensityUtil.dip2px(mContext, 56));
		} else {
			setWidth(DensityUtil.dip2px(mContext, 100));
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setAdapter(mAdapter = new MyAdapter());
		mListView.setOnItemClickListener(clickListener);
	}

	public void setList(List<T> list) {
		this.list = list;
		mAdapter.notifyDataSetChanged();
	}

	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate spiner_item_layout_kid and cache their views in a ViewHolder tag,
			// and recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.spiner_item_layout_kid,null);
				holder.rlMore = (RelativeLayout) convertView.findViewById(R.id.rl_more);
				holder.ivHeaderKid = (ImageView) convertView.findViewById(R.id.iv_header_kid);
				holder.tvNameKid = (TextView) convertView.findViewById(R.id.tv_name_kid);
				holder.tvAgeKid = (TextView) convertView.findViewById(R.id.tv_age_kid);
				holder.tvKidReport = (TextView) convertView.findViewById(R.id.tv_kid_report);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ClapKid kid = (ClapKid) getItem(position);
			// The icon field is a path appended to the image base URL.
			String url = ClapUrlSetting.UrlBase_img+kid.icon;
			ImageLoaderUtil.displayImage(url, holder.ivHeaderKid, options_header);
			holder.tvNameKid.setText(kid.nick_name);
			// The age is the month count followed by the 月龄 suffix, so 18 gives "18月龄".
			holder.tvAgeKid.setText(kid.month+"月龄");
			return convertView;
		}
	}

	private class ViewHolder {
		private RelativeLayout rlMore;
		private ImageView ivHeaderKid;
		private TextView tvNameKid;
		private TextView tvAgeKid;
		private TextView tvKidReport;
	}

}
