/*
 * Exercises the topic screens as user t1001, reaching them the way the app does. topics() opens
 * the home screen, drains the intents it starts for permissions and follows the forum tile; post()
 * goes on through the 宝宝睡眠 topic to one post. Most tests then check what a tap stored in StandIn's
 * server data ("topics", "topic_posts", "topic_comments", "forum_reports"), waiting with
 * StandIn.idleUntil where a request finishes later. Screens that nothing in the app opens are
 * built directly with the extras they read. The tall window gives lists room to lay out more rows
 * as children, which is where rows are looked up by text.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.forum.ForumJobsTest;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topics: categories and following, posts by label, a post's comments, likes, new posts, my topics and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TopicJobsTest {

    /**
     * Runs before every test, so each one starts logged in as t1001.
     */
    @Before
    public void loggedIn() throws Exception {
        StandIn.login("t1001");
    }

    /** The topic home from the home screen's forum tile. */
    static Activity topics() throws Exception {
        Activity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Home asks for the permissions not granted yet (the system's screen) when it opens.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call takes one queued intent, so the loop empties the
            // queue; the screen started by the forum tap is then the first one left to read.
            continue;
        }
        ClapStart.click(home, R.id.rl_forum);
        Activity topics = ClapStart.next(home);
        // Seeing 语言启蒙 listed means the categories have loaded before callers tap rows.
        ClapStart.listed(topics, "语言启蒙");
        return topics;
    }

    /** A post of the topic 宝宝睡眠, opened from the topic's list. */
    private static Activity post(String title) throws Exception {
        Activity topics = topics();
        ClapStart.tapRow(topics, "宝宝睡眠", R.id.ll_itme);
        Activity posts = ClapStart.next(topics);
        ClapStart.listed(posts, title);
        // The post row is found by its title and tapped on ll_forum; the post's screen is
        // returned.
        ClapStart.tapRow(posts, title, R.id.ll_forum);
        return ClapStart.next(posts);
    }

    @Test
    public void aTopicIsFollowedAndItsPostsShowByLabel() throws Exception {
        Activity topics = topics();
        // tv_track is the follow control of the 语言启蒙 row; after the tap, the row reads 已追踪 and
        // topic 32 has t1001 in its tracked_by array.
        ClapStart.tapRow(topics, "语言启蒙", R.id.tv_track);
        ClapStart.listed(topics, "已追踪");
        assertTrue(StandIn.server().data.find("topics", "topic_id", "32").getJSONArray("tracked_by").contains("t1001"));

        ClapStart.tapRow(topics, "宝宝睡眠", R.id.ll_itme);
        Activity posts = ClapStart.next(topics);
        ClapStart.listed(posts, "白噪音有用吗");
        ClapStart.listed(posts, "夜醒三次怎么办");
        assertTrue(ClapStart.texts(posts.getWindow().getDecorView()).contains("夜醒"));
    }

    @Test
    public void aTopicPostTakesALikeAndACommentWhichItsAuthorDeletesAndPlaysItsVideo() throws Exception {
        final Activity post = post("夜醒三次怎么办");
        ClapStart.shows(post, "附上安抚视频。");
        // Post 9002's server record, read before the taps and checked after them.
        JSONObject server = StandIn.server().data.find("topic_posts", "topic_posting_id", "9002");

        ClapStart.click(post, R.id.iv_like);
        // like_count reaches 1 once the like is handled, so the test waits instead of checking at
        // once.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.getIntValue("like_count") == 1;
            }
        });
        ClapStart.type(post, R.id.edt_send, "可以试试睡前泡脚");
        ClapStart.click(post, R.id.bottom_send);
        ClapStart.listed(post, "可以试试睡前泡脚");
        // The comment count is compared as the string "1".
        assertEquals("1", server.getString("comment_count"));
        ClapStart.tapRow(post, "可以试试睡前泡脚", R.id.tv_delete);
        // The delete asks for confirmation; tv_yes accepts it, after which the comment must be
        // gone from "topic_comments".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("topic_comments", "content", "可以试试睡前泡脚") == null;
            }
        });

        ClapStart.click(post, 0);
        // The click starts the video player screen, whose url extra must be the post's video_path.
        Intent play = Shadows.shadowOf(post).getNextStartedActivity();
        assertEquals(SuperVideoDetailsActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals(server.getString("video_path"), play.getStringExtra("url"));
    }

    @Test
    public void aCancelledDeleteLeavesTheNextCommentOnThePost() throws Exception {
        Activity post = post("白噪音有用吗");
        ClapStart.listed(post, "我们也在用，效果不错。");

        ClapStart.tapRow(post, "我们也在用，效果不错。", R.id.tv_delete);
        // tv_no dismisses the delete question, so the comment stays in place before a new one is
        // sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        ClapStart.type(post, R.id.edt_send, "音量调小一点更好");
        ClapStart.click(post, R.id.bottom_send);
        ClapStart.listed(post, "音量调小一点更好");

        // A new top-level comment is stored with parent_id "0".
        assertEquals("0", StandIn.server().data.find("topic_comments", "content", "音量调小一点更好").getString("parent_id"));
        // Comment 9501 must still be found and still belong to post 9001; if it had been deleted,
        // find would return null and this line would fail.
        assertEquals("9001", StandIn.server().data.find("topic_comments", "comment_id", "9501").getString("topic_posting_id"));
    }

    @Test
    public void aTopicPostIsReportedWithAReasonFromItsMenu() throws Exception {
        Activity post = post("白噪音有用吗");
        ClapStart.shows(post, "试了一周，入睡快了很多。");
        // ForumJobsTest.report picks the given reason from the post's menu; the report is stored
        // with the post's id in posting_id.
        ForumJobsTest.report(post, "帖子里夹带广告");

        assertEquals("9001", StandIn.server().data.find("forum_reports", "content", "帖子里夹带广告").getString("posting_id"));
    }

    @Test
    public void aNewTopicPostWithAPhotoGoesToItsTopicAndLabel() throws Exception {
        // Mounted external storage and granted camera and storage permissions are set before any
        // screen opens, so the photo pick below runs with both in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity topics = topics();
        ClapStart.tapRow(topics, "宝宝睡眠", R.id.ll_itme);
        Activity posts = ClapStart.next(topics);
        ClapStart.click(posts, R.id.iv_add_topic);
        final Activity add = ClapStart.next(posts);

        // The first drop-down picks the topic at position 0 and the second picks its label at
        // position 1; the stored post gets topic 31 and label 312.
        pick(ClapStart.dropDown(add, R.id.ll_relation), 0);
        pick(ClapStart.dropDown(add, R.id.ll_relation2), 1);
        ClapStart.type(add, R.id.et_title, "午睡多久合适");
        ClapStart.type(add, R.id.et_content, "一岁半，午睡两小时会影响夜里吗？");
        ClapStart.click(add, R.id.iv_photo);
        ClapStart.pickPicture(add);
        ClapStart.click(add, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Confirming the dialog sends the post, and the add screen must close.
        ClapStart.closes(add);

        JSONObject kept = StandIn.server().data.find("topic_posts", "title", "午睡多久合适");
        assertEquals("31", kept.getString("topic_id"));
        assertEquals("312", kept.getString("topic_label_id"));
        // One photo was picked, so image_info holds one entry.
        assertEquals(1, kept.getJSONArray("image_info").size());
    }

    @Test
    public void aLabelOfTheFirstTopicIsDroppedWhenAnotherTopicIsPicked() throws Exception {
        Activity topics = topics();
        ClapStart.tapRow(topics, "宝宝睡眠", R.id.ll_itme);
        Activity posts = ClapStart.next(topics);
        ClapStart.click(posts, R.id.iv_add_topic);
        Activity add = ClapStart.next(posts);

        pick(ClapStart.dropDown(add, R.id.ll_relation), 0);
        pick(ClapStart.dropDown(add, R.id.ll_relation2), 1);
        // Picking the topic at position 1 after a label of the first topic was chosen drops that
        // label, so sending stops at the choose-category toast.
        pick(ClapStart.dropDown(add, R.id.ll_relation), 1);
        ClapStart.type(add, R.id.et_title, "儿歌几个月开始唱");
        ClapStart.type(add, R.id.et_content, "八个月能跟着哼吗？");
        ClapStart.click(add, R.id.tv_right);
        ClapStart.toast(add.getString(R.string.clap_topic_choose_category));
    }

    @Test
    public void myRepliesAndMyTopicsShowFromTheMyTabAndMyTopicIsDeleted() throws Exception {
        // Copies post 9002's fields into a new HashMap, so the new id and title are put on a
        // separate top-level map and 9002's own fields stay as they were.
        JSONObject mine = new JSONObject(new HashMap<String, Object>(StandIn.server().data.find("topic_posts", "topic_posting_id", "9002")));
        mine.put("topic_posting_id", "9901");
        mine.put("title", "要删掉的话题帖");
        StandIn.server().data.list("topic_posts").add(mine);
        // With is_my true, the topic home opens on the user's own replies, listed as 我： followed
        // by the reply.
        Activity home = Robolectric.buildActivity(ClapTopicHomeActivity.class, new Intent().putExtra("is_my", true)).setup().get();
        ClapStart.listed(home, "我：我们也在用，效果不错。");
        ClapStart.click(home, R.id.tv_right);
        Activity my = ClapStart.next(home);
        ClapStart.listed(my, "夜醒三次怎么办");

        // The copied post is deleted from the user's topic list after confirmation, and the test
        // waits until 9901 is gone from "topic_posts".
        ClapStart.tapRow(my, "要删掉的话题帖", R.id.tv_topic_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("topic_posts", "topic_posting_id", "9901") == null;
            }
        });
    }

    /**
     * Taps the child at the given index, which matches the adapter position only while the list is
     * not scrolled; position is also passed as the row id.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The category screen (nothing in the app starts it) lists the topics and opens one. */
    @Test
    public void theCategoryScreenOpensATopicsPosts() throws Exception {
        // Built directly; a row tap opens the topic's posts just as it does on the topic home.
        Activity categories = Robolectric.buildActivity(ClapTopicCategoryActivity.class).setup().get();
        ClapStart.listed(categories, "宝宝睡眠");
        ClapStart.tapRow(categories, "宝宝睡眠", R.id.ll_itme);
        ClapStart.listed(ClapStart.next(categories), "白噪音有用吗");
    }

    /** The more-comments screen (nothing in the app starts it) is the template screen: it asks for a code and shows the answer. */
    @Test
    public void theMoreCommentsScreenShowsTheServersAnswer() throws Exception {
        // param carries 9001; the check is the toast this screen raises as it sets up.
        Robolectric.buildActivity(ClapTopicCommentsMoreActivity.class, new Intent().putExtra("param", "9001")).setup();
        ClapStart.toast("请输入手机号");
    }
}
