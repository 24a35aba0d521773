/*
 * Presenter for the main screen. loading sends a GET to "/user/register", and any successful reply
 * records a fixed welcome image address through download. A failure replaces the loading dialog
 * with the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMainActivity;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ImageHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;

import tormevex.utils.Logger;

public class ClapMainPresenter extends ClapPresenter {
	private ClapIMainActivity uiView;
	private String TAG = "presenter";

	public ClapMainPresenter(Context context, ClapIMainActivity view) {
		super(context, view);
		this.uiView = view;
	}

	@Override
	public void loading() {
		// The reply content is never read; a successful reply alone triggers the welcome image
		// step.
		action = new ClapApiAction(mContext, "/user/register", this);
		ClapApiClient.sendGet(action);

	}

	// ================================================================================
	// =请求网络、解析数据=
	// ================================================================================

	@Override
	public void apiRequestSuccess(String responseObject, String action) {
		Logger.d("result", responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();

		// The fixed image address goes through the welcome image check, which leaves welcome_url
		// at that address.
		download("http://s.zdmimg.com/201404/28/535dedbf82d1b.jpg_v6.jpg");

	}

	@Override
	public void apiRequestFail(String responseObject, String action) {
		Logger.d("result", responseObject);
		uiView.dismissLoadingDialog();
		uiView.showNoDataDialog();
	}

	/**
	 * 本地欢迎图片不存在或地址变化时，保存新的图片地址
	 * 
	 * @param url
	 *            图片地址url
	 */
	public void download(String url) {

		// url is stored under welcome_url when no file exists at the welcome path on the SD card,
		// or when the stored address differs. For example, a stored "a.jpg" compared with a new
		// url is replaced. When the file exists and the address matches, nothing is written.
		String target_name = SystemUtils.getSDPath()
				+ "/teacher/download/image/welcome";
		String target_url = (String) SP
				.getParam(mContext, "welcome_url", "");
		if (!ImageHelper.Exist(target_name) || !url.equals(target_url)) {
			SP.setParam(mContext, "welcome_url", url);
		}
	}
}
