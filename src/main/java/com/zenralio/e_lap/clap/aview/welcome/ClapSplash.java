/*
 * Launch screen that decides where the app starts. It initialises MobSDK, goes full screen on API
 * 21 and later, and then checks stored preferences. If the guide was already seen for the current
 * version code, a delayed message on mHandler later calls isLogin, which opens the home screen or
 * the login screen. Otherwise the welcome pager opens at once. onDestroy clears pending messages,
 * so a splash that is left early starts nothing.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.mob.MobSDK;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.CommonUtil;

public class ClapSplash extends ClapBaseActivity {

    private boolean mIsWelcomeChange;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there;
     * any message triggers the login check, whatever its what value.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isLogin(ClapSplash.this);
        }
    };


    /**
     * A non-empty stored is_login value counts as logged in and leads to the home screen;
     * otherwise from_welcome is set true before login opens. The splash finishes in both cases,
     * and the return value only reports which branch ran.
     */
    public  boolean isLogin(Context context){
        String user_id = SP.loadUserInfo(context, "is_login", "");
        if (!TextUtils.isEmpty(user_id)){
                Intent i = new Intent(this, ClapHamburgerActivity.class);
                startActivity(i);
                finish();
            return true;
        }else {
            SP.setParam(this, "from_welcome", true);
            Intent intent = new Intent(context, ClapLoginActivityT.class);
            context.startActivity(intent);
            finish();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobSDK.init(this);
        if (Build.VERSION.SDK_INT >= 21) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            Window window = getWindow();
            window.setFlags(flag, flag);
        }
        if (initParams()){
            //给handler发送消息来延时进行页面的跳转
            mHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            Intent intent = new Intent(this,ClapWelcomeViewPagerActivity.class);
            startActivity(intent);
            ClapSplash.this.finish();
        }
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        // 已经离开启动页, 不再跳转
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public  boolean initParams(){
        //得到是否第一次登录的boolean值,如果是第一次登录，该boolean值为false，反之为true
        mIsWelcomeChange = (boolean) SP.getParam(this, "is_update", false);
        if (mIsWelcomeChange){
            //通过获取当前apk的版本号来与SP文件里面的版本号来作比较，查看app是否升级
            int guidecode = (int) SP.getParam(this, "guidecode", 0);
            // Example: a stored guidecode of 3 with an app version code of 4 gives false, so the
            // guide shows again after an upgrade.
            return guidecode== CommonUtil.getAppVersionCode(this);
        }
        return false;
    }
}
