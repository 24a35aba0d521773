/*
 * Handles the verification-code and account screen for both sign-up and password reset, chosen by
 * the flag passed to the constructor. getCode() requests a code by mobile for type 1 and by email
 * otherwise. next() checks the code and password locally, then posts to either the register or the
 * forget-password endpoint. apiRequestSuccess dispatches on the path: a code reply starts the
 * view's countdown, a register reply saves the login and opens the next step, and a reset reply
 * closes the screen. Failure toasts fall back to the inherited connection_fails, which this
 * handler overwrites for each endpoint.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserBean;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;

import org.json.JSONObject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRegistrePresenter extends ClapPresenter {

    public static final String ActionVersion = "ActionVersion";
    private String TAG = "presenter";
    private String phoneNumber;
    private String codeNumber;
    private String source;
    private String validateCode;
    private String real_name;

    private ClapRegisterModel model;
    /**
     * True for sign-up and false for password reset; next() uses it to pick the endpoint and to
     * decide whether the real name is sent.
     */
    private boolean isRegister;
    private String password1;
    private String password2;
    private ClapIRegister uiView;

    public ClapRegistrePresenter(Context context, ClapIRegister view, boolean bt) {
        super(context, view);
        this.uiView = view;
        this.isRegister = bt;
        model = new ClapRegisterModel(mContext);
    }

    @Override
    void loading() {

    }

    /**
     * Type 1 sends the view's input as a mobile number with request type 1. Any other value sends
     * the same input as an email with type 2.
     */
    public void getCode(int type) {
        phoneNumber = uiView.getPhoneNumber();
        ClapPost.ReqCheckCode req = new ClapPost.ReqCheckCode();
        req.user_uniqid = model.getUid();
    if (type == 1) {
        req.mobile = phoneNumber;
        req.type = 1;
    } else {
        req.email = phoneNumber;
        req.type = 2;

    }
        action = new ClapApiAction(mContext, "/code/get_mobile_code", req, this);
        ClapApiClient.sendPost(action);
    }

    public void next() {
        phoneNumber = uiView.getPhoneNumber();
        codeNumber = uiView.getCodeNumber();
        password1 = uiView.getPassword1();
        source = uiView.getSource();
        // The checks run in order: empty code, code shorter than 4 characters, password length
        // outside 6 to 10. For example, a 4-digit code with a 5-character password stops at the
        // length toast and nothing is sent.
        if(!TextUtils.isEmpty(codeNumber)){
            if(codeNumber.length()<4){
                ToastUtil.showToast(mContext,"验证码错误");
            }else {
                if(password1.length()<6||password1.length()>10){
                    ToastUtil.showToast(mContext," 密码必须由6-10位数字或字母组合而成");
                }else {
                    // Both endpoints get the same fields, and only sign-up adds the real name. The
                    // mobile field carries whatever was typed, also when the code was requested by
                    // email.
                    ClapPost.ReqRegister req = new ClapPost.ReqRegister();
                    req.user_uniqid = model.getUid();
                    req.mobile = phoneNumber;
                    req.password = password1;
                    req.code = codeNumber;
                    req.source = source;
                    if (isRegister) {
                        real_name = uiView.getUserName();
                        req.real_name = real_name;
                        action = new ClapApiAction(mContext, "/user/register", req, this);
                    } else {
                        action = new ClapApiAction(mContext, "/user/forget_password", req, this);
                    }
                    ClapApiClient.sendPost(action);
                }
            }
        }else {
            ToastUtil.showToast(mContext, "验证码不能为空");
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d("res",responseObject);
        model.setResult(responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "获取验证码成功");
                    // The view's countdown starts only on code 0; the failure paths re-enable the
                    // code button instead.
                    uiView.beginTask();
                    try {
                        // The code from the reply is kept in validateCode and shown as a toast
                        // only when ClapUrlSetting.isTest is set. A parse error is only printed
                        // and does not stop the countdown.
                        validateCode = new JSONObject(model.getRes()).getString("code");
                        if (ClapUrlSetting.isTest) {
                            ToastUtil.showToast(mContext, "验证码 " + validateCode, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This overwrites the inherited fallback text, so it stays in effect for later
                    // failure toasts from this presenter until another branch replaces it.
                    connection_fails = "验证码发送失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.setCodeEnabled(true);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {

                    try {
                      ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                        if (userInfo != null) {
                            // The order is refreshHome, then loginSuccess, which stores the
                            // credentials and closes this screen, then toNext, which opens the
                            // next registration step. An exception in any of them skips the rest
                            // and is only printed.
                            refreshHome();
                            loginSuccess(userInfo);
                            toNext();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    connection_fails = "注册失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/forget_password":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, "重置密码成功");
                    uiView.mFinish();
                } else {
                    connection_fails = "重置密码失败";
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/customer/verifyCode":
                if(model.getCode()==0) {
                    ClapUserBean bean = model.getBean(ClapUserBean.class);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }


    @Override
    public void apiRequestFail(String responseObject, String url) {
        // Only the code and register paths give feedback on transport failure; any other path gets
        // just the log line.
        Logger.i("code", responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                ToastUtil.showToast(mContext, "验证码获取失败");
                uiView.setCodeEnabled(true);
                break;
            case "/user/register":
                ToastUtil.showToast(mContext, "注册失败");
                break;
        }
    }

    /**
     * Saves the login in SP under username (the typed phone number), is_login, uniqid_t and token.
     * It also saves a user record whose avatar URL is the image base URL followed by the icon
     * path. Exceptions while saving are ignored, and the screen is closed either way.
     */
    public void loginSuccess(ClapUserInfo userInfo) {
        try {
            SP.saveUserInfo(mContext, "username", uiView.getPhoneNumber());
            SP.saveUserInfo(mContext, "is_login", "1");
            SP.saveUserInfo(mContext, "uniqid_t", userInfo.teacher_uniqid);
            SP.saveUserInfo(mContext, "token", userInfo.token);
            ClapWYUser user = new ClapWYUser();
            user.setAccount(userInfo.teacher_uniqid);
            user.setName(userInfo.nick_name);
            user.setAvatar(ClapUrlSetting.UrlBase_img + userInfo.icon);
            model.SaveWYUser( user);
            LoginInfo info = new LoginInfo(userInfo.teacher_uniqid, userInfo.token);
        } catch (Exception e) {

        }
        uiView.mFinish();
    }

    /**
     * Opens the next registration activity from the presenter's context and closes the current
     * screen.
     */
    private void toNext() {
        Intent intent = new Intent(mContext, ClapRegisterNextActivity.class);
        mContext.startActivity(intent);
        uiView.mFinish();
    }
}
