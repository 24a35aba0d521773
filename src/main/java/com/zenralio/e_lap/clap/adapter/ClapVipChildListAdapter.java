/*
 * Shows a list of children, each row with real_name and a circular avatar loaded from the image
 * base URL plus the child's icon value. Taps on the row go, with the holder position, to the
 * inherited item click listener.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapVipChildListAdapter extends ClapBeasRecyclerViewAdapter
{
	private int type = 0;

	private Context mContext;

	private ArrayList<ClapKid> mList;

	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapVipChildListAdapter(Context context, ArrayList<ClapKid> mObjList)
	{
		mList = mObjList;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getCircleImageOptions();
	}

	public void setList(ArrayList<ClapKid> list)
	{
		mList = list;
	}

	public ArrayList<ClapKid> getList()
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
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_vip_child_list, viewGroup, false);
		// The listener is captured now, so holders created before it is set pass no taps on.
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
		viewHolder.tv_name.setText(mList.get(position).real_name);
		// The avatar URL is the image base plus icon, drawn with the circular options chosen in
		// the constructor.
		String img = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
		ImageLoaderUtil.displayImage(img, viewHolder.iv_header, options);

	}

	/*
	 * ViewHolder内部类
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.tv_name)
		TextView tv_name;

		@ViewInject(R.id.ll_itme)
		RelativeLayout ll_itme;

		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// Fills the annotated fields before ll_itme is used below.
			x.view().inject(this, view);
			this.listener = listener;

			ll_itme.setOnClickListener(this);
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
