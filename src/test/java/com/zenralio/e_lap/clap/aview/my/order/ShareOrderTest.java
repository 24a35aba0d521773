/*
 * Takes t1002's activity order from its details to the share screen, then shares it once through
 * share_weixing and once to a parent over IM. The IM client is logged in first, before any message
 * is sent. shareDialog taps share, idles the looper and returns the newest dialog, so each share
 * opens a fresh dialog. The parent choice is handed back to the share screen by the test itself,
 * after which the newest recent contact must be p103.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** An event-ticket order, from its details, shared to WeChat (the share stand-in) and to a parent over IM. */
@RunWith(RobolectricTestRunner.class)
public class ShareOrderTest {

    private static Dialog shareDialog(Activity share) throws Exception {
        ClapStart.click(share, R.id.tv_share);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareATicketToWeChatAndToAParent() throws Exception {
        StandIn.login("t1002");
        // Logs the IM client in as the same teacher, with "t" as the token.
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1002", "t"));
        Activity list = MyOrdersTest.fromMyTab(R.id.bt_activity);
        MyOrdersTest.row(list, 0).itemView.findViewById(R.id.ll_order_itme).performClick();
        Activity details = ClapStart.next(list);
        ClapStart.shows(details, "市少年宫小剧场");
        ClapStart.click(details, R.id.iv_right);
        Activity share = ClapStart.next(details);
        ClapStart.shows(share, "亲子音乐会");

        shareDialog(share).findViewById(R.id.share_weixing).performClick();
        // The toast text comes from the share's completion callback.
        assertEquals("分享完成: Wechat 益乐宝", ShadowToast.getTextOfLatestToast());

        shareDialog(share).findViewById(R.id.share_parend).performClick();
        Activity parents = ClapStart.next(share);
        final RecyclerView rows = (RecyclerView) parents.findViewById(R.id.recyclerView);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // The first parent row is checked; that parent is p103, the contact the message goes to.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        ClapStart.click(parents, R.id.tv_right);
        // Robolectric does not pass results between activities by itself, so the parent screen's
        // result code and intent are delivered by hand to the intent share started for a result.
        Shadows.shadowOf(share).receiveResult(Shadows.shadowOf(share).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(parents).getResultCode(), Shadows.shadowOf(parents).getResultIntent());
        // get(0) is read as the contact just messaged, the only message this test sends.
        RecentContact sent = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals("p103", sent.getContactId());
    }
}
