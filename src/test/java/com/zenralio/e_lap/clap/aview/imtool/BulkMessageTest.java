/*
 * Sends one bulk text from ClapGroupNewsActivity, either to parents ticked in a list or to every
 * parent of a group. It then checks each recipient's latest message in the IM SDK's recent
 * contacts. Before each test the teacher is logged into the app and into the IM service as t1001,
 * so sending can happen. returnResult carries the picker's result back to the bulk screen, and
 * that is the step that sends.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity;
import com.zenralio.e_lap.clap.aview.im.ImJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** One text sent to the parents a teacher picks, one by one or by group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BulkMessageTest {

    @Before
    public void loggedIn() throws Exception {
        ImJobsTest.teacherLoggedIn();
        // Without this IM login, no conversation would be recorded to read back from MsgService.
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "t"));
    }

    /**
     * Scans the blocking recent-contacts query for the account and returns that conversation's
     * latest content, or null when there is none. The negative asserts therefore treat "no
     * conversation" and "another text" alike as not sent.
     */
    private static String lastMessageWith(String account) {
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getContactId().equals(account)) {
                return recent.getContent();
            }
        }
        return null;
    }

    @Test
    public void aTextGoesToTheParentsPickedInTheList() throws Exception {
        Activity bulk = Robolectric.buildActivity(ClapGroupNewsActivity.class).setup().get();
        ClapStart.type(bulk, R.id.et_contet, "周六亲子课改到下午三点");
        ClapStart.click(bulk, R.id.tv_more);
        Activity parents = ClapStart.next(bulk);
        RecyclerView list = (RecyclerView) parents.findViewById(R.id.recyclerView);
        // Rows 1 and 2 get ticked and row 0 is left alone. The asserts below expect those rows to
        // be p102 and ImJobsTest.MIMI, with p101 left out.
        shows(list, "米米妈妈");
        ((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        ((CheckBox) list.getChildAt(2).findViewById(R.id.checkbox)).setChecked(true);
        ClapStart.click(parents, R.id.tv_right);
        // Only when the picker's result reaches the bulk screen does it send and move on to
        // ClapIMHomeActivity.
        returnResult(bulk, parents);
        assertEquals(ClapIMHomeActivity.class.getName(), Shadows.shadowOf(bulk).getNextStartedActivity().getComponent().getClassName());
        assertEquals("周六亲子课改到下午三点", lastMessageWith("p102"));
        assertEquals("周六亲子课改到下午三点", lastMessageWith(ImJobsTest.MIMI));
        assertFalse("周六亲子课改到下午三点".equals(lastMessageWith("p101")));
    }

    @Test
    public void aTextGoesToEveryParentOfAGroup() throws Exception {
        Activity bulk = Robolectric.buildActivity(ClapGroupNewsActivity.class).setup().get();
        ClapStart.type(bulk, R.id.et_contet, "会员续费优惠本周截止");
        ClapStart.click(bulk, R.id.tv_group);
        Activity groups = ClapStart.next(bulk);
        ExpandableListView list = (ExpandableListView) groups.findViewById(R.id.expandableListView);
        shows(list, "会员家长");
        // Sending to the first group asks for confirmation in a dialog, and tv_yes accepts it.
        list.getChildAt(0).findViewById(R.id.tv_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        returnResult(bulk, groups);
        assertEquals("会员续费优惠本周截止", lastMessageWith("p101"));
        // The group reaches p101 but not p102, so only some parents get the text.
        assertFalse("会员续费优惠本周截止".equals(lastMessageWith("p102")));
    }
}
