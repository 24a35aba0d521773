/*
 * Shows a parent's children in a ListView, one card per child. Each card shows an avatar,
 * nickname, age in months, an optional remark, the membership period or a non-member label, a
 * background chosen by VIP status, and a bottom spacer on the last row. Listeners are set once
 * when a view is inflated. Each bind then tags every action view with that row's ClapKid. Clicks
 * on tv_test and the four buttons come back to this adapter's onClick, which switches on the view
 * id. tv_test_number and tv_test_number_old go to the listener passed in from outside. The
 * parent's uniq_id, read once in the constructor, goes to the child screens.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.remark.ClapChangeRemarkKidActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapEvaluationQuestionActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapGuidanceListActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapKidAddTestNmberActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapParentKidsAdapter extends BaseAdapter implements View.OnClickListener{

	ViewHolder viewHolder = null;
	private Context mContext;
	private List<ClapKid> mList ;
	/**
	 * Sent whole as the "parent" extra when the calendar opens.
	 */
	protected ClapMyParent myParent;
	protected DisplayImageOptions options_header ;
	Intent intent;
	View.OnClickListener listener;
	/**
	 * to_uniqid is fixed at construction; a new parent needs a new adapter.
	 */
	private String to_uniqid,device_num;
	
	static class ViewHolder {
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.tv_name)
		TextView tv_name;
		@ViewInject(R.id.tv_age)
		TextView tv_age;
		@ViewInject(R.id.tv_remarks)
		TextView tv_remarks;
		@ViewInject(R.id.tv_vip_time)
		TextView tv_vip_time;
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.view_bottom)
		View view_bottom;
		@ViewInject(R.id.tv_test)
		TextView tv_test;
		@ViewInject(R.id.tv_test_number)
		TextView tv_test_number;
		
		@ViewInject(R.id.tv_test_number_old) TextView tv_test_number_old;
		@ViewInject(R.id.bt_data)
		ImageView bt_data;
		@ViewInject(R.id.bt_history)
		ImageView bt_history;
		@ViewInject(R.id.bt_guide)
		ImageView bt_guide;
		@ViewInject(R.id.bt_remark)
		ImageView bt_remark;
		
		ViewHolder (View view ) {
			x.view().inject(this, view);
		}
	}
	
	public ClapParentKidsAdapter(Context context, List<ClapKid> list,String device_num,ClapMyParent myParent,View.OnClickListener listener) {
		mContext = context;
		mList = list;
		this.myParent = myParent;
		this.listener = listener;
		this.device_num = device_num;
		// myParent and its info must be non-null, or construction throws.
		this.to_uniqid = myParent.info.uniq_id;
		options_header = ImageLoaderUtil.getCircleImageOptions();
	}
	
	public void setList(List<ClapKid> list) {
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_kid_parent, null);
			viewHolder = new ViewHolder(convertView);
			// Set only on inflate, because the listeners are the same for every row; only the tags
			// change per bind.
			viewHolder.tv_test.setOnClickListener(this);
			// These two counters go to the outside listener, which also reads the ClapKid tag set
			// below.
			viewHolder.tv_test_number.setOnClickListener(listener);
			viewHolder.tv_test_number_old.setOnClickListener(listener);
			viewHolder.bt_data.setOnClickListener(this);
			viewHolder.bt_history.setOnClickListener(this);
			viewHolder.bt_guide.setOnClickListener(this);
			viewHolder.bt_remark.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String img = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
		ImageLoaderUtil.displayImage(img, viewHolder.iv_header, options_header);
		viewHolder.tv_name.setText(mList.get(position).nick_name);
		// Age is the month count plus "个月", so 18 shows as "18个月".
		viewHolder.tv_age.setText(mList.get(position).month+"个月");
		if (!TextUtils.isEmpty(mList.get(position).kid_remarks)) {
			viewHolder.tv_remarks.setVisibility(View.VISIBLE);
			viewHolder.tv_remarks.setText("备注："+mList.get(position).kid_remarks);
		}else {
			// INVISIBLE rather than GONE keeps the remark's space, so cards keep the same height.
			viewHolder.tv_remarks.setVisibility(View.INVISIBLE);
		}
		
		// Any end time that contains "0000" counts as no membership and shows "非会员". Otherwise the
		// start and end times are joined with "~". A null end time throws here.
		if (!mList.get(position).membership_end_time.contains("0000")) {
			viewHolder.tv_vip_time.setText("会员期："+mList.get(position).start_time+"~"+mList.get(position).end_time);
		} else {
			viewHolder.tv_vip_time.setText("非会员");
		}
		
		// Only a vip_status of exactly "0" gets the plain background, and every other value gets
		// the VIP one.
		if(mList.get(position).vip_status.equals("0")){
			viewHolder.ll_item.setBackgroundResource(R.drawable.clap_parent_kid_bg);
		}else {
			viewHolder.ll_item.setBackgroundResource(R.drawable.clap_parent_kid_bg_vip);
		}
		
		// Only the last row shows the spacer. With 3 children, that is position 2, and recycled
		// rows are reset to GONE.
		if (position == mList.size()-1) {
			viewHolder.view_bottom.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view_bottom.setVisibility(View.GONE);
		}
		
		// Tags are reset on every bind so a recycled view hands onClick the child now shown, not
		// an earlier one.
		viewHolder.bt_data.setTag(mList.get(position));
		viewHolder.bt_history.setTag(mList.get(position));
		viewHolder.bt_guide.setTag(mList.get(position));
		viewHolder.bt_remark.setTag(mList.get(position));
		viewHolder.tv_test.setTag(mList.get(position));
		viewHolder.tv_test_number.setTag(mList.get(position));
		viewHolder.tv_test_number_old.setTag(mList.get(position));
		
		return convertView;
	}

	
	@Override
	public void onClick(View v) {
		// Assumes every view routed here carries a ClapKid tag from getView.
		ClapKid kid = (ClapKid) v.getTag();
		switch (v.getId()) {
		case R.id.tv_test:
			intent = new Intent(v.getContext(),ClapCalendarActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's context is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("parent", myParent);
            intent.putExtra("kid", kid);
			v.getContext().startActivity(intent);
			break;
		case R.id.tv_test_number:
			intent = new Intent(v.getContext(), ClapKidAddTestNmberActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("kid", kid);
			intent.putExtra("to_uniqid_t", to_uniqid);
			v.getContext().startActivity(intent);
			break;
		case R.id.bt_data://评测
			// The evaluation, history and guidance screens each take the context, the parent's
			// uniq_id and the child through their own static starters.
			ClapEvaluationConclusionActivity.startActivity(v.getContext(), to_uniqid, kid);
			break;
		case R.id.bt_history://评测记录
			ClapEvaluationQuestionActivity.startActivity(v.getContext(), to_uniqid, kid);
			break;
		case R.id.bt_guide://指导
			ClapGuidanceListActivity.startActivity(v.getContext(), to_uniqid, kid);
			break;
		case R.id.bt_remark://备注
			// Uses the same extras as the test-number screen: the child as "kid" and the parent id
			// as "to_uniqid_t".
			intent = new Intent(v.getContext(), ClapChangeRemarkKidActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("kid", kid);
			intent.putExtra("to_uniqid_t", to_uniqid);
			v.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	
}
