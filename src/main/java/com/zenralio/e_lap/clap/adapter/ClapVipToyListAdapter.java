/*
 * Shows toys, each with product_name and an image from the image base URL plus product_img. The
 * visibility of the change icon is fixed for the whole list by the boolean given to the
 * constructor. The row and the change icon both forward taps, with the holder position, to the
 * inherited item click listener, so the receiver tells them apart by the view.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapVipToy;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapVipToyListAdapter extends ClapBeasRecyclerViewAdapter
{
	int color;

	private int type = 0;

	private Context mContext;

	/**
	 * 商品列表
	 */
	private ArrayList<ClapVipToy> mList;

	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Set only in the constructor; this class has no setter for it.
	 */
	private boolean is_change;

	public ClapVipToyListAdapter(Context context, ArrayList<ClapVipToy> mObjList, boolean change)
	{
		is_change = change;
		mList = mObjList;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<ClapVipToy> list)
	{
		mList = list;
	}

	public ArrayList<ClapVipToy> getList()
	{
		return mList;
	}

	@Override
	public int getItemCount()
	{
		// mList must be non-null, since size() is called without a check.
		return mList.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// All rows share one type, the value last passed to setType.
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/*
  * 创建ViewHolder
  * return ViewHolder
  */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_vip_toy, viewGroup, false);
		// The listener is captured at creation, so holders made before it is set ignore taps.
		ViewHolder vh = new ViewHolder(view, mOnItemClickListener);

		return vh;
	}

	/*操作ViewHolder
	 * param viewHoder
	 * param position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position)
	{
		ViewHolder viewHolder = (ViewHolder) vHolder;

		viewHolder.tv_title.setText(mList.get(position).product_name);

		String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_img;

		ImageLoaderUtil.displayImage(url, viewHolder.img, options);

		// The same flag applies to every row. When it is false the icon is GONE and so gets no
		// taps.
		if (is_change)
		{
			viewHolder.iv_toy_change.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.iv_toy_change.setVisibility(View.GONE);
		}
	}

	/*
	 * ViewHolder内部类
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		@ViewInject(R.id.img)
		ImageView img;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.iv_toy_change)
		ImageView iv_toy_change;

		@ViewInject(R.id.ll_itme)
		LinearLayout ll_itme;

		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// Injection must come before the listeners are attached, or ll_itme and iv_toy_change
			// would still be null.
			x.view().inject(this, view);
			this.listener = listener;

			ll_itme.setOnClickListener(this);
			iv_toy_change.setOnClickListener(this);
		}

		@Override public void onClick(View v)
		{
			if (listener != null)
			{
				listener.onItemClick(v, getPosition());
			}
		}

	}

}
