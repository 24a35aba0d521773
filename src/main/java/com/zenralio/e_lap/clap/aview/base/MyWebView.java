/*
 * Hosts a ProgressBarWebView page whose URL and title come from the "url" and "title" intent
 * extras, and bridges JavaScript to native code. Pages can call four named handlers. "open" stores
 * its callback in the static mfunction and opens an image picker, and onActivityResult returns the
 * picked image's URI through it. At startup native code calls the page's "callNative" handler and
 * sends it a message, showing replies as toasts. A navigated URL containing jump=back or
 * jump=go_back closes the screen.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.JavaCallHandler;
import com.tamic.jswebview.browse.JsWeb.JsHandler;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.zenralio.e_lap.R;

import java.util.ArrayList;

public class MyWebView extends AppCompatActivity implements View.OnClickListener {

    private ProgressBarWebView mProgressBarWebView;

    private WebView webview;
    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so it is shared by all instances of this activity and stays set after the activity
     * is destroyed.
     */
    private static CallBackFunction mfunction;
    private String url;
    private String title;

    private ArrayList<String> mHandlers = new ArrayList<>();
    ValueCallback<Uri> mUploadMessage;

    /**
     * Request code passed to startActivityForResult in pickFile and checked in onActivityResult.
     */
    int RESULT_CODE = 0;

    private LinearLayout rlNaviLeftBack;    /** 左边返回按钮事件 */
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_2);
        initView();
        initWebView();
    }

    protected void initView() {
        mProgressBarWebView = (ProgressBarWebView) findViewById(R.id.login_progress_webview);
        rlNaviLeftBack = (LinearLayout) findViewById(R.id.rl_navi_left_back);
        rlNaviLeftBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        webview = mProgressBarWebView.getWebView();
    }

    private void initWebView() {
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: " + url);
                // Returning true after finish stops the WebView from loading the back URL; any
                // other URL is loaded through the progress-bar view.
                if (url.contains("jump=back") || url.contains("jump=go_back")) {
                    finish();
                    return true;
                } else {
                    mProgressBarWebView.loadUrl(url);
                }
                return false;
            }

        });
        mProgressBarWebView.loadUrl(url);

        // js 调用 native 的方法，通过一个ArrayList 集合注册
        mHandlers.add("login");
        mHandlers.add("callNative");
        mHandlers.add("callJs");
        mHandlers.add("open");
        mProgressBarWebView.registerHandlers(mHandlers, new JsHandler() {
            @Override
            public void OnHandler(String handlerName, String info, CallBackFunction CallBackFunction) {
                // "login" only shows its info and never answers; "callNative" and "callJs" show it
                // and reply with fixed strings.
                if (handlerName.equals("login")) {
                    Toast.makeText(MyWebView.this, info, Toast.LENGTH_SHORT).show();

                } else if (handlerName.equals("callNative")) {
                    Toast.makeText(MyWebView.this, info, Toast.LENGTH_SHORT).show();
                    CallBackFunction.onCallBack("我在上海");


                } else if (handlerName.equals("callJs")) {
                    Toast.makeText(MyWebView.this, info, Toast.LENGTH_SHORT).show();
                    CallBackFunction.onCallBack("好的 这是图片地址 ：xxxxxxx");
                }
                // Handler names are distinct, so this separate if never fires together with the
                // branches above.
                if (handlerName.equals("open")) {
                    mfunction = CallBackFunction;
                    pickFile();
                }

            }
        });

        // native 调用 js 的方法
        mProgressBarWebView.callHandler("callNative", "hello H5, 我是java", new JavaCallHandler() {
            @Override
            public void OnHandler(String handlerName, String jsResponseData) {
                Toast.makeText(MyWebView.this, "h5返回的数据：" + jsResponseData, Toast.LENGTH_SHORT).show();
            }
        });

        // native 向 H5 发送数据
        mProgressBarWebView.send("哈喽", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(MyWebView.this, data, Toast.LENGTH_SHORT).show();
            }
        });


    }


    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            // The picked file goes to mUploadMessage and to the stored JS callback, when each is pending.
            // A cancelled pick or a missing intent yields null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            if (mfunction != null && result != null) {
                mfunction.onCallBack(result.toString());
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源，防止内存泄漏
        if (mProgressBarWebView.getWebView() != null)
            mProgressBarWebView.getWebView().destroy();
    }

    @Override
    public void onClick(View v) {
        // The navigation back button only closes the screen; it does not step back through the
        // WebView's history.
        switch (v.getId()) {
            case R.id.rl_navi_left_back:
                finish();
                break;
        }
    }


}
