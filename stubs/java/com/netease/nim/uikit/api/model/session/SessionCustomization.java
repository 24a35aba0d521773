// Stand-in for the NetEase UIKit's SessionCustomization (not served by Maven Central): the app's extra input-panel actions of a session screen.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
