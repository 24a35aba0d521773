package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.zenralio.e_lap.wangyi.aamychange.action.ClapShareAction;
import com.zenralio.e_lap.wangyi.aamychange.action.ClapToolAction;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityOrderAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapQuestionAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;

import java.util.ArrayList;

/**
 * Opens the chat screens, with the app's input-panel actions and the bubbles of its custom
 * messages. init() must run once before the first chat opens (at application start).
 */
public class SessionHelper {

    public static void init() {
        NimUIKit.registerMsgItemViewHolder(ClapGoodsAttachment.class, ClapShareSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapTeacherAttachment.class, ClapTeacherSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapActivityAttachment.class, ClapActivitySessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapActivityOrderAttachment.class, ClapActivityOrderSessionHelper.class);
        NimUIKit.registerMsgItemViewHolder(ClapQuestionAttachment.class, ClapQuestionSessionHelper.class);

        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<BaseAction>();
        customization.actions.add(new ClapShareAction());
        customization.actions.add(new ClapToolAction());
        NimUIKit.setCommonP2PSessionCustomization(customization);
        NimUIKit.setCommonTeamSessionCustomization(customization);
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
