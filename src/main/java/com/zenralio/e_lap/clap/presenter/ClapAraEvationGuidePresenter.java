/*
 * Fetches one month's guide for a child: loading() posts the view's id as childrenMoiId together
 * with the kid id to "/Lineuser/month_guide". On code 0 the nested data is passed to the view; on
 * code 2 the view also gets setNoQuestion after the toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapGuideInfoVip;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQuestion;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAraEvationGuidePresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIAraEvaluation uiView;

	private ClapQuestion question;

	public ClapAraEvationGuidePresenter(Context context, ClapIAraEvaluation uiView) {
		super(context, uiView);
		this.uiView = uiView;
		model = new ClapaaaModel(mContext);
	}


	@Override
	public void loading() {
		ClapPost.QuestionVip obj = new ClapPost.QuestionVip();
		obj.childrenMoiId = uiView.getID();
		obj.kid_uniqid=uiView.getKidId();
		action = new ClapApiAction(mContext, "/Lineuser/month_guide", obj, this);
		ClapApiClient.sendPost(action);
	}


	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
			case "/Lineuser/month_guide":
				if (model.getCode() == 0) {// 连接成功
					ClapGuideInfoVip data = model.getBean(ClapGuideInfoVip.class);
					// Either level being null leaves the view unchanged without a message.
					if (data != null) {
						if (data.data != null) {
							uiView.setData(data.data);
						}
					}
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
					if (model.getCode() == 2) {
						uiView.setNoQuestion();
					}
				}
				break;
		}
	}

	@Override
	public void apiRequestFail(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		// Only "/appointment/first_question" shows the no-data dialog; a failed month_guide
		// request just closes the loading dialog.
		switch (url) {
			case "/appointment/first_question":
				uiView.showNoDataDialog();
				break;
		}
	}


}
