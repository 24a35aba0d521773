/*
 * Builds a vertical store page. Position 0 is an advert carousel, and every later position is one
 * product category row whose horizontal list is filled by ClapStoreListAdapter4. Category rows
 * read mList at index position minus one, so the header shifts every index by one. The account
 * string is handed to each inner adapter, to the carousel listener and to each category click
 * intent. setData swaps both lists without notifying the RecyclerView, so the shown rows change
 * only after a notify call or a rebind.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapStoreClassificationActivity;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ScrollRecyclerView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapStoreListAdapter3 extends RecyclerView.Adapter<ClapStoreListAdapter3.BaseViewHolder>
{

	private int type = 0;

	private Context mContext;

	/**
	 * 商品列表
	 */
	private ArrayList<ClapProductInfo> mList;
	/**
	 * Advert entries for the header carousel, read from the product_advert field of the data
	 * object.
	 */
	private ArrayList<ClapProductInfoAD> mListad;

	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Passed on to every inner product adapter, to the carousel listener and to the category click
	 * intent.
	 */
	private String account;

	/**
	 * Both lists are read from mObj, so mObj must be non-null. A null list inside it is allowed
	 * and gives an empty adapter or an unfilled header.
	 */
	public ClapStoreListAdapter3(Context context, ClapProductAll mObj, String account)
	{
		mContext = context;
		this.account=account;
		mList = mObj.getList();
		mListad = mObj.product_advert;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
	}

	public void setData(ClapProductAll mObj)
	{
		mList = mObj.getList();
		mListad = mObj.product_advert;
	}

	public ArrayList<ClapProductInfo> getList()
	{
		return mList;
	}

	@Override
	public int getItemCount()
	{
		// A null category list gives zero items, so not even the header shows. Otherwise one extra
		// slot is added, for example 3 categories give 4 items.
		return mList == null ? 0 : mList.size() + 1;// 第一个为广告条
	}

	@Override
	public int getItemViewType(int position)
	{
		// Using the position as the view type gives every row its own type, so a holder is reused
		// only at the same position, and type 0 is the header.
		return position;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		BaseViewHolder viewHolder = null;
		if (viewType == 0)
		{// header
			View rootView = inflater.inflate(R.layout.clap_item_header_ad, parent, false);
			viewHolder = new GridViewHolder(rootView, mListad);

			DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
			mWidth = outMetrics.widthPixels;
			mHight = outMetrics.widthPixels;
			// The header keeps the image aspect ratio. On a screen 1080 pixels wide, 1080 ×
			// 0.5555556 truncates to 600, so the carousel is 1080 by 600.
			float scaleH = 0.5555556F;// 图片的实际宽高比
			int myHeight = (int) (mWidth * scaleH);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
			((GridViewHolder)viewHolder).rlViewpager.setLayoutParams(lp);

		}
		else
		{
			View rootView = inflater.inflate(R.layout.clap_item_store_list_linear2, parent, false);
			// The holder keeps a list reference for its click handler, and onBindViewHolder
			// refreshes it to the current mList on every bind.
			viewHolder = new LinearViewHolder(rootView, mList,account);
			((LinearViewHolder) viewHolder).recyclerView.setFocusable(false);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		// Category rows subtract the header slot to find their entry, for example position 1 reads
		// mList.get(0).
		if (holder instanceof LinearViewHolder)
		{
			((LinearViewHolder)holder).mlist = mList;
			((LinearViewHolder)holder).tv_title.setText(mList.get(position - 1).product_type_name);

			//类型为100时不可进入分类页
			if ("100".equals(mList.get(position - 1).product_type))
			{
				((LinearViewHolder)holder).tv_more.setVisibility(View.GONE);
			}
			else
			{
				((LinearViewHolder)holder).tv_more.setVisibility(View.VISIBLE);
			}

			// A new horizontal LinearLayoutManager and a new inner adapter are built on every
			// bind. Nested scrolling is turned off so the inner list does not pass its scrolling
			// on to the outer list.
			LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			((LinearViewHolder)holder).recyclerView.setLayoutManager(linearLayoutManager);
			((LinearViewHolder)holder).recyclerView.setNestedScrollingEnabled(false);
			// With a null product_list no adapter is set, so the inner list keeps whatever adapter
			// an earlier bind of this holder gave it.
			if (mList.get(position - 1).product_list != null)
			{
				ClapStoreListAdapter4 adapter = new ClapStoreListAdapter4(mContext, mList.get(position - 1).product_list,account);
				((LinearViewHolder)holder).recyclerView.setAdapter(adapter);
			}

		}
		else
		{// 第一个为广告条
			// A null advert list leaves the carousel as it was; the listener passed along carries
			// the account.
			if (mListad != null)
			{
				((GridViewHolder) holder).viewpager.setImageResources(mListad, new MyImageCycleViewListener(account));
			}
		}
	}

	/**
	 * Makes the row span every column when the host uses a StaggeredGridLayoutManager. With any
	 * other layout params, or with none assigned yet, it does nothing.
	 */
	private void setFullSpan(LinearViewHolder holder)
	{
		ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
		if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)
		{
			StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
			Logger.d("111", "1111");

			lp.setFullSpan(true);
		}
	}

	public static class BaseViewHolder extends  RecyclerView.ViewHolder
	{

		public BaseViewHolder(View itemView)
		{
			super(itemView);

		}
	}

	public static class LinearViewHolder extends BaseViewHolder
	{
		private TextView tv_title;
		private TextView tv_more;
		private ScrollRecyclerView recyclerView;


		private ArrayList<ClapProductInfo> mlist;


		public LinearViewHolder(View itemView, final ArrayList<ClapProductInfo> list,final String acount)
		{
			super(itemView);
			mlist = list;
			tv_title =(TextView) itemView.findViewById(R.id.tv_title);
			tv_more =(TextView) itemView.findViewById(R.id.tv_more);
			recyclerView =(ScrollRecyclerView) itemView.findViewById(R.id.recyclerView);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					// getPosition() minus one turns the adapter position back into an mList index.
					// Rows of type "100" ignore taps, matching their hidden more label.
					if(!"100".equals(mlist.get(getPosition() - 1).product_type)){

						Intent intent = new Intent(v.getContext(), ClapStoreClassificationActivity.class);
						// The new-task flag lets startActivity work even when the view's context
						// is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Logger.d("11111111111","getPosition()    = "+getPosition());
						intent.putExtra("product_type", mlist.get(getPosition() - 1).product_type);
						intent.putExtra("product_name", mlist.get(getPosition() - 1).product_type_name);
						intent.putExtra("product_category_id", mlist.get(getPosition() - 1).product_category_id);
						intent.putExtra("account", acount);
						v.getContext().startActivity(intent);
					}

				}
			});
		}

	}

	/**
	 * Holds the header's carousel views. rlViewpager is the container whose size the adapter sets
	 * when it creates the header.
	 */
	public static class GridViewHolder extends BaseViewHolder
	{
		private LinearLayout llIndicateDot;
		private RelativeLayout rlViewpager,rlLine;
		private ImageCycleView viewpager;

		private ArrayList<ClapProductInfoAD> mlistad;

		public GridViewHolder(View itemView, ArrayList<ClapProductInfoAD> list)
		{
			super(itemView);
			mlistad = list;

				rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
				rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
			rlViewpager = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);

			viewpager = (ImageCycleView) itemView.findViewById(R.id.viewpager);
			llIndicateDot = (LinearLayout) itemView.findViewById(R.id.ll_indicate_dot);

			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{

				}
			});
		}

	}

	/**
	 * Screen width in pixels. It is set each time the header holder is created and is used as the
	 * header's layout width.
	 */
	private int mWidth,mHight;

	public void onStop()
	{
	}

}
