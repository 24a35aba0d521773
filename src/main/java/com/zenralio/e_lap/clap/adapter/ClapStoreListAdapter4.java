/*
 * Fills one category's horizontal product strip. Each item shows a name, a price with a fixed
 * currency sign in front, an image loaded from ClapUrlSetting.UrlBase_img plus the product's
 * product_image value, and a star badge. Tapping an item opens ClapProductDataActivity with the
 * product object and the account. Each holder keeps the list it was created with for its click
 * handler, so a later setList does not reach holders that already exist.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapStoreListAdapter4 extends RecyclerView.Adapter<ClapStoreListAdapter4.BaseViewHolder>
{

	private int type = 0;

	private Context mContext;

	/**
	 * 商品列表
	 */
	private ArrayList<ClapStoreBean> mList;

	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private String account;


	public ClapStoreListAdapter4(Context context, ArrayList<ClapStoreBean> mObjList, String acount)
	{
		mContext = context;
		account=acount;
		mList = mObjList;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
	}

	public void setList(ArrayList<ClapStoreBean> list)
	{
		mList = list;
	}

	public ArrayList<ClapStoreBean> getList()
	{
		return mList;
	}

	@Override
	public int getItemCount()
	{
		// A null list gives zero items. There is no header slot here, so positions index mList
		// directly.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Every position gets its own view type, so a holder is reused only at the same position.
		return position;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View rootView = inflater.inflate(R.layout.clap_item_product_list_grid, parent, false);
		return new GridViewHolder(rootView, mList,account);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		((GridViewHolder)holder).tv_name.setText(mList.get(position).product_name);
		((GridViewHolder)holder).tv_price.setText("\uffe5"+mList.get(position).getDisplay_price());

		String img = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;

		ImageLoaderUtil.displayImage(img, ((GridViewHolder)holder).iv_photo, options);

		int star = mList.get(position).star;
		// Negative ratings skip setStar, and 0 or values above 5 fall to the default branch. In
		// both cases the badge keeps its earlier background.
		if (star >= 0)
		{
			setStar((GridViewHolder)holder, star);
		}
		// Type "100" products hide the star badge whatever their star value.
		if("100".equals(mList.get(position).product_type)){
			((GridViewHolder)holder).iv_star.setVisibility(View.GONE);

		}
		else
		{
			((GridViewHolder)holder).iv_star.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Maps ratings 1 to 5 onto the matching star drawable, set as the badge background.
	 */
	public void setStar(GridViewHolder holder, int star)
	{
		switch (star)
		{
		case 1:
			holder.iv_star.setBackgroundResource(R.drawable.clap_star_1_x);

			break;
		case 2:
			holder.iv_star.setBackgroundResource(R.drawable.clap_star_2_x);

			break;
		case 3:
			holder.iv_star.setBackgroundResource(R.drawable.clap_star_3_x);

			break;
		case 4:
			holder.iv_star.setBackgroundResource(R.drawable.clap_star_4_x);

			break;
		case 5:
			holder.iv_star.setBackgroundResource(R.drawable.clap_star_5_x);

			break;
		default:
			break;

		}

	}


	public static class BaseViewHolder extends  RecyclerView.ViewHolder
	{

		public BaseViewHolder(View itemView, ArrayList<ClapStoreBean> list)
		{
			super(itemView);

		}
	}

	/**
	 * 网格
	 */
	public static class GridViewHolder extends BaseViewHolder
	{
		private TextView tv_name,tv_price;
		private ImageView iv_photo,iv_star;

		private ArrayList<ClapStoreBean> mlist ;

		public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list,String account)
		{
			super(itemView,list);
			// This reference is fixed at creation and is the list the click handler indexes.
			mlist=list;
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);

			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{

					Intent intent = new Intent(v.getContext(), ClapProductDataActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The cast needs ClapStoreBean to be Serializable; otherwise the tap throws
					// ClassCastException.
					intent.putExtra("product", (Serializable) mlist.get(getPosition()));
					intent.putExtra("account", account);
					v.getContext().startActivity(intent);
				}
			});
		}

	}



}
