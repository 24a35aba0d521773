// Stand-in for tamic jswebview's JsWeb handler types (not served by Maven Central): the two directions of the JS bridge.
package com.tamic.jswebview.browse;

public class JsWeb {

    /** Handles a call the page makes to a registered native handler. */
    public interface JsHandler {
        void OnHandler(String handlerName, String info, CallBackFunction function);
    }

    /** Receives the page's reply to a native call of one of its handlers. */
    public interface JavaCallHandler {
        void OnHandler(String handlerName, String jsResponseData);
    }
}
