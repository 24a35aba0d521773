/*
 * Builds a delivery address: province, city and county are picked through three chained dialogs
 * backed by the local region.db table tdb_region, and submit() checks the form before posting it
 * to "/product/update_address". Each pick records the chosen name and its index in mPosition, then
 * opens the next level, whose rows are those whose pid equals the picked row's id. city_name
 * collects the picked names joined by spaces and goes to the view after the county pick, while
 * province, city and area are the values actually sent.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.e_lap.clap.adapter.AreaAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressAdd;
import com.zenralio.e_lap.clap.bean.ClapArea;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAddressAddPresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIAddressAdd uiView;

	private List<ClapArea> provinceList, mCityList, mCountryList;
	private AreaAdapter areaAdapter;
	private SQLiteDatabase mSQLiteDatabase;
	private int mPosition;

	/**
	 * Picking "A", "B" then "C" builds city_name "A B C".
	 */
	private String city_name = "", city_id = "";
	public String province, city, area;

	public ClapAddressAddPresenter(Context context, ClapIAddressAdd uiView) {
		super(context, uiView);
		this.uiView = uiView;
		model = new ClapaaaModel(mContext);
		// Runs before region.db is opened; if tdb_region is absent, rawQuery throws and getAreas
		// returns an empty list.
		DBUtil.copyCityDB(mContext);

		mSQLiteDatabase = mContext.openOrCreateDatabase("region.db",
				Context.MODE_PRIVATE, null);//获取本地库的数据库对象

		// Parent id "1" selects the top level of regions.
		provinceList = getAreas("1");
	}

	public void submit() {
		// Checks run in order name, phone, picked region text, detailed address; the first empty
		// one shows a toast and nothing is sent.
		if (TextUtils.isEmpty(uiView.getName())) {
			ToastUtil.showToast(mContext, "请填写收件人");
		} else if (TextUtils.isEmpty(uiView.getPhone())) {
			ToastUtil.showToast(mContext, "请填写收件人手机号");
		} else if (TextUtils.isEmpty(uiView.getAddress())) {
			ToastUtil.showToast(mContext, "请选择省市");
		} else if (TextUtils.isEmpty(uiView.getAddressData())) {
			ToastUtil.showToast(mContext, "请填写详细地址");
		} else {
			uiView.showLoadingDialog();
			ClapPost.address obj = new ClapPost.address();
			obj.add_id = uiView.getID();
			obj.name = uiView.getName();
			obj.mobile = uiView.getPhone();
			// These come from the dialog picks, not from the view, and zip is always sent empty.
			obj.province = province;
			obj.city = city;
			obj.area = area;
			obj.zip = "";
			obj.address = uiView.getAddressData();
			action = new ClapApiAction(mContext, "/product/update_address", obj, this);
			ClapApiClient.sendPost(action);
		}
	}

	/**
	 * Nothing is fetched on load; this presenter only sends on submit().
	 */
	@Override
	void loading() {


	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
			case "/product/update_address":
				if (model.getCode() == 0) {// 连接成功
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
					// The view is told to finish only when the server returns code 0.
					uiView.mFinishResult();
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
			case "/user/register":
				if (model.getCode() == 0) {// 连接成功
					ToastUtil.showToast(mContext, connection_success);
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
		}
	}

	@Override
	public void apiRequestFail(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.showNoDataDialog();
	}

	/**
	 * type 1, 2 and 3 open the province, city and county lists; each call builds a new ListView
	 * and Dialog.
	 */
	public void createDialog(final int type) {

		final ListView lv = new ListView(mContext);
		final Dialog dialog = new Dialog(mContext);
		String title = "";
		if (type == 1) {
			title = "请选择省";
			areaAdapter = new AreaAdapter(mContext, provinceList);
			lv.setAdapter(areaAdapter);
		} else if (type == 2) {
			title = "请选择市";
			areaAdapter = new AreaAdapter(mContext, provinceList);
			// getmParentId holds column 0, the row's own id, so passing it fetches that row's
			// children; mPosition here is the province index just picked.
			mCityList = getAreas(provinceList.get(mPosition).getmParentId());
			areaAdapter.setPostAreaList(mCityList);
			lv.setAdapter(areaAdapter);
		} else if (type == 3) {
			title = "请选择县";
			areaAdapter = new AreaAdapter(mContext, provinceList);
			// mPosition was overwritten by the city pick, so it indexes mCityList.
			mCountryList = getAreas(mCityList.get(mPosition).getmParentId());
			areaAdapter.setPostAreaList(mCountryList);
			lv.setAdapter(areaAdapter);
		}
		dialog.setTitle(title);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (type == 1) {
					mPosition = position;
					// Clearing on a province pick means starting over from level 1 does not append
					// to an older selection.
					city_name = "";
					city_id = "";
					city_name = city_name + provinceList.get(position).getmAreaName();
					province = provinceList.get(position).getmAreaName();
					createDialog(2);
				} else if (type == 2) {
					mPosition = position;
					city_name = city_name + " " + mCityList.get(position).getmAreaName();
					city = mCityList.get(position).getmAreaName();
					createDialog(3);
				} else if (type == 3) {
					city_name = city_name + " " + mCountryList.get(position).getmAreaName();
					city_id = mCountryList.get(position).getmParentId();

					area = mCountryList.get(position).getmAreaName();
					uiView.setCity(city_name);
				}
				// The next level's dialog is already shown by the time the current one closes.
				dialog.dismiss();
			}
		});
		dialog.setContentView(lv);
		dialog.show();
	}

	/**
	 * 根据指定的父id获取下级区划
	 */
	private List<ClapArea> getAreas(String parentID) {
		List<ClapArea> areaList = new ArrayList<ClapArea>();
		// The bound ? parameter keeps parentID out of the SQL text.
		String sql = "select * from tdb_region where pid = ?";
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabase.rawQuery(sql, new String[]{parentID});//根据id 查找对应的城市名称
			while (cursor.moveToNext()) {
				ClapArea pa = new ClapArea();
				// select * makes these indices depend on the table's column order.
				String area = cursor.getString(2);//下标是从0开始 0代表id, 2代表名称
				String parentId = cursor.getString(0);
				pa.setmAreaName(area);
				pa.setmParentId(parentId);
				areaList.add(pa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return areaList;
	}
}
