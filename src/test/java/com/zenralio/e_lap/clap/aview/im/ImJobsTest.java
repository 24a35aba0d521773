/*
 * Reaches the IM screens from ClapHamburgerActivity's contacts button, then checks contact lists,
 * a parent's details and chats against the server data, the local message store and NIMClient. The
 * helpers build on each other: chat opens details, and details opens imHome, so every chat starts
 * from a fresh home. Messages from parents arrive through NIMClient.deliverFromPeer after an IM
 * login, and shows polls a view until a text appears. ForumJobsTest also uses returnResult.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** IM home, a parent's details and the chat with a parent, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImJobsTest {
    /** 米米妈妈, the seeded parent that these tests change (a 32-character id, as the app's P2P accounts have). */
    public static final String MIMI = "8e1b0c6f5a2d4e7f9a3c5b1d2e4f6a8c";

    /**
     * Every test starts with t1001 logged in and the username set.
     */
    @Before
    public void loggedIn() throws Exception {
        teacherLoggedIn();
    }

    /** The stand-in server, and the preferences of the seeded teacher t1001 after a login. */
    public static void teacherLoggedIn() throws Exception {
        StandIn.login("t1001");
        // commit writes synchronously, so the name is stored before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("username", "王老师").commit();
    }

    /**
     * Blocks until the view's texts hold text, for screens that fill in after a request. The view
     * is captured once, so it must already belong to the screen.
     */
    public static void shows(final View view, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(view).contains(text);
            }
        });
    }

    /** Home's contacts button opens the IM home on its contacts page. */
    public static ClapIMHomeActivity imHome() throws Exception {
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Drains what the home started when it opened, so the next started activity is the IM
        // home.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        Thread.sleep(350);
        // rl_person is the contacts button; the cast fails if anything else opened.
        home.findViewById(R.id.rl_person).performClick();
        return (ClapIMHomeActivity) ClapStart.next(home);
    }

    @Test
    public void theImHomeListsTheTeachersParentsSortedAndTheirChats() throws Exception {
        ClapIMHomeActivity im = imHome();
        View contacts = im.fragment2.getView();
        shows(contacts, "米米妈妈");
        List<String> texts = ClapStart.texts(contacts);
        // The contacts page must list "豆豆妈妈", then "乐乐爸爸", then "米米妈妈", and must leave "果果妈妈" out.
        assertTrue(texts.indexOf("豆豆妈妈") < texts.indexOf("乐乐爸爸"));
        assertTrue(texts.indexOf("乐乐爸爸") < texts.indexOf("米米妈妈"));
        assertFalse(texts.contains("果果妈妈"));

        // The IM login comes first, and then a text from peer p102 is delivered to the home.
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "t"));
        NIMClient.deliverFromPeer(im, "p102", MessageBuilder.createTextMessage("t1001", SessionTypeEnum.P2P, "乐乐今天发烧了"));
        ((ViewPager) im.findViewById(R.id.viewpager)).setCurrentItem(0);
        shows(im.findViewById(R.id.messages_fragment), "乐乐今天发烧了");
        // The first text on the chats page must start with "乐乐爸爸", whose conversation has just
        // received the message.
        assertTrue(ClapStart.texts(im.findViewById(R.id.messages_fragment)).get(0).startsWith("乐乐爸爸"));
    }

    /** Opens a contact's details as a tap on its row does. */
    public static ClapParentsDataActivity details(String name) throws Exception {
        ClapIMHomeActivity im = imHome();
        View contacts = im.fragment2.getView();
        shows(contacts, name);
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recyclerView);
        // Every visible row whose texts hold name is clicked, so a name must be unique on screen
        // for exactly one details screen to open.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ClapStart.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        return (ClapParentsDataActivity) ClapStart.next(im);
    }

    @Test
    public void aParentsDetailsBindAPackageToAKidAndKeepRemarks() throws Exception {
        final ClapParentsDataActivity parent = details("米米妈妈");
        // Waits for "非会员" before tv_test_number opens the package dialog.
        shows(parent.my_listview, "非会员");
        ClapStart.click(parent, R.id.tv_test_number);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // mDialoPackage is null until the dialog exists, so that is checked before its
                // list lv_package is read.
                return parent.mDialoPackage != null && ClapStart.texts(parent.lv_package).contains("半年成长套餐");
            }
        });
        parent.mDialoPackage.findViewById(R.id.tv_yes).performClick();
        // LocalDate prints as year-month-day, so the expected period runs from today to today plus
        // 180 days. Package record 1101 must then be bound to kid k206.
        shows(parent.my_listview, "会员期：" + LocalDate.now() + "~" + LocalDate.now().plusDays(180));
        assertEquals("k206", StandIn.server().data.find("parent_packages", "user_package_id", "1101").getString("kid"));

        ClapStart.click(parent, R.id.bt_parent_remark_edit);
        Activity remark = ClapStart.next(parent);
        shows(remark.getWindow().getDecorView(), "米米妈妈");
        ClapStart.type(remark, R.id.et_content, "只在周三有空");
        ClapStart.click(remark, R.id.rl_next);
        // Saving the remark is expected to lead back to ClapParentsDataActivity and to store the
        // remark on MIMI's parent record.
        assertEquals(ClapParentsDataActivity.class.getName(), ClapStart.next(remark).getClass().getName());
        assertEquals("只在周三有空", StandIn.server().data.find("parents", "user_uniqid", MIMI).getString("remark"));

        ClapStart.click(parent, R.id.bt_remark);
        Activity kidRemark = ClapStart.next(parent);
        ClapStart.type(kidRemark, R.id.et_content, "怕生");
        ClapStart.click(kidRemark, R.id.rl_next);
        ClapStart.next(kidRemark);
        // The kid remark goes to the first entry of that parent's kids array.
        assertEquals("怕生", StandIn.server().data.find("parents", "user_uniqid", MIMI).getJSONArray("kids").getJSONObject(0).getString("kid_remarks"));
    }

    /** Hands the result that to finished with back to from, as Android does. */
    public static void returnResult(Activity from, Activity to) throws Exception {
        // The screen has its result once it has closed itself (after its server reply, where it waits for one).
        ClapStart.closes(to);
        // getNextStartedActivityForResult takes the oldest unread for-result start made by from.
        // That intent, together with the result code and data that to finished with, is handed
        // back to from.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        Shadows.shadowOf(from).receiveResult(asked.intent, Shadows.shadowOf(to).getResultCode(), Shadows.shadowOf(to).getResultIntent());
    }

    /** The view under root whose text is text. */
    public static View withText(View root, String text) {
        // Matches the whole text exactly, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when nothing
        // under root matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The parent's details' message button: IM login, then the conversation with the parent. */
    public static Activity chat(String parentName) throws Exception {
        ClapParentsDataActivity parent = details(parentName);
        // Waits for the first two characters of the name, so "米米妈妈" waits for "米米", before
        // rl_send_message is tapped.
        shows(parent.my_listview, parentName.substring(0, 2));
        ClapStart.click(parent, R.id.rl_send_message);
        // The message button opens one screen, and the screen after that one is the conversation.
        return ClapStart.next(ClapStart.next(parent));
    }

    @Test
    public void aChatWithAParentSendsTextAndATeacherCardAndGetsTheAnswer() throws Exception {
        Activity chat = chat("米米妈妈");
        View screen = chat.getWindow().getDecorView();
        // Types into the content root; "发送" is then found by its exact label and clicked.
        ClapStart.type(chat, android.R.id.content, "米米妈妈您好");
        withText(screen, "发送").performClick();
        shows(screen, "米米妈妈您好");

        Thread.sleep(350);
        // "Share" opens the teacher list. The first teacher is picked and confirmed with tv_yes,
        // and the result goes back to the chat, which then shows the card.
        withText(screen, "Share").performClick();
        final Activity teachers = ClapStart.next(chat);
        final ListView list = (ListView) teachers.findViewById(R.id.my_listview);
        shows(list, "李静");
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        returnResult(chat, teachers);
        shows(screen, "李静老师");

        NIMClient.deliverFromPeer(chat, MIMI, MessageBuilder.createTextMessage("t1001", SessionTypeEnum.P2P, "谢谢王老师"));
        shows(screen, "谢谢王老师");
        // The received text is stored once in the local message database and is the content of the
        // most recent contact.
        assertEquals(1, ClapWYDButils.readMessage("谢谢王老师").size());
        assertEquals("谢谢王老师", NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getContent());
    }

    @Test
    public void theChatRecordFindsAMessageAndOpensItsConversation() throws Exception {
        ClapIMHomeActivity im = imHome();
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "t"));
        NIMClient.deliverFromPeer(im, MIMI, MessageBuilder.createTextMessage("t1001", SessionTypeEnum.P2P, "米米今天请假"));
        // A swipe to the chats page.
        ((ViewPager) im.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        ClapStart.click(im, R.id.iv_right);
        Activity search = ClapStart.next(im);
        // Typing alone does not search; onEditorAction with IME_ACTION_SEARCH on the layout's
        // first child acts as a press of the keyboard's search key.
        ClapStart.type(search, R.id.main_search_layout, "米米今天请假");
        ((TextView) ((ViewGroup) search.findViewById(R.id.main_search_layout)).getChildAt(0)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) search.findViewById(R.id.my_listview);
        shows(found, "米米今天请假");
        // The first hit opens its conversation, which must show the message and the parent's name.
        found.performItemClick(found.getChildAt(0), 0, 0);
        Activity conversation = ClapStart.next(search);
        shows(conversation.getWindow().getDecorView(), "米米今天请假");
        assertTrue(ClapStart.texts(conversation.getWindow().getDecorView()).contains("米米妈妈"));
    }

    @Test
    public void aGoodsCardFromAParentShowsInTheChatAndAsItsDigest() throws Exception {
        Activity chat = chat("米米妈妈");
        ClapGoodsAttachment goods = new ClapGoodsAttachment();
        goods.setTitle("形状配对盒");
        goods.setContent("想问问这个适合米米吗");
        // A custom message carries the ClapGoodsAttachment, with goods.describe as its text, and
        // the chat shows the attachment's content.
        NIMClient.deliverFromPeer(chat, MIMI, MessageBuilder.createCustomMessage("t1001", SessionTypeEnum.P2P, goods.describe, goods));
        shows(chat.getWindow().getDecorView(), "想问问这个适合米米吗");

        // A fresh IM home is opened, and its chats page is expected to show "[商品]" as the
        // conversation's digest.
        ClapIMHomeActivity im = imHome();
        ((ViewPager) im.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        shows(im.findViewById(R.id.messages_fragment), "[商品]");
    }
}
