/*
 * Shows a parent's purchased packages in a dialog list. Each row shows the evaluation and guidance
 * counts, title, content, purchase time, a background colour chosen by package type, and a
 * checkbox mirroring the item's checked flag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapParentPackaegDialogAdapter extends BaseAdapter {

	ViewHolder viewHolder = null;
	private Context mContext;
	private List<ClapParentPackage> mList ;
	/**
	 * The package type is 1-based, so type 1 uses index 0 and type 4 uses index 3; any type
	 * outside 1..4 throws ArrayIndexOutOfBoundsException.
	 */
	int [] img_bg ={R.color.orange_1 ,R.color.red_1 , R.color.blue_1 ,R.color.cake_dui };
	
	static class ViewHolder {
		@ViewInject(R.id.tv_number)
		TextView tv_number;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_content)
		TextView tv_content;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.cardView_title_month)
		CardView cardView_title_month;
		@ViewInject(R.id.checkbox)
		CheckBox checkbox;

		ViewHolder (View view ) {
			x.view().inject(this, view);
		}
	}
	
	public ClapParentPackaegDialogAdapter(Context context , List<ClapParentPackage> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	public void setList(List<ClapParentPackage> list) {
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so callers read packages from the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_parent_package_dialog, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Example: 3 evaluations and 2 guidance sessions show as "测评次数3次  指导次数2次".
		viewHolder.tv_number.setText("测评次数"+mList.get(position).evaluation_num+"次  指导次数"+mList.get(position).guidance_course_num+"次");
		viewHolder.tv_title.setText(mList.get(position).title);
		viewHolder.tv_content.setText(mList.get(position).content);
		viewHolder.tv_time.setText("购买时间:"+mList.get(position).created_time);
		viewHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(img_bg[ mList.get(position).type -1 ] ));
		// setChecked fires any attached OnCheckedChangeListener, so one left on a recycled view is
		// cleared before the state is restored.
		viewHolder.checkbox.setOnCheckedChangeListener(null);
		// Only shows the model's flag; toggling the checkbox does not write back to the item here.
		viewHolder.checkbox.setChecked(mList.get(position).checked);
		
		return convertView;
	}

}
