package com.zenralio.e_lap.clap.aview.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forum: sections, a section's posts, a post with its comments, reports, new posts, my forum. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ForumJobsTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1001").putString("token", "t")
                .putString("username", "王老师").commit();
    }

    static void shows(final Activity screen, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    static void toast(final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The view with the id in the newest window that holds one (a popup shows in a window of its own). */
    @SuppressWarnings("unchecked")
    static View shown(int id) throws Exception {
        java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null));
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) return windows.get(i).findViewById(id);
        }
        return null;
    }

    /** Waits until a list of the screen shows a row with the text. */
    static void listed(final Activity screen, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return find(screen.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** Clicks the view with the id in the list row that shows the text, as a user taps it. */
    static void tapRow(Activity screen, String text, int id) throws Exception {
        Thread.sleep(350);
        ViewGroup list = (ViewGroup) find(screen.getWindow().getDecorView(), text);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ClapStart.texts(row).contains(text)) {
                (row.getId() == id ? row : row.findViewById(id)).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    /** The list that holds a row with the text. */
    private static View find(View view, String text) {
        if ((view instanceof RecyclerView || view instanceof AbsListView) && ClapStart.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The forum's sections from the older home's tile, a sub-section, then a section's posts, pinned first. */
    @Test
    public void theSectionsLeadToASectionsPostsWithThePinnedFirst() throws Exception {
        Activity home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
        ClapStart.click(home, R.id.rl_forum);
        Activity forum = ClapStart.next(home);
        shows(forum, "育儿交流");
        tapRow(forum, "育儿交流", R.id.ll_itme);
        Activity sub = ClapStart.next(forum);
        shows(sub, "0-1岁");

        tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        shows(posts, "如何安抚哭闹的宝宝");
        List<String> texts = ClapStart.texts(posts.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("置顶：版块规则") < texts.indexOf("积木游戏的三个阶段"));
    }

    /** Opens a post of the section "教学心得" from the forum's sections. */
    static Activity post(String title) throws Exception {
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        shows(forum, "教学心得");
        tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        shows(posts, title);
        tapRow(posts, title, R.id.ll_itme);
        return ClapStart.next(posts);
    }

    static JSONObject comment(String content) throws Exception {
        return StandIn.server().data.find("forum_comments", "content", content);
    }

    @Test
    public void aPostTakesACommentAReplyToACommentAndALike() throws Exception {
        final Activity post = post("积木游戏的三个阶段");
        shows(post, "从抓握到堆叠，再到搭建。");
        JSONObject server = StandIn.server().data.find("postings", "posting_id", "6003");

        ClapStart.click(post, R.id.iv_like);
        toast("成功");
        assertEquals(1, server.getIntValue("like_count"));
        ClapStart.type(post, R.id.edt_send, "第二阶段最有趣");
        ClapStart.click(post, R.id.bottom_send);
        listed(post, "第二阶段最有趣");
        tapRow(post, "第二阶段最有趣", R.id.iv_reply);
        ClapStart.type(post, R.id.edt_send, "同意");
        ClapStart.click(post, R.id.bottom_send);
        listed(post, "同意");

        assertEquals("0", comment("第二阶段最有趣").getString("parent_id"));
        assertEquals(comment("第二阶段最有趣").getString("comment_id"), comment("同意").getString("parent_id"));
        assertEquals("2", server.getString("comment_count"));
    }

    @Test
    public void aPostIsReportedWithAReasonFromItsMenu() throws Exception {
        Activity post = post("如何安抚哭闹的宝宝");
        shows(post, "先抱起来轻拍，再用玩具转移注意力。");
        ClapStart.click(post, R.id.iv_more);
        shown(R.id.tv_report).performClick();
        Activity report = ClapStart.next(post);

        ClapStart.click(report, R.id.ll_relation);
        ListView reasons = (ListView) shown(R.id.listview);
        ShadowLooper.idleMainLooper();
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ClapStart.type(report, R.id.et_content, "与育儿无关的推销");
        ClapStart.click(report, R.id.rl_next);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return report.isFinishing();
            }
        });

        JSONObject kept = StandIn.server().data.find("forum_reports", "content", "与育儿无关的推销");
        assertEquals("不友善", kept.getString("title"));
        assertEquals("6002", kept.getString("posting_id"));
    }

    @Test
    public void aNewPostWithAPhotoShowsInItsSection() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        shows(forum, "教学心得");
        tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.click(posts, R.id.iv_add_forum);
        final Activity add = ClapStart.next(posts);

        ClapStart.click(add, R.id.ll_relation);
        ListView sections = (ListView) shown(R.id.listview);
        ShadowLooper.idleMainLooper();
        sections.performItemClick(sections.getChildAt(1), 1, 1);
        ClapStart.type(add, R.id.et_title, "户外活动的安全提示");
        ClapStart.type(add, R.id.et_content, "出门前检查玩具和场地。");
        ClapStart.click(add, R.id.iv_add_photo_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(add);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ClapStart.click(add, R.id.bt_send);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        Shadows.shadowOf(posts).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        listed(posts, "户外活动的安全提示");

        JSONObject kept = StandIn.server().data.find("postings", "title", "户外活动的安全提示");
        assertEquals("42", kept.getString("forum_id"));
        assertEquals(1, kept.getJSONArray("image_info").size());
    }

    @Test
    public void myForumShowsTheInboxMyRepliesAndMyPostsWhichICanDelete() throws Exception {
        JSONObject draft = new JSONObject(new HashMap<String, Object>(StandIn.server().data.find("postings", "posting_id", "6003")));
        draft.put("posting_id", "6901");
        draft.put("title", "待删除的草稿");
        draft.put("user_uniqid", "t1001");
        StandIn.server().data.list("postings").add(draft);
        Activity forum = Robolectric.buildActivity(ClapForumHomeActivity.class).setup().get();
        shows(forum, "教学心得");
        tapRow(forum, "教学心得", R.id.ll_itme);
        Activity posts = ClapStart.next(forum);
        ClapStart.click(posts, R.id.iv_right);
        Activity mine = ClapStart.next(posts);
        listed(mine, "置顶：版块规则");
        listed(mine, "待删除的草稿");

        tapRow(mine, "李老师回复了你的帖子", R.id.ll_itme);
        Activity message = ClapStart.next(mine);
        shows(message, "很实用，谢谢分享！");
        assertEquals("1", StandIn.server().data.find("forum_messages", "message_id", "8001").getString("is_read"));
        tapRow(mine, "待删除的草稿", R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("postings", "posting_id", "6901") == null;
            }
        });
    }
}
