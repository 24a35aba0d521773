/*
 * Runs the profile-edit screen's server calls and the two-step dialog flow for changing the bound
 * mobile number. Each request method fills a ClapPost.Presents with the user id from ClapaaaModel
 * and posts it through ClapApiClient, and apiRequestSuccess then switches on the request URL to
 * pick the next step. The profile save chains /user/update_user into an optional avatar upload
 * before finishing the screen. The phone change runs password dialog, /user/verify_password,
 * new-number dialog, SMS code request with a 60-second button countdown, and /user/update_mobile.
 * The fields password and mobile_new carry user input from the dialogs into those later requests.
 */
package com.zenralio.e_lap.clap.presenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyEditPresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIMyEditParent uiView;
	private ClapTeacherData data;
	/**
	 * Both phone-change dialogs are stored here, so opening the second one replaces the reference
	 * to the first.
	 */
	private Dialog mDialoSurePwd;
	private String password;
	/**
	 * New number typed in the second dialog; it is read again on success to update the view.
	 */
	private String mobile_new;
	Button btn_get_checkcode;
	/**
	 * Seconds left on the resend countdown; beginTask sets it and only the handler decrements it.
	 */
	int timeCount;
	private Timer timer;
	private CountDownTask task;

	public ClapMyEditPresenter(Context context, ClapIMyEditParent parent) {
		super(context, parent);
		uiView = parent;
		model = new ClapaaaModel(mContext);
	}

	/**
	 * Fetches the teacher data for the current user, which apiRequestSuccess hands to the view via
	 * setData.
	 */
	@Override
	public void loading() {
		ClapPost.Presents obj = new ClapPost.Presents();
		obj.user_uniqid = model.getUid();
		String url = "/teacher/my_teacher";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * Verifies the password captured by the first dialog; on success the second dialog opens.
	 */
	public void suerPwd() {
		uiView.showLoadingDialog();
		ClapPost.Presents obj = new ClapPost.Presents();
		obj.user_uniqid = model.getUid();
		obj.password = password;
		String url = "/user/verify_password";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * Asks the server to send a verification code to mobile_new; success starts the countdown.
	 */
	public void getCode() {
		uiView.showLoadingDialog();
		ClapPost.Presents obj = new ClapPost.Presents();
		obj.user_uniqid = model.getUid();
		obj.mobile = mobile_new;
		String url = "/code/get_mobile_code";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * Sends the new number together with the code held in password to rebind the mobile.
	 */
	public void suerMobile() {
		uiView.showLoadingDialog();
		ClapPost.Presents obj = new ClapPost.Presents();
		obj.user_uniqid = model.getUid();
		obj.mobile = mobile_new;
		obj.code = password;
		String url = "/user/update_mobile";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * An email is optional: an empty field is sent as is, a non-empty one must pass isEmailNO,
	 * otherwise only a toast is shown and nothing is posted.
	 */
	public void submit() {
		uiView.getEmail();
		if (TextUtils.isEmpty(uiView.getEmail()) || isEmailNO(uiView.getEmail())) {
			uiView.showLoadingDialog();
			ClapPost.Presents obj = new ClapPost.Presents();
			obj.user_uniqid = model.getUid();
			obj.nick_name = uiView.getName();
			obj.email = uiView.getEmail();
			String url = "/user/update_user";
			action = new ClapApiAction(mContext, url, obj, this);
			ClapApiClient.sendPost(action);
		} else {
			ToastUtil.showToast(mContext, mContext.getString(R.string.clap_my_edit_email));
		}
	}

	public boolean isEmailNO(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		Pattern p = Pattern
				.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		Matcher m = p.matcher(email);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * Second half of the profile save, reached after /user/update_user succeeds. With an avatar
	 * path it uploads the file as multipart with user id and device id. Without one it shows a
	 * success toast and closes the screen right away.
	 */
	public void sumbit_phone() {
		if (!TextUtils.isEmpty(uiView.getPhonePath())) {
			uiView.showLoadingDialog();
			String url = "/user/modify_avatar";
			action = new ClapApiAction(mContext, url, this);
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("user_uniqid", model.getUid());
			paras.put("device_num", ClapMyApplication.getOnlyID());
			ClapApiClient.postFileAsync(action,	uiView.getPhonePath(), paras);
		} else {
			ToastUtil.showToast(mContext, "修改成功");
			uiView.mFinish();
		}
	}

	/**
	 * Step one of the phone change: shows the current number and asks for the password before any
	 * change is allowed.
	 */
	public void dialogMobile1(){
		mDialoSurePwd = new Dialog(mContext, R.style.dialog);
		mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);
		TextView tip_text = (TextView) mDialoSurePwd.findViewById(R.id.tip_text);
		LinearLayout layout = (LinearLayout) mDialoSurePwd.findViewById(R.id.ll_code);
		// The code row is hidden here because the code is only needed in step two.
		layout.setVisibility(View.GONE);
		final LineEditText let_pwd = (LineEditText) mDialoSurePwd.findViewById(R.id.let_pwd);
		let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));
		final LineEditText let_phone = (LineEditText) mDialoSurePwd.findViewById(R.id.let_phone);
		let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		let_pwd.etText.setHint("请输入密码");
		TextView yesBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_yes);
		yesBtn.setTextColor(mContext.getResources().getColor(R.color.text_color));
		TextView noBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_no);
		let_phone.etText.setText(uiView.getMobile());
		tip_text.setText("更改绑定手机");
		yesBtn.setText("下一步");
		noBtn.setText("取消");
		yesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				password = let_pwd.etText.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showToast(mContext, "请输入密码");
				} else {
					// The dialog is dismissed right after the request is sent, so a wrong password
					// leaves only the error toast.
					suerPwd();
					mDialoSurePwd.dismiss();
				}
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialoSurePwd.dismiss();
			}
		});
		mDialoSurePwd.show();
	}

	/**
	 * Step two, opened only from a successful /user/verify_password: takes the new number and the
	 * SMS code, and keeps the code button in btn_get_checkcode for the countdown handler.
	 */
	public void dialogMobile2(){
		mDialoSurePwd = new Dialog(mContext, R.style.dialog);
		mDialoSurePwd.setContentView(R.layout.dialog_change_mobile);
		LinearLayout layout = (LinearLayout) mDialoSurePwd.findViewById(R.id.ll_code);
		TextView tip_text = (TextView) mDialoSurePwd.findViewById(R.id.tip_text);
		TextView view = (TextView)mDialoSurePwd.findViewById(R.id.tv_prompt_code);
		final EditText et_checkcode = (EditText)mDialoSurePwd.findViewById(R.id.et_checkcode);
		btn_get_checkcode = (Button) mDialoSurePwd.findViewById(R.id.btn_get_checkcode);
		LineEditText let_pwd = (LineEditText) mDialoSurePwd.findViewById(R.id.let_pwd);
		let_pwd.etText.setOnTouchListener(new ClapEditTextPasswordListener(mContext, let_pwd.etText));
		// The password row is hidden, since the password was already checked in step one.
		let_pwd.setVisibility(View.GONE);
		final LineEditText let_phone = (LineEditText) mDialoSurePwd.findViewById(R.id.let_phone);
		let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		let_phone.etText.setHint("新号码");
		TextView yesBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_yes);
		yesBtn.setTextColor(mContext.getResources().getColor(R.color.text_color));
		TextView noBtn = (TextView) mDialoSurePwd.findViewById(R.id.tv_no);
		tip_text.setText("更改绑定手机");
		yesBtn.setText("提交");
		noBtn.setText("取消");
		btn_get_checkcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mobile_new = let_phone.etText.getText().toString().trim();
				if (TextUtils.isEmpty(mobile_new)) {
					ToastUtil.showToast(mContext, "请输入新手机号");
				} else {
					getCode();
				}
			}
		});
		yesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mobile_new = let_phone.etText.getText().toString().trim();
				if (TextUtils.isEmpty(mobile_new)) {
					ToastUtil.showToast(mContext, "请输入新手机号");
				}else if(mobile_new.equals(uiView.getMobile())){
					ToastUtil.showToast(mContext, "新号码不能与旧号码一样");
				} else {
					password = et_checkcode.getText().toString().trim();
					if (TextUtils.isEmpty(password)) {
						ToastUtil.showToast(mContext, "请输入验证码");
					} else {
						// The dialog stays open here, so the user can correct a wrong code and
						// submit again.
						suerMobile();
					}
				}
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialoSurePwd.dismiss();
			}
		});
		mDialoSurePwd.show();
	}

	/**
	 * Hides the loading and no-data dialogs, then routes on the URL the response belongs to.
	 */
	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		// The response must be stored before getCode, getMsg or getBean, because those read from
		// it. A code of 0 means success; on errors an empty server message falls back to
		// connection_fails.
		model.setResult(responseObject);
		switch (url) {
			case "/user/update_user":
				if (model.getCode() == 0) {
					// A successful profile update continues into the avatar step instead of
					// finishing the screen.
					sumbit_phone();
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
				}
				break;
			case "/user/modify_avatar":
				if (model.getCode() == 0) {
					ClapUserInfo user = model.getBean(ClapUserInfo.class);
					if (user != null) {
						// Stores the server's avatar icon in shared preferences under "avatars"
						// before closing the screen.
						SP.saveUserInfo(mContext, "avatars", user.icon);
					}
					uiView.mFinish();
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
				}
				break;
			case "/teacher/my_teacher":
				if (model.getCode() == 0) {
					data = model.getBean(ClapTeacherData.class);
					if (data != null) {
						uiView.setData(data);
					}
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
				}
				break;
			case "/user/verify_password":
				if (model.getCode() == 0) {
					// A correct password opens the new-number dialog.
					dialogMobile2();
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
				}
				break;
			case "/user/update_mobile":
				if (model.getCode() == 0) {
					ToastUtil.showToast(mContext, "修改成功");
					uiView.setMobile(mobile_new);
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
				}
				break;
			case "/code/get_mobile_code":
				if (model.getCode() == 0) {
					ToastUtil.showToast(mContext, "获取验证码成功");
					// Starts the 60-second lockout of the code button.
					beginTask();
					try {
						JSONObject json = new JSONObject(model.getRes());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Replaces the inherited fallback text. The presenter keeps this value, so any
					// later error in it with an empty message shows the same text.
					connection_fails = "验证码发送失败";
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails
									: model.getMsg());
					// After a failed send the button is enabled again so the user can retry.
					setCodeEnabled(true);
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			timeCount--;
			if (timeCount == 0) {
				btn_get_checkcode
						.setText(R.string.register_get_phone_checknumber_angin);
				btn_get_checkcode.setEnabled(true);
				cancelTimerTask();
			} else {
				btn_get_checkcode.setText("重新获取(" + timeCount + ")");
				btn_get_checkcode.setEnabled(false);
			}
		}
	};

	public void beginTask() {
		// Cancels any running countdown first, so a second code request restarts at 60 and a
		// second timer never ticks alongside the first.
		cancelTimerTask();
		timer = new Timer();
		task = new CountDownTask();
		timeCount = 60;
		// Waits one second, then fires every second, so the first decrement happens one second
		// after the send succeeds.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * 取消定时器
	 */
	private void cancelTimerTask() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only posts a message and leaves all widget
	 * changes to the handler.
	 */
	class CountDownTask extends TimerTask {
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 设置获取验证码按钮是否可用
	 */
	public void setCodeEnabled(boolean bt) {
		// The button exists only after dialogMobile2 has run, so calls made before that are
		// ignored.
		if (btn_get_checkcode != null) {
			btn_get_checkcode.setEnabled(bt);
		}
	}
}
