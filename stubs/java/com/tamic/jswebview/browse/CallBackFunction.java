// Stand-in for tamic jswebview's CallBackFunction (not served by Maven Central): receives a reply sent across the JS bridge.
package com.tamic.jswebview.browse;

public interface CallBackFunction {

    void onCallBack(String data);
}
