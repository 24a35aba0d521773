/*
 * Drives the forum screens through their own views for the user that loggedIn logs in, then checks
 * what the screens list and what StandIn.server().data holds afterwards. The helper post replays
 * the taps from the sections list to one post, and report replays the taps from a post's more menu
 * to a sent report. The helper comment reads a comment back by its text. Most tests reach a
 * section by opening ClapForumHomeActivity and tapping its "教学心得" row. Tests that need extra
 * postings add them to the server's postings list before opening any screen that loads them.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyMessageHomeFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forum: sections, a section's posts, a post with its comments, reports, new posts, my forum. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ForumJobsTest {

    /**
     * Runs before each test, so every screen below opens with t1001 logged in.
     */
    @Before
    public void loggedIn() throws Exception {
        StandIn.login("t1001");
    }

    /** The forum's sections from the older home's tile, a sub-section, then a section's posts, pinned first. */
    @Test
    public void theSectionsLeadToASectionsPostsWithThePinnedFirst() throws Exception {
        // Starts from the older home activity, whose rl_forum tile leads to the sections list.
        Activity home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
        ClapStart.click(home, R.id.rl_forum);
        Activity forum = ClapStart.next(home);
        ClapStart.shows(forum, "育儿交流");
        // Tapping "育儿交流" is expected to open a sub-section list, not posts, so the check looks for
        // its row "0-1岁".
        ClapStart.tapRow(forum, "育儿交流", R.id.ll_itme);
        Activity sub = ClapStart.next(forum);
        ClapStart.shows(sub, "0-1岁");

        // The second tap is made on forum again, not on sub, so it starts a second screen from the
        // sections list.
        ClapStart.tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.shows(posts, "如何安抚哭闹的宝宝");
        List<String> texts = ClapStart.texts(posts.getWindow().getDecorView());
        // The message carries the whole text list so that a failure shows the order; the pinned
        // title must come before the other posting's title.
        assertTrue(texts.toString(), texts.indexOf("置顶：版块规则") < texts.indexOf("积木游戏的三个阶段"));
    }

    /** Opens a post of the section "教学心得" from the forum's sections. */
    static Activity post(String title) throws Exception {
        // Each call builds a fresh sections screen, so tests that use this helper do not share
        // activities.
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        ClapStart.shows(forum, "教学心得");
        ClapStart.tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.shows(posts, title);
        ClapStart.tapRow(posts, title, R.id.ll_itme);
        return ClapStart.next(posts);
    }

    /**
     * Reads back the forum_comments record whose content field equals the text a test typed.
     */
    static JSONObject comment(String content) throws Exception {
        return StandIn.server().data.find("forum_comments", "content", content);
    }

    @Test
    public void aPostTakesACommentAReplyToACommentAndALike() throws Exception {
        final Activity post = post("积木游戏的三个阶段");
        ClapStart.shows(post, "从抓握到堆叠，再到搭建。");
        // Kept and read again after the taps, so the assertions see the like and comment counts as
        // the server left them.
        JSONObject server = StandIn.server().data.find("postings", "posting_id", "6003");

        // One like on posting 6003 is expected to bring its like_count to 1.
        ClapStart.click(post, R.id.iv_like);
        ClapStart.toast("成功");
        assertEquals(1, server.getIntValue("like_count"));
        ClapStart.type(post, R.id.edt_send, "第二阶段最有趣");
        ClapStart.click(post, R.id.bottom_send);
        ClapStart.listed(post, "第二阶段最有趣");
        // Tapping iv_reply on the comment's row makes the next send a reply to that comment.
        ClapStart.tapRow(post, "第二阶段最有趣", R.id.iv_reply);
        ClapStart.type(post, R.id.edt_send, "同意");
        ClapStart.click(post, R.id.bottom_send);
        ClapStart.listed(post, "同意");

        // A top-level comment keeps parent_id "0", and the reply carries the id of the comment it
        // answers. comment_count is read as a string and counts both the comment and the reply.
        assertEquals("0", comment("第二阶段最有趣").getString("parent_id"));
        assertEquals(comment("第二阶段最有趣").getString("comment_id"), comment("同意").getString("parent_id"));
        assertEquals("2", server.getString("comment_count"));
    }

    @Test
    public void aLikedCommentLeavesTheNextCommentOnThePost() throws Exception {
        Activity post = post("如何安抚哭闹的宝宝");
        ClapStart.listed(post, "很实用，谢谢分享！");
        final JSONObject liked = StandIn.server().data.find("forum_comments", "comment_id", "7001");
        // This is the count before the tap, so the wait below ends once exactly one like has been
        // added.
        final int likes = liked.getIntValue("like_count");

        ClapStart.tapRow(post, "很实用，谢谢分享！", R.id.iv_like);
        // Waiting for the like to land before typing keeps the two requests apart. The check at
        // the end then shows that the new text went in as a comment on the post, with parent_id
        // "0", not as a reply to the liked comment.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return liked.getIntValue("like_count") == likes + 1;
            }
        });
        ClapStart.type(post, R.id.edt_send, "抱起来之后轻声说话");
        ClapStart.click(post, R.id.bottom_send);
        ClapStart.listed(post, "抱起来之后轻声说话");

        assertEquals("0", comment("抱起来之后轻声说话").getString("parent_id"));
    }

    /** Reports the open post from its more menu, with the second reason (不友善) and the words, as a user does. */
    public static void report(Activity post, String words) throws Exception {
        // The more button opens a menu, and its tv_report entry is clicked once it shows; the
        // report form is the next screen.
        ClapStart.click(post, R.id.iv_more);
        ClapStart.shown(R.id.tv_report).performClick();
        Activity report = ClapStart.next(post);
        ListView reasons = ClapStart.dropDown(report, R.id.ll_relation);
        // Position 1 is the second entry of the reason drop-down, which the test below expects to
        // be saved as the title "不友善".
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ClapStart.type(report, R.id.et_content, words);
        ClapStart.click(report, R.id.rl_next);
        // Returns only after the report screen has closed.
        ClapStart.closes(report);
    }

    @Test
    public void aPostIsReportedWithAReasonFromItsMenu() throws Exception {
        Activity post = post("如何安抚哭闹的宝宝");
        ClapStart.shows(post, "先抱起来轻拍，再用玩具转移注意力。");
        report(post, "与育儿无关的推销");

        JSONObject kept = StandIn.server().data.find("forum_reports", "content", "与育儿无关的推销");
        assertEquals("不友善", kept.getString("title"));
        // The report is tied to posting 6002, the one opened through the title "如何安抚哭闹的宝宝".
        assertEquals("6002", kept.getString("posting_id"));
    }

    @Test
    public void aNewPostWithAPhotoShowsInItsSection() throws Exception {
        // Mounted external storage and granted camera and storage-write permissions are set up
        // before iv_add_photo_1 is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        ClapStart.shows(forum, "教学心得");
        ClapStart.tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.click(posts, R.id.iv_add_forum);
        final Activity add = ClapStart.next(posts);

        ListView sections = ClapStart.dropDown(add, R.id.ll_relation);
        // Picks the second section in the drop-down; the saved posting is then expected to carry
        // forum_id "42".
        sections.performItemClick(sections.getChildAt(1), 1, 1);
        ClapStart.type(add, R.id.et_title, "户外活动的安全提示");
        ClapStart.type(add, R.id.et_content, "出门前检查玩具和场地。");
        ClapStart.click(add, R.id.iv_add_photo_1);
        // Chooses the dialog's tv_photo option before ClapStart.pickPicture runs on the add
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ClapStart.pickPicture(add);
        ClapStart.click(add, R.id.bt_send);
        // posts started the add screen for a result. returnResult waits for that screen to close
        // and hands its result back, and after that the new title is expected on the list.
        returnResult(posts, add);
        ClapStart.listed(posts, "户外活动的安全提示");

        JSONObject kept = StandIn.server().data.find("postings", "title", "户外活动的安全提示");
        assertEquals("42", kept.getString("forum_id"));
        // One filled photo slot gives one entry in image_info.
        assertEquals(1, kept.getJSONArray("image_info").size());
    }

    @Test
    public void myForumShowsTheInboxMyRepliesAndMyPostsWhichICanDelete() throws Exception {
        // Copying seeded posting 6003 into a new HashMap lets the puts below change only the copy.
        // Setting user_uniqid to t1001 makes the draft belong to the logged-in user, so it shows
        // among my posts.
        JSONObject draft = new JSONObject(new HashMap<String, Object>(StandIn.server().data.find("postings", "posting_id", "6003")));
        draft.put("posting_id", "6901");
        draft.put("title", "待删除的草稿");
        draft.put("user_uniqid", "t1001");
        StandIn.server().data.list("postings").add(draft);
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        ClapStart.shows(forum, "教学心得");
        ClapStart.tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        // iv_right on the posts list opens my forum.
        ClapStart.click(posts, R.id.iv_right);
        Activity mine = ClapStart.next(posts);
        ClapStart.listed(mine, "置顶：版块规则");
        ClapStart.listed(mine, "待删除的草稿");

        // Opening the inbox row is expected to mark message 8001 read, with is_read "1".
        ClapStart.tapRow(mine, "李老师回复了你的帖子", R.id.ll_itme);
        Activity message = ClapStart.next(mine);
        ClapStart.shows(message, "很实用，谢谢分享！");
        assertEquals("1", StandIn.server().data.find("forum_messages", "message_id", "8001").getString("is_read"));
        // The delete is made on mine, which stays open under the message screen. tv_yes confirms
        // it in the dialog, and the wait ends once posting 6901 is gone from the server data.
        ClapStart.tapRow(mine, "待删除的草稿", R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("postings", "posting_id", "6901") == null;
            }
        });
    }

    /** A search that finds nothing, then one that finds a post: the post shows. */
    @Test
    public void aSearchAfterOneThatFoundNothingListsThePostsWhoseTitleHoldsTheWords() throws Exception {
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        ClapStart.shows(forum, "教学心得");
        ClapStart.tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.click(posts, R.id.iv_search);
        Activity search = ClapStart.next(posts);
        ClapStart.type(search, R.id.search_et_input, "没有这样的帖子");
        ClapStart.click(search, R.id.iv_search);
        // rl_no_user is fetched once and polled until it becomes visible, which shows that the
        // first search has finished with no results.
        final View none = search.findViewById(R.id.rl_no_user);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        // The second search reuses the same screen and input, so its match must replace the empty
        // result.
        ClapStart.type(search, R.id.search_et_input, "积木");
        ClapStart.click(search, R.id.iv_search);
        ClapStart.listed(search, "积木游戏的三个阶段");

        // A posting whose title lacks "积木" must not be listed.
        assertFalse(ClapStart.texts(search.getWindow().getDecorView()).contains("如何安抚哭闹的宝宝"));
    }

    /** Page 2 of a section follows page 1 when the list's end shows, and the pinned post stays once at the top. */
    @Test
    public void aSectionsSecondPageFollowsWithThePinnedPostOnce() throws Exception {
        JSONArray all = StandIn.server().data.list("postings");
        // Adds twelve copies of posting 6003 with ids 6800 to 6811, all in forum_id "44". Only the
        // first (i == 0) is pinned with top "1" and titled "1-3岁版规"; the rest are titled "第1帖" to
        // "第11帖".
        for (int i = 0; i <= 11; i++) {
            JSONObject p = new JSONObject(new HashMap<String, Object>(StandIn.server().data.find("postings", "posting_id", "6003")));
            p.put("posting_id", String.valueOf(6800 + i));
            p.put("forum_id", "44");
            p.put("title", i == 0 ? "1-3岁版规" : "第" + i + "帖");
            p.put("top", i == 0 ? "1" : "0");
            all.add(p);
        }
        // The sections screen gets the extra param "41", and its row "1-3岁" is expected to open
        // the section that holds the added postings.
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class, new Intent().putExtra("param", "41")).setup().get();
        ClapStart.shows(forum, "1-3岁");
        ClapStart.tapRow(forum, "1-3岁", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        // "第11帖" shows on page 1. Scrolling to the last item is expected to load page 2, where
        // "第1帖" appears.
        ClapStart.listed(posts, "第11帖");
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ClapStart.listed(posts, "第1帖");

        List<String> texts = ClapStart.texts(list);
        // When the first and last positions are equal, the pinned title was not listed a second
        // time after page 2 was appended.
        assertEquals(texts.indexOf("1-3岁版规"), texts.lastIndexOf("1-3岁版规"));
    }

    /** The message centre's sections (nothing in the app starts them), here inside the message home's activity. */
    @Test
    public void theMessageCentresSectionsLeadToASectionsMessages() throws Exception {
        // commitNow places the fragment over the host's content at once, so it is attached before
        // the wait starts.
        ClapForumMessageHome2Activity host = Robolectric.buildActivity(ClapForumMessageHome2Activity.class).setup().get();
        final ClapForumMyMessageHomeFragment sections = new ClapForumMyMessageHomeFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, sections).commitNow();
        // The host's own list shows the same sections: the taps go to the fragment's rows.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(sections.getView()).contains("教学心得");
            }
        });
        ClapStart.tapRow(sections.getView(), "教学心得", R.id.ll_itme);
        Activity messages = ClapStart.next(host);

        // The section row is expected to open ClapForumMessageListActivity, which lists the reply
        // notice.
        assertEquals(ClapForumMessageListActivity.class, messages.getClass());
        ClapStart.listed(messages, "李老师回复了你的帖子");
    }
}
