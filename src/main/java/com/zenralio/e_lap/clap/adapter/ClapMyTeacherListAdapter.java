/*
 * Binds a list of teachers into a RecyclerView, one card per teacher. Each card shows the name,
 * type name, a round avatar, a square certificate image, a star rating and a background picked by
 * teacher type. Both images are built by adding the item's path to ClapUrlSetting.UrlBase_img. The
 * adapter holds the caller's list by reference, so setList only swaps the reference and callers
 * must refresh the view themselves. A tap on the card sends the row's position to the click
 * listener inherited from the base adapter.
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
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyTeacherListAdapter extends ClapBeasRecyclerViewAdapter{
	
	/**
	 * Read on every count and bind, so a null list throws in getItemCount and later edits show
	 * only after a refresh.
	 */
	private ArrayList<ClapTeacher> mList ;
	private Context mContext;
	private LayoutInflater inflater;
    /**
     * Round options for the avatar; the square options below use the certificate drawable for the
     * certificate image.
     */
    private DisplayImageOptions options_header;
    private DisplayImageOptions options;
	/**
	 * Returned for every position, so all rows share one view type until setType changes it.
	 */
	private int type = 0;
	
	
	public ClapMyTeacherListAdapter(Context context, ArrayList<ClapTeacher> list) {
		mList = list;
		mContext =context;
		inflater = LayoutInflater.from(context);
		options_header = ImageLoaderUtil.getCircleImageOptions();
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_teacher_data_certificate);
	}
	
	public void setList(ArrayList<ClapTeacher> list) {
		mList = list;
	}
	
	public ArrayList<ClapTeacher>  getList() {
		return mList;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// onCreateViewHolder ignores viewType and always inflates the same layout, so this value
		// only splits the recycling pools.
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; passing the parent
		// still applies its layout params.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_teacher, viewGroup, false);
		// The listener is read when the holder is created, so a listener set later only reaches
		// rows created after that.
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
		ViewHolder  viewHolder = (ViewHolder) vHolder;
		viewHolder.tv_name.setText(mList.get(position).real_name);
		viewHolder.tv_teacher_type.setText(mList.get(position).type_name);
		String img = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
		ImageLoaderUtil.displayImage( img, viewHolder.iv_header, options_header );
		String img_certificate = ClapUrlSetting.UrlBase_img + mList.get(position).teacher_profvle_image;
		ImageLoaderUtil.displayImage( img_certificate, viewHolder.iv_certificate, options );
		// Called on every bind so a recycled row never keeps the previous teacher's stars.
		setStar(viewHolder.rating_evaluation,mList.get(position).star);
		//按老师类型设置背景
		if ("2".equals(mList.get(position).type) ) {
			viewHolder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg_sales);
		} else if ("10".equals(mList.get(position).type)) {
			viewHolder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg_before);
		}else {
			viewHolder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg);
		}
	}
	
	/**
	 * A star outside 1 to 5 clears the background, so a recycled row shows no rating.
	 */
	public  void setStar (ImageView imageView,int star){
		switch (star) {
		case 1:
			imageView.setBackgroundResource(R.drawable.clap_star_1_x);
			break;
		case 2:
			imageView.setBackgroundResource(R.drawable.clap_star_2_x);
			break;
		case 3:
			imageView.setBackgroundResource(R.drawable.clap_star_3_x);
			break;
		case 4:
			imageView.setBackgroundResource(R.drawable.clap_star_4_x);
			break;
		case 5:
			imageView.setBackgroundResource(R.drawable.clap_star_5_x);
			break;
		default:
			imageView.setBackgroundResource(0);
			break;
		}
	}
	
	public static class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
	
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.tv_teacher_type)
		TextView tv_teacher_type;
		@ViewInject(R.id.iv_certificate)
		ImageView iv_certificate;
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.rating_evaluation)
		ImageView rating_evaluation;
		@ViewInject(R.id.item_teacher)
		RelativeLayout item_teacher;
		
		
		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view ,OnRecyclerViewItemClickListener listener) {
			super(view);
			// xUtils fills the @ViewInject fields from the inflated view; this must run before
			// item_teacher is used on the next lines.
			x.view().inject(this, view);
			this.listener = listener;
			item_teacher.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// getPosition is read at click time, so a row that moved since binding reports its
				// current index.
				listener.onItemClick(v, getPosition());
			}
		}
	}
	

}
