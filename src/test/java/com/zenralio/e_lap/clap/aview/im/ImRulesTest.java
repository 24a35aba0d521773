/*
 * Checks refusals in the IM and member screens under Robolectric, each test starting from the
 * logged-in teacher state that ImJobsTest.teacherLoggedIn sets up. An empty bulk text or an empty
 * remark gets a toast, and nothing moves on or is stored. A member add with a mobile that is
 * already taken keeps its form open. A chat opened without extras sends the user home with the red
 * dot set.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.content.Intent;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapGroupNewsActivity;
import com.zenralio.e_lap.clap.aview.vip.ClapVipAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import bean.ShowRedDot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the IM and member screens keep: what they refuse, and what a refusal from the server does. */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {

    @Before
    public void loggedIn() throws Exception {
        ImJobsTest.teacherLoggedIn();
    }

    /**
     * Hands StandIn.idleUntil a check that the latest toast equals text. This is for toasts that
     * only appear after the server answers, where reading the toast right after the click could be
     * too early.
     */
    private static void toasts(final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void anEmptyTextIsNeitherSentInBulkNorKeptAsARemark() throws Exception {
        Activity bulk = Robolectric.buildActivity(ClapGroupNewsActivity.class).setup().get();
        ClapStart.click(bulk, R.id.tv_more);
        // The empty-content toast comes up at once on the tap, so it is read directly and no
        // picker screen may have started.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(bulk).getNextStartedActivity());

        // The remark count is taken first so that the last assert proves the empty remark added
        // nothing, whatever the seed data holds.
        int before = StandIn.server().data.list("remarks").size();
        ClapParentsDataActivity parent = ImJobsTest.details("豆豆妈妈");
        ImJobsTest.shows(parent.my_listview, "豆豆");
        ClapStart.click(parent, R.id.bt_parent_remark_edit);
        Activity remark = ClapStart.next(parent);
        // Typing an empty string leaves the field blank, so saving hits the empty-remark rule.
        ClapStart.type(remark, R.id.et_content, "");
        ClapStart.click(remark, R.id.rl_next);
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandIn.server().data.list("remarks").size());
    }

    @Test
    public void aMemberWhoseMobileIsTakenIsRefusedAndTheFormStays() throws Exception {
        Activity add = Robolectric.buildActivity(ClapVipAddActivity.class).setup().get();
        ClapStart.type(add, R.id.et_child_name, "重复");
        ClapStart.type(add, R.id.et_vip_phone, "13700000001");
        ClapStart.click(add, R.id.rl_next);
        // The duplicate-mobile toast depends on the server's reply, so it is awaited rather than
        // read at once.
        toasts("该手机号已是会员");
        assertFalse(add.isFinishing());
    }

    @Test
    public void aChatWithNobodyGoesHomeWithTheRedDot() throws Exception {
        // An Intent with no extras names no chat partner. The screen is expected to start
        // ClapHamburgerActivity, finish itself and leave ShowRedDot showing.
        Activity chat = Robolectric.buildActivity(ClapWYChatActivity.class, new Intent()).setup().get();
        assertEquals(ClapHamburgerActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
        assertTrue(ShowRedDot.getInstancei().isShow());
    }
}
