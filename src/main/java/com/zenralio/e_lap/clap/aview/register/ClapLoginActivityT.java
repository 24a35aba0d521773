/*
 * Runs the login screen for a phone number and password, with WeChat and QQ sign-in and links to
 * registration and password reset. A click on the login button checks the two fields locally, in
 * order, and hands off to the presenter only when both pass. The presenter reads the typed values
 * back through getUserName and getPassword. Results coming back from the registration flow with
 * code 2001 count as a successful login and open ClapHamburgerActivity. Back presses go through
 * mFinish, which calls manager.exit() instead of finishing only this screen.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapILoginActivity;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.presenter.ClapLoginPresenter;
import com.zenralio.e_lap.clap.widget.LineEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
@ContentView(R.layout.clap_activity_login)
public class ClapLoginActivityT extends ClapBaseActivity implements ClapILoginActivity {


    private static final int MSG_USERID_FOUND = 1;
    /** 登陆 */
    private static final int MSG_LOGIN = 2;
    /** 登录取消 */
    private static final int MSG_AUTH_CANCEL = 3;
    /** 登录错误 */
    private static final int MSG_AUTH_ERROR = 4;
    /** 登录成功 */
    private static final int MSG_AUTH_COMPLETE = 5;

    @ViewInject(R.id.let_phone)
    LineEditText let_phone;
    @ViewInject(R.id.let_pwd)
    LineEditText let_pwd;
    @ViewInject(R.id.tv_note)
    TextView tv_note;


    String userName;
    String pwd;
    private ClapLoginPresenter presenter;
    private boolean fromWelcome = false;


    final int REQ_FORGETPWDACTIVITY_CODE = 300;// 忘记密码返回
    final int REQ_ADD_BOY_CODE = 301;// 完善信息返回

    /**
     * Static launcher, so the caller gets this screen's result in its own onActivityResult under
     * require_code.
     */
    public static void startActivityForResult(Activity activity, int require_code) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapLoginActivityT.class);

        activity.startActivityForResult(intent, require_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the base class's manager, the same one mFinish later calls
        // exit() on.
        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources()
                .getString(R.string.title_text_login));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        // The activity is passed twice: once as the context, and once as the ClapILoginActivity
        // view whose getters expose the typed credentials.
        presenter = new ClapLoginPresenter(this, this);

        // The phone field gets a numeric keypad; the login check itself only tests that the phone
        // field is non-empty.
        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        let_pwd.etText.setOnTouchListener(
                new ClapEditTextPasswordListener(this,
                        let_pwd.etText));
    }

    /**
     * xUtils binds clicks on the listed ids to btnClick, so a case only runs if its id is in this
     * list.
     */
    @Event(value = {R.id.rl_login, R.id.btn_forget_pwd,
                        R.id.ib_wechart_login, R.id.ib_qq_login,
                        R.id.tv_register,
                    })
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login:
                login();

                // Focus moves to the note text so neither input field keeps the cursor once the
                // action starts; the same three calls follow the WeChat and QQ buttons.
                tv_note.setFocusable(true);
                tv_note.setFocusableInTouchMode(true);
                tv_note.requestFocus();
                break;
            case R.id.btn_forget_pwd:// 忘记密码
                // The registration screen is reused: isRegister false makes ClapRegisterActivity
                // load the forget-password layout, title and button label.
                intent = new Intent(this,
                        ClapRegisterActivity.class);
                intent.putExtra("isRegister", false);
                startActivity(intent);
                break;
            case R.id.ib_wechart_login:// 微信登录
                    // Wechat.NAME and QQ.NAME pick the ShareSDK platform to authorize against.
                    presenter.authorize(Wechat.NAME);
                tv_note.setFocusable(true);
                tv_note.setFocusableInTouchMode(true);
                tv_note.requestFocus();
                break;
            case R.id.ib_qq_login:// qq登录
                    presenter.authorize(QQ.NAME);
                tv_note.setFocusable(true);
                tv_note.setFocusableInTouchMode(true);
                tv_note.requestFocus();
                break;
            case R.id.tv_register: // 跳转到注册页面
                // Started for result, so a successful registration comes back through the
                // REQUEST_REGISTERACTIVITY_CODE branch of onActivityResult.
                myStartActivityForResult(
                        ClapRegisterActivity.class,
                        ClapConstInt.REQUEST_REGISTERACTIVITY_CODE);
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_FORGETPWDACTIVITY_CODE:
                if (resultCode == 2001) {
                    if (data != null) {
                        data.getStringExtra("username");
                    }
                }
                break;
            case REQ_ADD_BOY_CODE:
                if (resultCode == 2001) {
                    // Hands 2001 on to whoever started this screen before leaving for the home
                    // screen.
                    setResult(resultCode);
                    myStartActivity(ClapHamburgerActivity.class);
                    mFinish();
                }
                break;
            case ClapConstInt.REQUEST_REGISTERACTIVITY_CODE:
                if (resultCode == 2001) {
                    setResult(resultCode);
                    loginSuccess();
                }
                break;
            default:
                // Any request code not handled here goes to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, showing a prompt on the failing
     * field. For example, phone "13800138000" with password "12345" fails the length rule (5 < 6),
     * while "123456" passes. The bounds are inclusive, so 6 and 18 characters are both accepted.
     */
    void login() {
        userName = getUserName();
        if (userName == null || userName.length() == 0) {
            let_phone.setPrompt("请输入正确手机号");
            return;
        }
        pwd = getPassword();
        if (pwd == null || pwd.length() == 0) {
            let_pwd.setPrompt("请输入密码");
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 18) {
            let_pwd.setPrompt("密码长度只能在6-18位字符之间");
            return;
        }
        presenter.init();
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, ClapHamburgerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public String getUserName() {
        // Trimmed, so input that is only spaces counts as empty in login().
        return let_phone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return let_pwd.getText().toString().trim();
    }

    @Override
    public void mFinish() {
        manager.exit();
    }

    @Override
    public void onBackPressed() {
        mFinish();
    }
}
