/*
 * Feeds a RecyclerView with tool entries, one row per element of aids. Each row shows the entry's
 * name and an image that Universal Image Loader fetches from the entry's picture path. The list is
 * supplied through setAids, which also redraws every row; until then the adapter reports no rows.
 */
package com.xy.ara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.ara.R;
import com.xy.ara.data.bean.ExerciseToolsBean;

import java.util.LinkedList;

/**
 * 所需用具
 */
public class GuidanceSchemeToolsAdapter extends RecyclerView.Adapter<GuidanceSchemeToolsAdapter.ViewHolder> {

	/**
	 * Holds only the entry bound most recently, because each onBindViewHolder call overwrites it.
	 */
	ExerciseToolsBean item;

	public LinkedList<ExerciseToolsBean> aids;

	/**
	 * Replaces the list reference outright and redraws all rows; passing null empties the view.
	 */
	public void setAids(LinkedList<ExerciseToolsBean> aids) {
		this.aids = aids;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_guidance_scheme_tools, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		item = aids.get(position);
		holder.text.setText(item.name);
		ImageLoader.getInstance().displayImage(item.picPath, holder.image);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be attached before setAids is
		// called.
		return aids == null ? 0 : aids.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView text;
		public ImageView image;

		public ViewHolder(View itemView) {
			super(itemView);
			// The two views are looked up once per holder, so later binds reuse them.
			text = (TextView) itemView.findViewById(R.id.text);
			image = (ImageView) itemView.findViewById(R.id.image);
		}
	}
}
