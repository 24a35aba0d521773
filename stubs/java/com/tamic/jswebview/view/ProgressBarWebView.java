// Stand-in for tamic jswebview's ProgressBarWebView (not served by Maven Central): a WebView under a loading ProgressBar with a JS bridge built on addJavascriptInterface; each loaded page gets window.WebViewJavascriptBridge (init, registerHandler, callHandler), and native calls made before it is ready wait for it.
package com.tamic.jswebview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.JavaCallHandler;
import com.tamic.jswebview.browse.JsWeb.JsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes bridge messages through addJavascriptInterface and a script injected at progress 100,
 * unlike the library, which, like the JsBridge it builds on, sends them as URL-scheme loads caught
 * in shouldOverrideUrlLoading.
 */
public class ProgressBarWebView extends FrameLayout {

    private static final String NATIVE = "JsBridgeNative";
    /** The page side of the bridge: page calls go to NATIVE, native calls come in through _handle and replies through _reply. */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + NATIVE + ",h={},c={},id=0,d=null;"
            + "window.WebViewJavascriptBridge={"
            + "init:function(f){d=f;},"
            + "registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,v,f){var i='';if(f){i='js'+(++id);c[i]=f;}n.callHandler(k,v==null?'':String(v),i);},"
            + "_reply:function(i,v){var f=c[i];delete c[i];if(f)f(v);},"
            + "_handle:function(k,v,i){var f=k?h[k]:d;if(f)f(v,function(r){n.response(i,r==null?'':String(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    private final ProgressBar progressBar;
    private final List<String> waiting = new ArrayList<>();
    private final HashMap<String, CallBackFunction> replies = new HashMap<>();
    private int lastId;
    private boolean bridgeReady;
    private List<String> handlerNames;
    private JsHandler jsHandler;

    public ProgressBarWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), NATIVE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
                if (newProgress < 100) {
                    bridgeReady = false;
                } else if (!bridgeReady) {
                    bridgeReady = true;
                    view.loadUrl("javascript:" + BRIDGE_JS);
                    for (String js : waiting) {
                        view.loadUrl("javascript:" + js);
                    }
                    waiting.clear();
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        progressBar.setVisibility(VISIBLE);
        webView.loadUrl(url);
    }

    /** Page calls to these handler names reach the handler; others are dropped. */
    public void registerHandlers(List<String> names, JsHandler handler) {
        handlerNames = names;
        jsHandler = handler;
    }

    /** Calls the page's handler registered under name; its reply reaches handler. */
    public void callHandler(final String name, String data, final JavaCallHandler handler) {
        toPage(name, data, new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                handler.OnHandler(name, reply);
            }
        });
    }

    /** Sends data to the page's default handler (set with init); its reply reaches function. */
    public void send(String data, CallBackFunction function) {
        toPage("", data, function);
    }

    private void toPage(String name, String data, CallBackFunction reply) {
        String id = "java" + (++lastId);
        replies.put(id, reply);
        runJs("WebViewJavascriptBridge._handle(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(id) + ")");
    }

    private void runJs(String js) {
        if (bridgeReady) {
            webView.loadUrl("javascript:" + js);
        } else {
            waiting.add(js);
        }
    }

    /** Called by the page on its JS thread; every call is handed to the main thread. */
    private class Bridge {

        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsHandler == null || handlerNames == null || !handlerNames.contains(name)) {
                        return;
                    }
                    jsHandler.OnHandler(name, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            runJs("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                    + JSONObject.quote(reply) + ")");
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction reply = replies.remove(callbackId);
                    if (reply != null) {
                        reply.onCallBack(data);
                    }
                }
            });
        }
    }
}
