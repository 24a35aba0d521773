/*
 * Drives the teacher's tips screens end to end under Robolectric, checking each action both on
 * screen and in the data held by StandIn.server(). Each test logs in first through the @Before
 * method, then builds ClapMyTipsListActivity and reaches the add, edit and delete flows through
 * the helpers add, done and delete. A child screen's result reaches the list only through done,
 * which waits for the child to close and then replays its result onto the list. Server changes
 * that land later are awaited by polling with StandIn.idleUntil.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsMyListFragment;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import tormevex.utils.FastJSONHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The teacher's tips: the two lists, adding, editing, deleting, searching and one tip's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TipsJobsTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test; a test that needs another teacher, such as the second one, logs
        // in again over this one.
        StandIn.login("t1001");
    }

    /** Waits for the screen to close, and hands its result to the screen that asked for it. */
    private static void done(final Activity screen, Activity caller) throws Exception {
        ClapStart.closes(screen);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // Robolectric does not route a finished screen's result by itself, so the caller is handed
        // the child's start intent, result code and result intent here; without this the list
        // would never see the add or the edit.
        Shadows.shadowOf(caller).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Adds a tip through the add button of the "my tips" page (the other page's stays hidden). */
    private static void add(ClapMyTipsListActivity tips, String title, String content) throws Exception {
        // The list activity holds a fragment per page, and only the ClapTipsMyListFragment's
        // rl_next is clicked, so one add screen is started when that page is present.
        for (Fragment page : tips.getSupportFragmentManager().getFragments()) {
            if (page instanceof ClapTipsMyListFragment) {
                Thread.sleep(350);
                page.getView().findViewById(R.id.rl_next).performClick();
            }
        }
        Activity add = ClapStart.next(tips);
        ClapStart.type(add, R.id.et_title, title);
        ClapStart.type(add, R.id.et_content, content);
        ClapStart.click(add, R.id.tv_right);
        done(add, tips);
    }

    /** Deletes the listed tip through its edit menu, confirming the dialog. */
    private static void delete(ClapMyTipsListActivity tips, String title) throws Exception {
        ClapStart.tapRow(tips, title, R.id.iv_edit);
        ClapStart.shown(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void tipsAreListedByTypeAddedEditedAndDeleted() throws Exception {
        ClapMyTipsListActivity tips = Robolectric.buildActivity(ClapMyTipsListActivity.class).setup().get();
        ClapStart.listed(tips, "评估注意事项");
        ClapStart.listed(tips, "豆豆的观察记录");

        add(tips, "乐乐的语言", "会说十个词了。");
        ClapStart.listed(tips, "乐乐的语言");
        // The new row is looked up by its topic, which is the title typed above, and a tip added
        // from the my-tips page is expected to carry tip_type "0".
        JSONObject added = StandIn.server().data.find("tips", "topic", "乐乐的语言");
        assertEquals("0", added.getString("tip_type"));

        ClapStart.tapRow(tips, "乐乐的语言", R.id.iv_edit);
        ClapStart.shown(R.id.tv_edit).performClick();
        Activity edit = ClapStart.next(tips);
        ClapStart.type(edit, R.id.et_content, "会说二十个词了。");
        ClapStart.click(edit, R.id.tv_right);
        done(edit, tips);
        // added is the row fetched before the edit, so this holds only if the server updates that
        // same object in place.
        assertEquals("会说二十个词了。", added.getString("content"));

        delete(tips, "乐乐的语言");
        // The deletion completes after the dialog's confirm click, so the test polls until the
        // server no longer has a tip with this topic.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("tips", "topic", "乐乐的语言") == null;
            }
        });
    }

    @Test
    public void theOnlyTipOfATeacherLeavesTheListWhenDeleted() throws Exception {
        StandIn.login("t1091");
        final ClapMyTipsListActivity tips = Robolectric.buildActivity(ClapMyTipsListActivity.class).setup().get();
        add(tips, "米米的午睡", "午睡一小时。");
        ClapStart.listed(tips, "米米的午睡");

        delete(tips, "米米的午睡");
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Both must hold: the row is gone from the server and the title is gone from every
                // text of the window, so a list that keeps showing a stale last row fails.
                return StandIn.server().data.find("tips", "topic", "米米的午睡") == null
                        && !ClapStart.texts(tips.getWindow().getDecorView()).contains("米米的午睡");
            }
        });
    }

    @Test
    public void aSearchFindsATipByItsTopicAndATipShowsItsDetails() throws Exception {
        Activity search = Robolectric.buildActivity(ClapMyTipsSearchActivity.class, new Intent().putExtra("kid_id", "")).setup().get();
        ClapStart.type(search, R.id.search_et_input, "观察");
        ClapStart.click(search, R.id.iv_search);
        ClapStart.listed(search, "豆豆的观察记录");
        // The search word matches one seeded topic and leaves out the other one listed in the
        // first test.
        assertFalse(ClapStart.texts(search.getWindow().getDecorView()).contains("评估注意事项"));

        // The server row is turned into a ClapMyTip through a JSON round trip, because the detail
        // screen takes the bean from its "tip" extra.
        ClapMyTip tip = FastJSONHelper.deserialize(StandIn.server().data.find("tips", "tip_id", "502").toJSONString(), ClapMyTip.class);
        Activity data = Robolectric.buildActivity(ClapMyTipsDataActivity.class, new Intent().putExtra("tip", tip)).setup().get();
        ClapStart.shows(data, "评估前确认宝宝精神状态良好。");
    }
}
