/*
 * Runs one screen for two tasks: account registration and password reset. The boolean extra
 * "isRegister" (default true) chooses between them. It decides the layout, the title, the bottom
 * button label and what the presenter is told. The user first requests an SMS code. The phone
 * number is checked, then presenter.getCode(type) is called, and the ClapIRegister callback
 * beginTask starts a 60-second countdown. Each second a java.util.Timer thread posts a message to
 * a main-thread Handler, which decrements timeCount and relabels the button. At zero the Handler
 * re-enables the button and cancels the timer. The bottom button stays disabled until the
 * agreement checkbox is ticked. Pressing it validates phone, code and password before
 * presenter.next().
 */
package com.zenralio.e_lap.clap.aview.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegister;
import com.zenralio.e_lap.clap.listener.ClapEditTextPasswordListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapRegistrePresenter;
import com.zenralio.e_lap.clap.widget.LineEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.CommonUtil;
import tormevex.utils.ToastUtil;

/**
 * 注册页面
 */
public class ClapRegisterActivity extends ClapBaseActivity implements ClapIRegister {
    /**
     * A plain EditText rather than a LineEditText, so its errors are shown through tv_prompt_code
     * and view_line_code instead of setPrompt.
     */
    @ViewInject(R.id.et_checkcode)
    EditText et_checkcode;

    @ViewInject(R.id.btn_get_checkcode)
    Button btn_get_checkcode;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    @ViewInject(R.id.check_box)
    CheckBox check_box;

    @ViewInject(R.id.let_real_name)
    LineEditText let_real_name;
    @ViewInject(R.id.let_phone)
    LineEditText let_phone;
    @ViewInject(R.id.let_pwd)
    LineEditText let_pwd;
    @ViewInject(R.id.let_source)
    LineEditText let_source;
    @ViewInject(R.id.tv_prompt_code)
    TextView tv_prompt_code;
    @ViewInject(R.id.view_line_code)
    View view_line_code;
    @ViewInject(R.id.tv_notice)
    TextView tv_notice;

    /**
     * Passed to presenter.getCode; nothing in this class changes it from 1.
     */
    private int type = 1;
    private String phoneNumber;
    private String verifyCode;
    private String spreadingCode;
    private String phone_password;
    private String phone_password_again;

    private ClapRegistrePresenter presenter;
    /**
     * 完善信息
     */
    private final int REQ_ADD_BOY_CODE = 301;
    /**
     * Overwritten in onCreate from the launching intent; true means registration, false means
     * password reset.
     */
    private boolean isRegister = true;

    /**
     * Created as a field while the activity is built, so it is bound to the main thread's looper.
     * handleMessage can therefore touch views, while the timer thread only sends empty messages.
     * Each message is one second: starting at 60, the first tick shows "重新获取(59)".
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count is decremented before the test, so zero is reached on the 60th tick, about
            // 60 seconds after beginTask, because the first tick waits 1000 ms.
            timeCount--;

            if (timeCount == 0) {
                btn_get_checkcode.setText(R.string.register_get_phone_checknumber_angin);
                btn_get_checkcode.setEnabled(true);
                cancelTimerTask();
            } else {
                btn_get_checkcode.setText("重新获取(" + timeCount + ")");
                btn_get_checkcode.setEnabled(false);
            }
        }

        ;

    };

    TextWatcher mTextWatcher = new TextWatcher() {
        private int editEnd;
        private int editStart;
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 手机号满11位才允许获取验证码
            if (temp.length() >= 11) {
                btn_get_checkcode.setEnabled(true);
                let_phone.setPrompt("");
            } else {
                btn_get_checkcode.setEnabled(false);
                let_phone.setPrompt("手机号不对");
            }
        }
    };

    /**
     * Seconds left in the countdown. It is set to 60 by beginTask and only decremented by the
     * handler.
     */
    int timeCount;
    private Timer timer;
    private CountDownTask task;

