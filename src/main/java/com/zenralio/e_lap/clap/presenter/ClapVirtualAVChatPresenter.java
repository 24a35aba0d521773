/*
 * Runs a question-by-question virtual chat for one appointment, and also loads a child's monthly
 * evaluation history and guidance. Each request method builds a ClapPost body from values the view
 * supplies and wraps it in a ClapApiAction keyed by the endpoint path. The response comes back to
 * apiRequestSuccess or apiRequestFail with that path as type, and the switch dispatches on it. The
 * question field is shared state: replies to first_question and next_question with code 0 store
 * it, and nextQuestion reads its ids to ask for the following question, so a successful loading
 * must come first.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIQuestionAV;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQuestion;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfo;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVirtualAVChatPresenter extends ClapPresenter {

    private ClapIQuestionAV uiView;
    private ClapaaaModel model;
    /**
     * Last question received with code 0. It stays null until then, and nextQuestion dereferences
     * it without a check.
     */
    private ClapQuestion question;

    public ClapVirtualAVChatPresenter(Context context, ClapIQuestionAV view) {
        super(context,view);
        uiView = view;
        // Built after super(...) so it receives the base class's mContext.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading(){
        // Asks for the appointment's first question, using only the view's ID; the reply is
        // handled under the same path in apiRequestSuccess.
        ClapPost.Question obj = new ClapPost.Question();
        obj.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/first_question", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void nextQuestion(String resut){
        // The loading dialog shown here is dismissed by apiRequestSuccess or apiRequestFail. The
        // body copies the four ids of the current question so the server knows where the session
        // stands, and passes the answer as status.
        uiView.showLoadingDialog();
        ClapPost.Question obj = new ClapPost.Question();
        obj.appointment_id = uiView.getID();
        obj.evaluationId = question.evaluationId;
        obj.categoryNum  = question.categoryNum;
        obj.evaluationNum = question.evaluationNum;
        obj.category_id = question.category_id;
        obj.status = resut;
        // The path, trailing space included, comes back as the type string, so the matching case
        // label must stay identical character for character.
        action = new ClapApiAction(mContext, "/appointment/next_question ", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void getHistory(){
        // Sends the view's child id and month; a code 0 reply goes to setData_History.
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getkidid();
        obj.month = uiView.getMonth();
        action = new ClapApiAction(mContext, "/user/history_evaluation ", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void getTraining(){
        // Same body as getHistory but a different path; a code 0 reply is parsed as a guidance
        // list and goes to setData_Month.
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getkidid();
        obj.month = uiView.getMonth();
        action = new ClapApiAction(mContext, "/Appointment/guidance_month ", obj,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result,String type) {
            // Both dialogs are dismissed before parsing, whatever the endpoint or code.
            Logger.d(TAG, result);
            uiView.dismissLoadingDialog();
            uiView.dismissNoDataDialog();
            // Loads the response into the model; the getCode, getMsg and getBean calls below read
            // what this stores.
            model.setResult(result);
            switch (type) {
                case "/appointment/first_question":
                    // Code 0 carries a question: it replaces the stored one, and the time and the
                    // full info go to the view. A null bean leaves the previous question in place.
                    if (model.getCode() == 0) {
                        ClapQuestionInfo data = model.getBean(ClapQuestionInfo.class);
                        if (data != null) {
                            question = data.question;
                            uiView.setTime(data.time);
                            uiView.setData(data);
                        }
                    } else if (model.getCode() == 1) {
                        uiView.setOnQuestion();
                        ClapQuestionInfo data = model.getBean(ClapQuestionInfo.class);
                        if (data != null) {
                            uiView.setTime(data.time);
                        }
                    }
                    break;
                case "/appointment/next_question ":
                    if (model.getCode() == 0) {
                        ClapQuestionInfo data = model.getBean(ClapQuestionInfo.class);
                        if (data != null) {
                            question = data.question;
                            uiView.setData(data);
                        }
                    } else {
                        if (model.getCode() == 1) {
                            uiView.setOnQuestion();
                        }
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;

                case "/user/history_evaluation ":
                    if (model.getCode() == 0) {
                        // No null check; setData_History receives whatever getBean returns.
                        ReportEvaluation2 data = model.getBean(ReportEvaluation2.class);
                        uiView.setData_History(data);
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;
                case "/Appointment/guidance_month ":
                    if (model.getCode() == 0) {
                        ZyAraGuidanceListBeanMy data = model.getBean(ZyAraGuidanceListBeanMy.class);
                        uiView.setData_Month(data);
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;
            }
    }

    @Override
    public void apiRequestFail(String result,String type) {
        // Only a failed first_question shows the no-data dialog; other paths just log and clear
        // the loading dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();

        switch (type) {

            case "/appointment/first_question":
                uiView.showNoDataDialog();
                break;
        }

    }
}
