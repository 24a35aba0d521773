/*
 * Runs a question-by-question evaluation for a user and kid: loading() fetches the first question
 * and nextQuestion() sends an answer status to fetch the next. Each successful response stores
 * data.question in question, whose ids the following nextQuestion() call copies into its request,
 * so questions must be answered in the order they arrive.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQuestion;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfoVip;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAraEvationPresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIAraEvaluation uiView;

	/**
	 * Null until the first successful response; nextQuestion() before then throws
	 * NullPointerException.
	 */
	private ClapQuestion question;

	public ClapAraEvationPresenter(Context context, ClapIAraEvaluation uiView) {
		super(context, uiView);
		this.uiView = uiView;
		model = new ClapaaaModel(mContext);
	}


	@Override
	public void loading() {
		ClapPost.QuestionVip obj = new ClapPost.QuestionVip();
		obj.user_id = uiView.getUserId_2();
		obj.kid_uniqid=uiView.getKidId();
		action = new ClapApiAction(mContext, "/Lineuser/line_evaluation_first_question", obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * status is sent as given alongside the appointment id from the view.
	 */
	public void nextQuestion(String status) {
		uiView.showLoadingDialog();
		ClapPost.QuestionVip obj = new ClapPost.QuestionVip();
		obj.user_id = uiView.getUserId_2();
		obj.kid_uniqid=uiView.getKidId();
		obj.appointment_id = uiView.getID();
		obj.evaluationId = question.evaluationId;
		obj.category_id = question.category_id;
		obj.categoryNum = question.categoryNum;
		obj.evaluationNum = question.evaluationNum;
		obj.status = status;
		action = new ClapApiAction(mContext, "/Lineuser/line_evaluation_next_question", obj, this);
		ClapApiClient.sendPost(action);
	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
			case "/Lineuser/line_evaluation_first_question":
				if (model.getCode() == 0) {// 连接成功
					ClapQuestionInfoVip data = model.getBean(ClapQuestionInfoVip.class);
					if (data != null) {
						// A response with a non-zero code leaves question unchanged, so a retry
						// resends the same question's ids.
						question = data.question;
						uiView.setData(data);
					}
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
					// Code 2 shows the toast and then tells the view there is no question.
					if (model.getCode() == 2) {
						uiView.setNoQuestion();
					}
				}
				break;
			case "/Lineuser/line_evaluation_next_question":
				if (model.getCode() == 0) {// 连接成功
					ClapQuestionInfoVip data = model.getBean(ClapQuestionInfoVip.class);
					if (data != null) {
						question = data.question;
						uiView.setData(data);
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
		switch (url) {
			// Only "/appointment/first_question" shows the no-data dialog; failed requests to
			// either evaluation url just close the loading dialog and keep the current question.
			case "/appointment/first_question":
				uiView.showNoDataDialog();
				break;
		}
	}


}