    /**
     * Runs on the Timer's own thread, so it never touches views and only signals the handler.
     */
    class CountDownTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }

    }
    @Event(value = {R.id.rl_next, R.id.btn_get_checkcode,
            R.id.tv_notice})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                register();// 注册按钮事件

                tv_next.setFocusable(true);
                tv_next.setFocusableInTouchMode(true);
                tv_next.requestFocus();
                break;
            case R.id.btn_get_checkcode:
                getVerifyCode();// 获取验证码

                tv_next.setFocusable(true);
                tv_next.setFocusableInTouchMode(true);
                tv_next.requestFocus();
                break;
            case R.id.tv_notice:
                // Opens the privacy statement in the in-app web view; "title" and "url" are the
                // extras read there.
                intent = new Intent(this,
                        ClapWebViewActivity.class);
                intent.putExtra("title", "隐私声明");
                intent.putExtra("url", ClapUrlSetting.server("http://203.0.113.10/user_term.html"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An absent extra means registration.
        isRegister = getIntent().getBooleanExtra("isRegister", true);

        if (isRegister) {
            setContentView(R.layout.clap_activity_register);
        } else {
            setContentView(R.layout.clap_activity_register_forget_pwd);
        }

        // There is no @ContentView because the layout is chosen at runtime. Injection must come
        // after setContentView so the @ViewInject fields and the @Event bindings resolve against
        // the layout actually shown.
        x.view().inject(this);

        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        if (isRegister) {
            settvTitleText(getResources()
                    .getString(R.string.title_text_register));
        } else {
            settvTitleText(getResources()
                    .getString(R.string.title_text_forget_pwd));
            tv_next.setText(getResources()
                    .getString(R.string.title_bottom_reset_pwd));
        }
        rl_next.setBackgroundResource(R.drawable.clap_selector_bg_color_orange_gray);
    }

    @Override
    protected void initView() {
        let_phone.etText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The presenter is told which mode the screen is in.
        presenter = new ClapRegistrePresenter(this, this, isRegister);
        initListener();
    }

    public void initListener() {
        // The bottom button starts disabled; after this it simply follows the agreement checkbox's
        // checked state.
        rl_next.setEnabled(false);

        let_pwd.etText.setOnTouchListener(
                new ClapEditTextPasswordListener(this,
                        let_pwd.etText));

        et_checkcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears any error that setTv_prompt_code showed and restores the
                // accent underline; losing focus changes nothing.
                if (hasFocus) {
                    tv_prompt_code.setVisibility(View.INVISIBLE);
                    view_line_code.setBackgroundColor(getResources()
                            .getColor(R.color.colorAccent));
                }
            }
        });

        if (check_box != null) {
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean ischecked) {
                    rl_next.setEnabled(ischecked);
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    void getVerifyCode() {
        // Three checks in order: non-empty, exactly 11 characters, then CommonUtil.checkPhoneNum.
        // For example, "1380013800" (10 characters) gets the second prompt without checkPhoneNum
        // being consulted.
        phoneNumber = let_phone.getText();
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            let_phone.setPrompt("请输入手机号");
            return;
        } else if (phoneNumber.length() != 11) {
            let_phone.setPrompt("请输入正确的手机号码");
            return;
        } else {
            if (!CommonUtil.checkPhoneNum(phoneNumber)) {
                let_phone.setPrompt("请输入正确的手机号码");
                return;
            }
        }

        presenter.getCode(type);
    }

    /**
     * The error display for the code field: it shows the text and turns the code underline red
     * until the field regains focus.
     */
    public void setTv_prompt_code(String str) {
        tv_prompt_code.setVisibility(View.VISIBLE);
        tv_prompt_code.setText(str);
        view_line_code.setBackgroundColor(getResources().getColor(
                R.color.red));
    }

    @Override
    public String getUserName() {
        return let_real_name.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return let_phone.getText();
    }

    @Override
    public String getCodeNumber() {
        return et_checkcode.getText().toString().trim();
    }

    @Override
    public String getPassword1() {
        return let_pwd.getText();
    }

    @Override
    public String getPassword2() {
        return null;
    }

    @Override
    public String getSource() {
        return let_source.getText();
    }

    @Override
    public void mFinish() {
        // The base finish runs first; only in registration mode is the whole activity stack then
        // exited through the manager.
        super.mFinish();

        if (isRegister) {
            manager.exit();
        }
    }

    @Override
    public void beginTask() {
        // 启动计时器
        timer = new Timer();
        task = new CountDownTask();
        timeCount = 60;
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void setCodeEnabled(boolean bt) {
        btn_get_checkcode.setEnabled(bt);
    }

    /**
     * Both references are cancelled and then nulled, so a second call does nothing. It runs when
     * the count reaches zero and again from onDestroy.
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
     * 注册第一步
     */
    private void register() {
        // Stops at the first failed check, in this order: phone present and valid, code present,
        // password present, password length 6 to 18 inclusive, matching passwords, then a code of
        // exactly 4 characters. For example, code "123" stops with "验证码位数错误" and presenter.next()
        // is not called.
        phoneNumber = let_phone.getText();
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            let_phone.setPrompt("请输入手机号");
            return;
        } else if (!CommonUtil.checkPhoneNum(phoneNumber)) {
            let_phone.setPrompt("请输入正确的手机号码");
            return;
        }

        verifyCode = et_checkcode.getText().toString().trim();
        if (verifyCode == null || verifyCode.length() == 0) {
            setTv_prompt_code("请输入验证码");
            return;
        }
        phone_password = let_pwd.getText();
        if (phone_password == null || phone_password.length() == 0) {
            let_pwd.setPrompt("请输入密码");
            return;
        } else if (phone_password.length() < 6 || phone_password.length() > 18) {
            let_pwd.setPrompt("密码长度只能在6-18位字符之间");
            return;
        }

        phone_password_again = let_pwd.getText();
        if (phone_password_again == null || phone_password_again.length() == 0) {
            ToastUtil.showToast(this, "请输入密码", false);
            return;
        }

        if (!phone_password_again.equals(phone_password)) {
            ToastUtil.showToast(this, "两次密码不一致", false);
            return;
        }

        spreadingCode = et_checkcode.getText().toString().trim();
        verifyCode = et_checkcode.getText().toString().trim();

        if (verifyCode == null || verifyCode.length() <= 0) {
            tv_prompt_code.setText("请输入验证码");
            return;
        }

        if (verifyCode.length() != 4) {
            setTv_prompt_code("验证码位数错误");
            return;
        }
        presenter.next();
    }

    public void registerSuccess() {

    }

    @Override
	/*
	 * Called before the activity is destroyed
	 */
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer thread posts no more ticks after the activity is gone.
        cancelTimerTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ADD_BOY_CODE:
                // 2001 from the info-completion screen means the user is done: open the home
                // screen and pass 2001 to this screen's caller. Any other result just finishes.
                if (resultCode == 2001) {
                    myStartActivity(ClapHamburgerActivity.class);
                    setResult(2001);
                    mFinish();
                } else {
                    mFinish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
