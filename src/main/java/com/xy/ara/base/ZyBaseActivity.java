/*
 * Base screen that runs a fixed start-up sequence in onCreate: status bar tint, screen size in
 * pixels, a preference store, the subclass layout from onInitLayoutID, onInitFindView, resources,
 * the stored user, and last onInitData. Because res and user are filled only after onInitFindView
 * returns, subclasses can rely on them from onInitData onward. The other members are shared
 * helpers for a single tagged loading dialog, toasts and starting other screens.
 */
package com.xy.ara.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalmeto.common.dialogs.LoadingDialogFragment;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.dalmeto.common.utils.XmlPerference;
import com.xy.ara.R;
import com.xy.ara.data.bean.UserBean;
import tormevex.utils.SystemBarTintManager;

public abstract class ZyBaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected int screenWidth;
    /**
     * Full display height in pixels from the default display metrics, read once in onCreate.
     */
    protected int screenHight;
    public Resources res;
    public XmlPerference xmlDB = null;
    /**
     * The last dialog found or created by showLoadingDialog; cancelLoadingDialog dismisses it.
     */
    LoadingDialogFragment mLoadingDialogFragment;

    /**
     * Stays null in any of these cases: no user info is stored, the text is empty after
     * decryption, or decryption or parsing throws. The empty catch below swallows that failure.
     */
    public UserBean user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initSystemBarTint(R.color.color_0097a7);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 宽度（PX）
        screenHight = metric.heightPixels; // 高度（PX）
        xmlDB = new XmlPerference(getApplicationContext());
        setContentView(onInitLayoutID());
        onInitFindView(savedInstanceState);
        res = getResources();
        //获取本地用户信息
        String userinfo = xmlDB.getKeyStringValue("userinfo", null);
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                // The stored string is encrypted. It is decrypted here, and the result is parsed
                // from JSON into a UserBean.
                userinfo = AES.decrypt(userinfo, "YOUR_AES_KEY_16B");
                if (!TextUtils.isEmpty(userinfo)) {
                    user = FastJSONHelper.deserialize(userinfo, UserBean.class);
                }
            } catch (Exception e) {
            }
        }
        onInitData();
    }
    protected abstract int onInitLayoutID();

    protected abstract void onInitFindView(Bundle savedInstanceState);

    protected abstract void onInitData();

    /**
     * 设置状态栏的颜色
     *
     * @param color 状态栏颜色资源id
     */

    protected void initSystemBarTint(int color) {
        // Below KitKat the window gets no translucent status flag, but the tint manager is still
        // enabled below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);
        mSystemBarTintManager.setStatusBarTintResource(color);

    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR and AND-NOT change only the translucent-status bit and keep every other window
            // flag.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //显示加载框
    public void showLoadingDialog(String msg) {
        // The dialog is looked up by its tag, so one already added is reused instead of a second
        // one being shown.
        mLoadingDialogFragment = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("loadingDialog");
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = new LoadingDialogFragment();

            // An empty msg passes no arguments to the new dialog.
            if (!TextUtils.isEmpty(msg)) {
                Bundle bun = new Bundle();
                bun.putString("msg", msg);
                mLoadingDialogFragment.setArguments(bun);
            }
            mLoadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
        } else if (mLoadingDialogFragment.isVisible()) {
            // A dialog that is already showing only gets its text changed. One that is found but
            // neither visible nor hidden is left as it is.
            mLoadingDialogFragment.updateMsg(msg);
        } else if (mLoadingDialogFragment.isHidden()) {
            mLoadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
        }

    }

    //隐藏加载框
    public void cancelLoadingDialog() {
        // Does nothing if showLoadingDialog never ran. The field is not cleared afterwards, and
        // the next show finds the dialog by its tag again.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }

    //显示Toast
    protected void showToast(String title) {
        // A null title shows "?" instead of being passed to Toast.
        Toast.makeText(this, title == null ? "?" : title, Toast.LENGTH_SHORT)
                .show();
    }


    //意图跳转下一个界面
    protected void loadNext(Class<?> cls) {
        Intent intent = new Intent(ZyBaseActivity.this, cls);
        startActivity(intent);
    }

    //传递请求码，获取返回值
    protected void loadNextForResult(Class<?> cls,
                                     int requestCode) {
        Intent intent = new Intent(ZyBaseActivity.this, cls);
        startActivityForResult(intent, requestCode);
    }

    //携带数据，意图跳转界面
    protected void loadNext(Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(ZyBaseActivity.this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //结束当前界面回退到上一个界面
    protected void jumpBack() {
        finish();
    }

}
