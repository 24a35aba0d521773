/*
 * Shows one parent's profile, identified by the to_uniqid_t extra, and lets the user edit the
 * remark, open related lists or a chat, and attach a package to one of the parent's kids. Views
 * and the btnClick handler are bound by xUtils injection in onCreate, and initView then creates a
 * ClapParentsDataPresenter. The screen talks to that presenter through the ClapIParentsData
 * methods: setData and setPackage take data in, while getID, getKidUniqid and getUserPackageId
 * expose this screen's state. Assigning a package runs in order: tapping a kid's test-number view
 * stores kid and requests packages, setPackage shows the selection dialog, and its confirm button
 * submits.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapParentKidsAdapter;
import com.zenralio.e_lap.clap.adapter.ClapParentPackaegDialogAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.remark.ClapChangeRemarkParentActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsData;
import com.zenralio.e_lap.clap.aview.my.order.ClapParentOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapParentPackageListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapParentTeacherListActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapKidAddTestNmberActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapParentsDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

@ContentView(R.layout.clap_activity_parents_data)
public class ClapParentsDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapIParentsData, AdapterView.OnItemClickListener {
	/**
	 * Request code for the remark editor; onActivityResult matches it to show the returned remark.
	 */
	private final int CHANGE_NAME = 1;
	private ClapParentsDataPresenter presenter;
	@ViewInject(R.id.iv_header)
	ImageView iv_header;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.tv_remark)
	TextView tv_remark;
	@ViewInject(R.id.tv_label)
	TextView tv_label;
	@ViewInject(R.id.tv_sales_teacher)
	TextView tv_sales_teacher;
	@ViewInject(R.id.tv_service_teacher)
	TextView tv_service_teacher;

	@ViewInject(R.id.tv_membership_name)
	TextView tv_membership_name;
	@ViewInject(R.id.tv_time)
	TextView tv_time;
	@ViewInject(R.id.tv_price)
	TextView tv_price;
	@ViewInject(R.id.tv_introduce)
	TextView tv_introduce;
	@ViewInject(R.id.rl_editor)
	LinearLayout rl_editor;
	@ViewInject(R.id.rl_send_message)
	RelativeLayout rl_send_message;

	@ViewInject(R.id.my_listview)
	ListView my_listview;

	@ViewInject(R.id.bt_parent_package)
	Button bt_parent_package;
	@ViewInject(R.id.bt_parent_toy)
	Button bt_parent_toy;
	@ViewInject(R.id.bt_parent_teacher)
	Button bt_parent_teacher;
	@ViewInject(R.id.bt_parent_remark_edit)
	Button bt_parent_remark_edit;


	private String to_uniqid;
	private ClapParentKidsAdapter adapter;
	private ArrayList<ClapKid> kitList;
	private ClapMyParent myParent;
	private ClapDialogUtils clapDialogUtils;

	/**
	 * Despite its name it starts for a result with reqCode, which is only logged here; the parent
	 * id travels in to_uniqid_t.
	 */
	public static void startActivity(Activity act, int reqCode, String account) {
		Logger.d("reqCode", reqCode + "");
		Intent it = new Intent();
		it.setClass(act, ClapParentsDataActivity.class);
		it.putExtra("to_uniqid_t", account);
		act.startActivityForResult(it, reqCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clap_activity_parents_data);
		// Fills the @ViewInject fields and wires btnClick to the ids in its @Event annotation;
		// until this runs, those fields are null.
		x.view().inject(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads with the existing presenter; to_uniqid is not re-read, so getID still returns
		// the id from the first intent.
		if (presenter != null) {
			presenter.init();
		}
	}

	@Override
	protected void setTitle() {
		get.setOnClickListener(this);
		cle.setOnClickListener(this);

		settvTitleText(getResources().getString(R.string.clap_title_parents_data));
	}

	@Override
	public void assignViews() {
		tv_label.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		to_uniqid = getIntent().getStringExtra("to_uniqid_t");
		getIntent().getBooleanExtra("from_im", false);
		clapDialogUtils = new ClapDialogUtils(this);
		presenter = new ClapParentsDataPresenter(this, this);
		// Starts loading; setData is the callback that displays a loaded ClapMyParent.
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_label:
				setLabel();
				break;
			// The tapped view carries its ClapKid as its tag. Storing it before asking for
			// packages lets getKidUniqid answer for this kid when setPackage opens the dialog.
			case R.id.tv_test_number:
				kid = (ClapKid) v.getTag();
				presenter.getPackage();
				break;
			case R.id.tv_test_number_old:
				kid = (ClapKid) v.getTag();
				// The chosen kid and the parent id travel to the add-test-number screen as extras.
				intent = new Intent(v.getContext(), ClapKidAddTestNmberActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("kid", kid);
				intent.putExtra("to_uniqid_t", to_uniqid);
				v.getContext().startActivity(intent);
				break;
			case R.id.tv_yes:
				// Submitting needs at least one package, since getUserPackageId indexes into
				// list_package; the dialog closes only when a submit was made.
				if (list_package != null && list_package.size() > 0) {
					presenter.submitPackage();
					mDialoPackage.dismiss();
				}
				break;

			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
		}
	}

	/**
	 * Bound by xUtils injection rather than setOnClickListener. The three list screens get the
	 * parent id as "param" and the chat screen gets it as "to_uniqid_t".
	 */
	@Event(value = {R.id.bt_parent_package, R.id.bt_parent_toy, R.id.bt_parent_teacher, R.id.bt_parent_remark_edit,
					R.id.rl_send_message})
	private void btnClick(View view) {
		switch (view.getId()) {
			case R.id.bt_parent_package:
				// 家长套餐
				intent = new Intent(ClapParentsDataActivity.this, ClapParentPackageListActivity.class);
				intent.putExtra("param", to_uniqid);
				startActivity(intent);
				break;

			case R.id.bt_parent_toy:
				// 家长玩具
				intent = new Intent(ClapParentsDataActivity.this, ClapParentOrderListActivity.class);
				intent.putExtra("param", to_uniqid);
				startActivity(intent);
				break;

			case R.id.bt_parent_teacher:
				//家长教师
				intent = new Intent(ClapParentsDataActivity.this, ClapParentTeacherListActivity.class);
				intent.putExtra("param", to_uniqid);
				startActivity(intent);
				break;

			case R.id.bt_parent_remark_edit:
				// 修改remark
				intent = new Intent(ClapParentsDataActivity.this, ClapChangeRemarkParentActivity.class);
				intent.putExtra("parent", myParent);
				// Started for a result so that onActivityResult can show the edited remark without
				// reloading the whole profile.
				startActivityForResult(intent, CHANGE_NAME);

				break;
			case R.id.rl_send_message:
				intent = new Intent(ClapParentsDataActivity.this, ClapWYChatActivity.class);
				intent.putExtra("to_uniqid_t", to_uniqid);
				startActivity(intent);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case CHANGE_NAME:
					// The remark editor returns the new text under the key "date".
					String str = data.getStringExtra("date");
					tv_remark.setText(str);
					break;
			}
		}
	}

	/**
	 * Offers two single-choice labels with the first preselected; choosing one only closes the
	 * dialog, and nothing is stored.
	 */
	public void setLabel() {
		String[] items = new String[]{"1个月", "2个月"};
		new AlertDialog.Builder(this).setTitle("标签").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}
		).setNegativeButton("取消", null).show();
	}

	@Override
	public void setData(Object bean) {
		myParent = (ClapMyParent) bean;
		tv_name.setText(myParent.info.nick_name);
		tv_remark.setText(myParent.info.remark);
		tv_membership_name.setText(myParent.info.membership_name);
		tv_time.setText(myParent.info.membership_end_time);
		// The icon value is appended to ClapUrlSetting.UrlBase_img to form the image address.
		String img = ClapUrlSetting.UrlBase_img + myParent.info.icon;
		ImageLoaderUtil.displayImage(img, iv_header, options_header);

		kitList = myParent.kid_info;
		// The adapter receives this activity, whose onClick handles the tv_test_number and
		// tv_test_number_old views through their ClapKid tags.
		adapter = new ClapParentKidsAdapter(this, myParent.kid_info, myParent.info.device_num, myParent, this);
		my_listview.setAdapter(adapter);
	}

	@Override
	public String getID() {
		return to_uniqid;
	}

	ClapKid kid;

	ClapParentPackaegDialogAdapter adapter_package;

	@Override
	public void setPackage(Object obj) {
		// The first package is preselected so that confirming without a tap submits it. An empty
		// list still opens the dialog, which then shows tv_no_package instead.
		list_package = (ArrayList<ClapParentPackage>) obj;
		if (list_package.size() > 0) {
			list_package.get(0).checked = true;
		}
		initDialogSure(list_package);
	}

	@Override
	public String getKidUniqid() {
		// Stays null until a kid's test-number view has been tapped.
		return kid != null ? kid.kid : null;
	}

	int index_package = 0;

	/**
	 * Scans all packages and keeps the last checked index; if none is checked, index_package keeps
	 * its previous value, starting at 0. For example, with three packages where only the third is
	 * checked, i=2 is stored and that package's user_package_id is returned.
	 */
	@Override
	public String getUserPackageId() {
		for (int i = 0; i < list_package.size(); i++) {
			if (list_package.get(i).checked) {
				index_package = i;
			}
		}
		return list_package.get(index_package).user_package_id;
	}

	Dialog mDialoPackage;
	ArrayList<ClapParentPackage> list_package;
	ListView lv_package;
	private TextView tv_no_package;
	private TextView yesBtn;
	private TextView noBtn;


	public void initDialogSure(ArrayList<ClapParentPackage> list) {
		// The dialog and its views are built once and reused; later calls only refresh the
		// content.
		if (mDialoPackage == null) {
			mDialoPackage = new Dialog(mContext, R.style.dialog);
			mDialoPackage.setContentView(R.layout.dialog_parent_package);
			lv_package = (ListView) mDialoPackage.findViewById(R.id.lv_package);
			lv_package.setOnItemClickListener(this);
			tv_no_package = (TextView) mDialoPackage.findViewById(R.id.tv_no_package);
			yesBtn = (TextView) mDialoPackage.findViewById(R.id.tv_yes);
			noBtn = (TextView) mDialoPackage.findViewById(R.id.tv_no);
			yesBtn.setOnClickListener(this);
			noBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialoPackage.dismiss();
				}
			});
		}
		// While the dialog is already showing, a new list is not bound, so the visible selection
		// stays as it is.
		if (!mDialoPackage.isShowing()) {
			if (list.size() > 0) {
				tv_no_package.setVisibility(View.GONE);
				lv_package.setVisibility(View.VISIBLE);
				// A fresh adapter is bound on each opening because the list passed in may be a
				// different object from the last call.
				adapter_package = new ClapParentPackaegDialogAdapter(mContext, list);
				lv_package.setAdapter(adapter_package);
			} else {
				tv_no_package.setVisibility(View.VISIBLE);
				lv_package.setVisibility(View.GONE);
			}
			mDialoPackage.show();
		}
	}

	/**
	 * Single selection: only the tapped position stays checked. For example, tapping row 1 of
	 * three clears rows 0 and 2, and getUserPackageId then returns row 1's id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < list_package.size(); i++) {
			if (i == position) {
				list_package.get(i).checked = true;
			} else {
				list_package.get(i).checked = false;
			}
			adapter_package.notifyDataSetChanged();
		}
	}
}
