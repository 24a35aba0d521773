/*
 * Lists tips, with each row showing a topic, its content and an edit icon. Views are bound by
 * xUtils annotation injection. Both the row and the edit icon forward taps to the inherited
 * mOnItemClickListener. They pass the tapped view and the holder position, so the receiver can
 * tell the two apart.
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
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTipsTeacherListAdapter extends ClapBeasRecyclerViewAdapter
{
	private int type = 0;

	private Context mContext;

	private ArrayList<ClapMyTip> mList;

	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClapTipsTeacherListAdapter(Context context, ArrayList<ClapMyTip> mObjList)
	{
		mList = mObjList;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<ClapMyTip> list)
	{
		mList = list;
	}

	public ArrayList<ClapMyTip> getList()
	{
		return mList;
	}

	@Override
	public int getItemCount()
	{
		// mList must be non-null, since it is not checked before size() is called.
		return mList.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Every position reports the same type, whatever setType last stored.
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
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_tips_list, viewGroup, false);
		// The listener is read when the holder is created. Holders made before a listener is set
		// keep null and ignore taps.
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
		viewHolder.tv_title.setText(mList.get(position).topic);
		viewHolder.tv_content.setText(mList.get(position).content);
		// The edit icon's tag carries the bound position for handlers that read it from the view.
		viewHolder.iv_edit.setTag(position);
	}

	public void setColor(TextView tv_type, int type)
	{
		// type indexes ClapConstant.colors, so it must lie within that array's bounds.
		tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));
	}

	/*
	 * ViewHolder内部类
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		@ViewInject(R.id.iv_edit)
		ImageView iv_edit;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_content)
		TextView tv_content;

		@ViewInject(R.id.ll_itme)
		RelativeLayout ll_itme;

		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener)
		{
			super(view);
			// Injection fills the annotated fields. It must run before the click listeners below
			// are attached, or those calls would hit null fields.
			x.view().inject(this, view);
			this.listener = listener;

			iv_edit.setOnClickListener(this);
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
