/*
 * Shows VIP activity entries in a popup dropdown list whose rows are built by
 * ClapVipActionDialogAdapter. The constructor stores the list, and init sizes the window, attaches
 * the adapter and routes row clicks to the caller's listener.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapVipActionDialogAdapter;
import com.zenralio.e_lap.clap.bean.ClapVipAction;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.List;

/**
 * VIP会员活动数据列表显示dialog
 */
public class SpinerPopWindowVipAction<T> extends PopupWindow {

	private Context mContext;
	private ListView mListView;
	private ClapVipActionDialogAdapter mAdapter;
	private LayoutInflater inflater;
	private List<ClapVipAction> list;

	public SpinerPopWindowVipAction(Context context,
			List<ClapVipAction> list,
			AdapterView.OnItemClickListener clickListener, View v) {
		super(context);

		mContext = context;

		inflater = LayoutInflater.from(context);
		this.list = list;
		init(clickListener, v);
	}

	@SuppressWarnings("deprecation")
	private void init(AdapterView.OnItemClickListener clickListener, View v) {
		View view = inflater.inflate(R.layout.clap_pop_add_kid, null);
		setContentView(view);
		// With an anchor the popup takes the anchor's width, otherwise it is 100dp wide; the
		// height wraps content either way.
		if (v != null) {
			setWidth(v.getWidth());
			setHeight(
					ViewGroup.LayoutParams.WRAP_CONTENT
					);
		} else {
			setWidth(DensityUtil.dip2px(mContext, 100));
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.setAdapter(mAdapter = new ClapVipActionDialogAdapter(mContext, list));
		mListView.setOnItemClickListener(clickListener);
	}

	/**
	 * Replaces this field and gives the list a new adapter.
	 */
	public void setList(List<ClapVipAction> list) {
		this.list = list;
		// The list reaches ClapVipActionDialogAdapter here only through its constructor, so
		// creating a new adapter instance is what puts the new list in front of the list view.
		mListView.setAdapter(mAdapter = new ClapVipActionDialogAdapter(mContext, list));
	}


}
