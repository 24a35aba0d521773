/*
 * Handles sign-in for a login view. It covers phone and password login, Wechat or QQ login through
 * ShareSDK, and logout and fast-login requests, all posted through ClapApiClient with this
 * presenter as the callback. For third-party login, the ShareSDK callbacks post codes through
 * UIHandler to handleMessage, and the auth-complete code then sends the platform login. Server
 * replies arrive in apiRequestSuccess keyed by action path and are parsed into ClapUserInfo.
 * loginSuccess then stores the session in SP, saves a ClapWYUser and starts the NIM chat login,
 * whose callback finally tells the view that login succeeded.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.bean.ClapWeChatBean;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;
import com.zenralio.e_lap.wangyi.config.preference.UserPreferences;

import java.util.HashMap;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapLoginPresenter extends ClapPresenter implements Handler.Callback, PlatformActionListener {

	/**
	 * These are the codes handleMessage switches on. The ShareSDK callbacks post the auth cancel,
	 * error and complete codes.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	/**
	 * Each reply is passed to setResult before getCode, getMsg or getBean is read. The same model
	 * also stores the chat user in loginSuccess.
	 */
	private ClapRegisterModel model;

	private ClapILoginActivity uiView;

	public ClapLoginPresenter(Context context, ClapILoginActivity view) {

		super(context, view);
		this.uiView = view;
		model = new ClapRegisterModel(mContext);

	}

	@Override
	public void loading() {

		// Phone login reads mobile and password straight from the view. The reply comes back to
		// apiRequestSuccess under the action "/teacher/login".
		ClapPost.ReqLogin clapReqLogin = new ClapPost.ReqLogin();
		clapReqLogin.mobile = uiView.getUserName();
		clapReqLogin.password = uiView.getPassword();
		ClapApiAction action = new ClapApiAction(mContext, "/teacher/login",
				clapReqLogin, this);
		ClapApiClient.sendPost(action);

	}

	/**
	 * The loading dialog shown here is dismissed by apiRequestSuccess or apiRequestFail. The path
	 * is picked from wxUser.from: Wechat.NAME posts to "/user/wechat_login" and QQ.NAME to
	 * "/user/qq_login". Any other name leaves the path empty, and its reply then hits the empty
	 * case, which does nothing.
	 */
	void wxLogin(ClapWeChatBean wxUser) {

		uiView.showLoadingDialog();
		ClapPost.ReqLogin clapReqQQLogin = new ClapPost.ReqLogin();
		clapReqQQLogin.account = wxUser.userId;
		clapReqQQLogin.name = wxUser.userName;
		clapReqQQLogin.icon = wxUser.userIcon;
		String urlpath = "";
		if (Wechat.NAME.equals(wxUser.from)) {
			urlpath = "/user/wechat_login";
		} else if (QQ.NAME.equals(wxUser.from)) {
			urlpath = "/user/qq_login";
		}
		ClapApiAction action = new ClapApiAction(mContext, urlpath,
				clapReqQQLogin, this);
		ClapApiClient.sendPost(action);

	}

	/**
	 * The ReqLogin is sent with no fields set. No case in apiRequestSuccess matches this path, so
	 * a reply only dismisses the dialogs and updates the model.
	 */
	public void fastLogin() {
		uiView.showLoadingDialog();

		ClapPost.ReqLogin clapReqLogin = new ClapPost.ReqLogin();

		ClapApiAction action = new ClapApiAction(mContext,
				"/customer/fastLogin", clapReqLogin, this);
		ClapApiClient.sendPost(action);

	}

	/**
	 * As with fastLogin, no case in apiRequestSuccess matches "/teacher/logout", so a reply only
	 * dismisses the dialogs.
	 */
	public void logout() {
		uiView.showLoadingDialog();
		ClapPost.ReqLogin clapReqLogout = new ClapPost.ReqLogin();
		ClapApiAction action = new ClapApiAction(mContext, "/teacher/logout",
				clapReqLogout, this);
		ClapApiClient.sendPost(action);

	}

	/**
	 * If the platform still has a valid auth and a non-empty stored user id, the cached user is
	 * logged in at once. Otherwise, including when the stored id is empty, this presenter becomes
	 * the listener and showUser(null) runs with SSO turned off. The result then arrives through
	 * onComplete, onError or onCancel.
	 */
	public void authorize(String from) {
		Platform plat = ShareSDK.getPlatform(from);

		if (plat.isAuthValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				wechat = new ClapWeChatBean(plat.getDb().getUserName(), userId,
						plat.getDb().getUserIcon(), plat.getName());

				wxLogin(wechat);
				return;
			}
		}

		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	/**
	 * This field is written by authorize or onComplete and read by the MSG_AUTH_COMPLETE branch of
	 * handleMessage. onComplete must therefore set it before posting that code.
	 */
	private ClapWeChatBean wechat;

	@Override
	public void onCancel(Platform platform, int action) {
		// Only action code 8 posts the cancel message; other codes are ignored.
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // The user fields are copied from the platform database into wechat before
        // MSG_AUTH_COMPLETE is posted. The toast and the follow-up login then run in handleMessage
        // through UIHandler, not in this callback.
        if (plat != null) {

			wechat = new ClapWeChatBean(plat.getDb().getUserName(), plat
					.getDb().getUserId(), plat.getDb().getUserIcon(), plat
					.getName());
			Logger.d(TAG, wechat.toString());

			String figureurl = (String)res.get("figureurl_qq_2");

            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);

		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {

		// Only action code 8 posts the error message, but the stack trace is printed for every
		// action.
		if (action == 8) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every case shows a toast. MSG_LOGIN formats R.string.logining with msg.obj.
		// MSG_AUTH_COMPLETE goes on to wxLogin with the user saved by onComplete. Returning false
		// tells the Handler the message was not fully handled.
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			ToastUtil.showToast(mContext, R.string.userid_found);
		}
			break;
		case MSG_LOGIN: {
			String text = mContext.getString(R.string.logining, msg.obj);
			ToastUtil.showToast(mContext, text);
			System.out.println("---------------");
		}
			break;
		case MSG_AUTH_CANCEL: {
			ToastUtil.showToast(mContext, R.string.auth_cancel);
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case MSG_AUTH_ERROR: {
			ToastUtil.showToast(mContext, R.string.auth_error);
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			ToastUtil.showToast(mContext, R.string.auth_complete);
			System.out.println("--------MSG_AUTH_COMPLETE-------");
			wxLogin(wechat);
			break;
		}
		default:
			break;
		}
		return false;
	}

	// ================================================================================
	// = 请求网络、解析数据 =
	// ================================================================================

	@Override
	public void apiRequestSuccess(String responseObject, String action) {
		// The dialogs are dismissed and the reply is parsed once, before the code branches on the
		// path the request was sent with.
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);

		switch (action) {
		case "/teacher/login":
			// Code 0 shows the success toast even when no user parses; only a parsed user goes on
			// to loginSuccess and refreshHome. A non-zero code shows the server message, or
			// connection_fails when that message is empty.
			if (model.getCode() == 0) {
				ToastUtil.showToast(mContext,
						mContext.getString(R.string.toast_login_success));
				
				ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
				if (userInfo != null) {// 登陆，
					loginSuccess(userInfo);
					refreshHome();
				}

			} else {
				ToastUtil.showToast(
						mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
			}
			break;
		case "/user/wechat_login":
		case "/user/qq_login":

			// This branch does not check getCode, so a reply with no parsable user does nothing
			// here.
			ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
			// Only a mobile value of "1" goes straight to the home screen. Any other value of a parsed
			// user stores uniqid_t and opens registration with isRegister set to true.
			if (userInfo != null && "1".equals(userInfo.mobile)) {
				loginSuccess(userInfo);
				refreshHome();
			} else if (userInfo != null) {
				SP.saveUserInfo(mContext, "uniqid_t",
						userInfo.teacher_uniqid);
				Intent intent = new Intent(mContext, ClapRegisterActivity.class);
				intent.putExtra("isRegister", true);
				mContext.startActivity(intent);
			}

			break;

		case "/user/register":
			if (model.getCode() == 0) {
				ToastUtil.showToast(mContext, connection_success);
			} else {
				ToastUtil.showToast(
						mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
			}
			break;

		case "":
			break;
		}

	}

	@Override
	public void apiRequestFail(String responseObject, String action) {
		// A failed request hides the loading dialog and shows the no-data dialog in its place,
		// with no toast.
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.showNoDataDialog();
	}

	/**
	 * 
	 * 登陆成功回调
	 * 
	 */
	public void loginSuccess(ClapUserInfo userInfo) {
		// The session is written to SP before the chat login starts, so is_login reads "1" while
		// the NIM login is still pending and also after it fails. doLogin returns at once, so the
		// jpush_id_t broadcast goes out before the NIM callback runs. An exception at any step
		// skips the steps after it and is caught here with no further action.
		try {
			/**************************************************/
			SP.saveUserInfo(mContext, "is_login", "1");// 是否登录成功

			/******** 不可改值 ********/
			SP.saveUserInfo(mContext, "teacher_type", userInfo.type); // 老师类别
			SP.saveUserInfo(mContext, "uniqid_t", userInfo.teacher_uniqid);
			SP.saveUserInfo(mContext, "token", userInfo.token);// 网络

			/******** 可变值 ********/
			SP.saveUserInfo(mContext, "username", userInfo.nick_name); // 老师姓名
			SP.saveUserInfo(mContext, "avatars", userInfo.icon); // 头像：avatars
																	// = icon
			/*************保存自己的用户信息***********/

			ClapWYUser user = new ClapWYUser();
			user.setAccount(userInfo.teacher_uniqid);
			user.setName(userInfo.nick_name);
			// The chat avatar is stored as a full address, the image base URL followed by the icon
			// path, while SP keeps the bare icon.
			user.setAvatar(ClapUrlSetting.UrlBase_img + userInfo.icon);
			model.SaveWYUser(user);
			// 云信登陆
			LoginInfo info = new LoginInfo(userInfo.teacher_uniqid,
					userInfo.token);
			doLogin(info);

			Intent intent = new Intent("jpush_id_t");
			mContext.sendBroadcast(intent);

		} catch (Exception e) {

		}

	}

	// ================================================================================
	// = 云信登陆 =
	// ================================================================================

	public void doLogin(final LoginInfo logInfo) {
		RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {

			@Override
			public void onSuccess(LoginInfo loginInfo) {
				LogUtil.i(TAG, "login success");

				uiView.dismissLoadingDialog();
				uiView.dismissNoDataDialog();

				// DemoCache takes the account returned by the NIM login, while Preferences keep
				// the account and token that were sent.
				DemoCache.setAccount(loginInfo.getAccount());
				saveLoginInfo(logInfo.getAccount(), logInfo.getToken());

				// 初始化消息提醒
				NIMClient.toggleNotification(UserPreferences
						.getNotificationToggle());

				// 初始化免打扰
				if (UserPreferences.getStatusConfig() == null) {
					UserPreferences.setStatusConfig(DemoCache
							.getNotificationConfig());
				}
				NIMClient.updateStatusBarNotificationConfig(UserPreferences
						.getStatusConfig());

				// 构建缓存
				DataCacheManager.buildDataCacheAsync();

				// The view learns of success only here, after the chat login, not after the server
				// login.
				uiView.loginSuccess();
			}

			@Override
			public void onFailed(int code) {
				ToastUtil.showToast(mContext, "fail");
				// A failure shows a generic toast and logs the NIM code, so the code is the only
				// detail left for diagnosis.
				LogUtil.i(TAG, " code      " + code);
				uiView.dismissLoadingDialog();
				uiView.dismissNoDataDialog();
			}

			@Override
			public void onException(Throwable throwable) {
				ToastUtil.showToast(mContext, "聊天登陆失败");
				uiView.dismissLoadingDialog();
				uiView.dismissNoDataDialog();
			}
		};

		// 登录
		NIMClient.getService(AuthService.class).login(logInfo)
				.setCallback(callback);
	}

	/**
	 * These writes run from onSuccess, so the saved account and token always belong to a chat
	 * login that succeeded.
	 */
	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}

}
