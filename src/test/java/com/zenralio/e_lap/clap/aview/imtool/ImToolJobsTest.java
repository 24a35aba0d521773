/*
 * Walks a teacher through picking content in a chat's Tools and sending it, and also covers the
 * promotion list, the group list and the start helpers of the imtool screens. Each pick opens a
 * chain of screens. After the last screen sets its result, the test hands it back one hop at a
 * time with returnResult, innermost first, until the sender acts. What was sent is checked either
 * in the chat's own view or in the IM SDK's newest recent contact.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.im.ImJobsTest;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;
import static org.junit.Assert.assertEquals;

/** Content a teacher picks in a chat and sends to a parent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImToolJobsTest {

    @Before
    public void loggedIn() throws Exception {
        ImJobsTest.teacherLoggedIn();
    }

    /** The chat's Tools action: the tool categories. */
    private static Activity tools(Activity chat) throws Exception {
        // Waits 350 ms of real time before finding the Tools action by its visible text and
        // tapping it.
        Thread.sleep(350);
        ImJobsTest.withText(chat.getWindow().getDecorView(), "Tools").performClick();
        return ClapStart.next(chat);
    }

    /** The category at the position, once the categories show its name. */
    private static Activity kind(Activity tools, String name, int position) throws Exception {
        ListView kinds = (ListView) tools.findViewById(R.id.my_listview);
        shows(kinds, name);
        // The position is used as both the row position and the id of the click.
        kinds.performItemClick(kinds.getChildAt(position), position, position);
        return ClapStart.next(tools);
    }

    @Test
    public void aKnowledgeItemPickedInTheChatsToolsIsSentToTheParent() throws Exception {
        Activity chat = ImJobsTest.chat("米米妈妈");
        View screen = chat.getWindow().getDecorView();
        Activity tools = tools(chat);
        Activity knowledge = kind(tools, "知识库", 2);
        RecyclerView items = (RecyclerView) knowledge.findViewById(R.id.recyclerView);
        shows(items, "宝宝夜醒怎么办");
        // The first knowledge item opens its detail, and tv_right there picks it.
        items.getChildAt(0).performClick();
        Activity item = ClapStart.next(knowledge);
        ClapStart.click(item, R.id.tv_right);
        // Results go back innermost first: item to list, list to tools, tools to chat. If any hop
        // is skipped, the chat never receives the pick and sends nothing.
        returnResult(knowledge, item);
        returnResult(tools, knowledge);
        returnResult(chat, tools);
        // The picked item's content must appear in the chat screen itself.
        shows(screen, "睡前一小时保持安静，固定入睡流程，夜醒时先观察再安抚。");
    }

    @Test
    public void aToyPickedInTheChatsToolsGoesToTheParentAsAGoodsCard() throws Exception {
        Activity chat = ImJobsTest.chat("米米妈妈");
        Activity tools = tools(chat);
        Activity toys = kind(tools, "益智玩具", 0);
        ClapStart.listed(toys, "彩虹积木");
        // With View.NO_ID, tapRow clicks the row that holds the toy's name rather than a child
        // view.
        ClapStart.tapRow(toys, "彩虹积木", View.NO_ID);
        Activity toy = ClapStart.next(toys);
        // The list asked for a result, so the product screen has a caller.
        Shadows.shadowOf(toy).setCallingActivity(toys.getComponentName());
        ClapStart.shows(toy, "彩虹积木");
        ClapStart.click(toy, R.id.tv_send);
        returnResult(toys, toy);
        returnResult(tools, toys);
        returnResult(chat, tools);
        // The first recent contact is taken as the newest conversation. A goods card shows there
        // as the summary text "[商品]" instead of the toy's name.
        RecentContact last = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals(ImJobsTest.MIMI, last.getContactId());
        assertEquals("[商品]", last.getContent());
    }

    @Test
    public void aPromotionIsSentToTheParentsPicked() throws Exception {
        // Logs into the IM service, as BulkMessageTest does, because this test reads the sent
        // promotion from MsgService.
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "t"));
        Activity promotions = Robolectric.buildActivity(ClapPromotionActivity.class).setup().get();
        RecyclerView items = (RecyclerView) promotions.findViewById(R.id.recyclerView);
        shows(items, "新会员首月评估免费，欢迎推荐好友。");
        // Row 1 is the promotion whose text the final assert expects to arrive.
        items.getChildAt(1).performClick();
        Activity promotion = ClapStart.next(promotions);
        ClapStart.click(promotion, R.id.tv_right);
        Activity parents = ClapStart.next(promotion);
        RecyclerView list = (RecyclerView) parents.findViewById(R.id.recyclerView);
        shows(list, "豆豆妈妈");
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        ClapStart.click(parents, R.id.tv_right);
        returnResult(promotion, parents);
        RecentContact last = NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0);
        assertEquals("p101", last.getContactId());
        assertEquals("新会员首月评估免费，欢迎推荐好友。", last.getContent());
    }

    /** Loading more on a long promotion list brings its second page, not the first again. */
    @Test
    public void aLongPromotionListLoadsItsSecondPage() throws Exception {
        // The server's live promotion list gets 11 extra entries, with ids counting up from the
        // number written below, so the screen has more to page through. The list is shared, so the
        // finally block removes exactly these objects, even when shows fails, to leave other tests
        // with the seed list.
        JSONArray promotions = StandIn.server().data.list("promotions");
        List<JSONObject> added = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            JSONObject promotion = new JSONObject();
            promotion.put("id", String.valueOf(1410 + i));
            promotion.put("content", "优惠 " + i);
            promotion.put("created_time", "2026-11-01 09:00:00");
            added.add(promotion);
        }
        promotions.addAll(added);
        try {
            Activity list = Robolectric.buildActivity(ClapPromotionActivity.class).setup().get();
            // The last added entry, "优惠 11", has to appear for the test to pass.
            shows(list.findViewById(R.id.recyclerView), "优惠 11");
        } finally {
            promotions.removeAll(added);
        }
    }

    /** The group list, which nothing in the app starts: a group tapped goes back as its parents. */
    @Test
    public void aGroupPickedFromTheGroupListGoesBackAsItsParents() throws Exception {
        // Opened with no extras, the group list loads the groups on its own.
        Activity groups = Robolectric.buildActivity(ClapGroupListActivity.class).setup().get();
        shows(groups.findViewById(R.id.recyclerView), "会员家长");
        ClapStart.tapRow(groups, "会员家长", View.NO_ID);
        // The tapped group sets a result Intent whose parent_list extra is cast to
        // ArrayList<User>. Its first parent is expected to be p101.
        ArrayList<User> picked = (ArrayList<User>) Shadows.shadowOf(groups).getResultIntent().getSerializableExtra("parent_list");
        assertEquals("p101", picked.get(0).user_uniqid);
    }

    @Test
    public void theToolScreensOpenThroughTheirOwnStartHelpers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start helper must open ClapGroupNewsActivity itself.
        ClapGroupNewsActivity.startActivity(host, "1");
        Activity bulk = ClapStart.next(host);
        assertEquals(ClapGroupNewsActivity.class, bulk.getClass());
        ClapKnowledge knowledge = new ClapKnowledge();
        knowledge.title = "宝宝夜醒怎么办";
        knowledge.content = "睡前一小时保持安静。";
        // The knowledge detail opened through its helper shows the bean's content text.
        ClapKnowledgeDataActivity.startActivity(host, knowledge);
        ClapStart.shows(ClapStart.next(host), "睡前一小时保持安静。");
    }
}
