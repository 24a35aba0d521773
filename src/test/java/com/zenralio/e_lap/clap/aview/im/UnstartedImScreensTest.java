/*
 * Opens IM-area screens directly with Robolectric, passing the extras each one reads: to_uniqid_t
 * for a person's id, or a bean object. Each test runs after the shared teacher login from
 * ImJobsTest. Tests check the rendered person or list with ImJobsTest.shows. Where a tap starts
 * another screen, they read the started Intent from the Robolectric shadow to check its target
 * class and extras. The h2000dp qualifier gives a tall screen, so the rows the tests read or tap
 * by child index are laid out.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.remark.ClapChangeRemarkKidActivity;
import com.zenralio.e_lap.clap.aview.Contacts.remark.ClapChangeRemarkParentActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapToolClassificationFragment;
import com.zenralio.e_lap.clap.aview.imtool.ClapKnowledgeListActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListSeacherActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherBuySuccessActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherSearchActivity2;
import com.zenralio.e_lap.clap.aview.vip.ClapVipChileListActivity;
import com.zenralio.e_lap.clap.aview.vip.ClapVipDataActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapTeacher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;
import static org.junit.Assert.assertEquals;

/** Screens of the IM area that nothing in the app starts, opened as Android would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UnstartedImScreensTest {

    @Before
    public void loggedIn() throws Exception {
        ImJobsTest.teacherLoggedIn();
    }

    @Test
    public void theTeacherSearchFindsATeacherByMobileAndShowsTheProfile() throws Exception {
        // Typing a mobile and tapping rl_right runs the search, and the found teacher's profile is
        // drawn inside the frame container.
        Activity search = Robolectric.buildActivity(ClapTeacherSearchActivity2.class).setup().get();
        ClapStart.type(search, R.id.search_et_input, "13800000001");
        ClapStart.click(search, R.id.rl_right);
        shows(search.findViewById(R.id.frame), "评估老师。");
    }

    @Test
    public void theParentPageAndTheBuySuccessPageShowTheirPerson() throws Exception {
        // The to_uniqid_t extra carries the parent id p102, and the page is expected to show that
        // parent's name.
        Activity parent = Robolectric.buildActivity(ClapParentsDataFragmentActivity.class,
                new Intent().putExtra("to_uniqid_t", "p102")).setup().get();
        shows(parent.findViewById(R.id.frame), "乐乐爸爸");
        // The teacher bean goes in under the "teacher" extra through Intent.putExtra, so it must
        // be Serializable or Parcelable for this call to compile.
        ClapTeacher teacher = new ClapTeacher();
        teacher.real_name = "李静";
        Activity bought = Robolectric.buildActivity(ClapTeacherBuySuccessActivity.class,
                new Intent().putExtra("teacher", teacher)).setup().get();
        shows(bought.getWindow().getDecorView(), "李静");
    }

    @Test
    public void theToolFragmentListsTheCategoriesAndOpensOne() throws Exception {
        // A bare FragmentActivity hosts the fragment on its own. commitNow attaches it
        // synchronously, so getView is not null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClapToolClassificationFragment tools = new ClapToolClassificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        ListView kinds = (ListView) tools.getView().findViewById(R.id.my_listview);
        shows(kinds, "知识库");
        // The row index is passed as both position and id. Row 2 is the category whose tap must
        // open ClapKnowledgeListActivity.
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ClapKnowledgeListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theChildrenListShowsAParentsKidsAndATapOpensTheirMember() throws Exception {
        Activity kids = Robolectric.buildActivity(ClapVipChileListActivity.class,
                new Intent().putExtra("to_uniqid_t", "p102")).setup().get();
        shows(kids.findViewById(R.id.recyclerView), "刘安安");
        // Once the first child has shown, the second child is checked in the same recycler's texts
        // without waiting again.
        assertEquals(true, ClapStart.texts(kids.findViewById(R.id.recyclerView)).contains("刘乐乐"));
        // tapRow finds the row holding the name and clicks its ll_itme view.
        ClapStart.tapRow(kids, "刘安安", R.id.ll_itme);
        Intent member = Shadows.shadowOf(kids).getNextStartedActivity();
        assertEquals(ClapVipDataActivity.class.getName(), member.getComponent().getClassName());
        // The member screen gets the parent's id, not the child's.
        assertEquals("p102", member.getStringExtra("to_uniqid_t"));
    }

    @Test
    public void aLetterTouchedBeforeTheFirstContactSearchLeavesTheSearchWorking() throws Exception {
        Activity search = Robolectric.buildActivity(ClapParentsListSeacherActivity.class).setup().get();
        // A down event at x 5, y 1 touches the letter bar before any search has loaded data. The
        // search typed afterwards must still fill the list.
        search.findViewById(R.id.side_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 1, 0));
        ClapStart.type(search, R.id.search_et_input, "米米");
        ClapStart.click(search, R.id.iv_search);
        shows((RecyclerView) search.findViewById(R.id.recyclerView), "米米妈妈");
    }

    @Test
    public void theContactSearchFindsAParentByNameAndOpensTheDetails() throws Exception {
        Activity search = Robolectric.buildActivity(ClapParentsListSeacherActivity.class).setup().get();
        ClapStart.type(search, R.id.search_et_input, "米米");
        ClapStart.click(search, R.id.iv_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerView);
        shows(found, "米米妈妈");
        // Exactly one contact matches the typed name.
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping that single row opens the details with the parent's id, ImJobsTest.MIMI.
        found.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ImJobsTest.MIMI, opened.getStringExtra("to_uniqid_t"));
    }

    @Test
    public void thePageOfAChatUserWhoIsATeacherShowsTheTeacherAndOpensTheChat() throws Exception {
        // Saving a chat user marked is_teacher 1 in the local store is what makes the page for
        // t1002 render as a teacher.
        ClapWYUser saved = new ClapWYUser();
        saved.setAccount("t1002");
        saved.setName("李静");
        saved.setIs_teacher(1);
        ClapWYDButils.SaveWYUser(saved);
        Activity page = Robolectric.buildActivity(ClapParentsDataFragmentActivity.class,
                new Intent().putExtra("to_uniqid_t", "t1002")).setup().get();
        shows(page.findViewById(R.id.frame), "评估老师。");
        // Waits 350 ms of real time before the tap, as the chat Tools helper in ImToolJobsTest
        // also does.
        Thread.sleep(350);
        page.findViewById(R.id.frame).findViewById(R.id.rl_send_message).performClick();
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        // The send-message button must open the chat with the same id the page was given.
        assertEquals(ClapWYChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t1002", chat.getStringExtra("to_uniqid_t"));
    }

    @Test
    public void theScreensOpenedThroughTheirOwnStartHelpersShowWhomTheyAreAbout() throws Exception {
        // A plain Activity serves as the caller for each static start helper, and ClapStart.next
        // returns the screen the helper started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClapKid kid = new ClapKid();
        kid.kid = "k201";
        kid.nick_name = "豆豆";
        ClapChangeRemarkKidActivity.startActivity(host, kid);
        Activity kidRemark = ClapStart.next(host);
        shows(kidRemark.findViewById(R.id.recyclerView), "喜欢积木");
        assertEquals(true, ClapStart.texts(kidRemark.getWindow().getDecorView()).contains("豆豆"));

        ClapMyParent parent = new ClapMyParent();
        // InfoBean is an inner class of ClapMyParent, so it is created through the parent
        // instance.
        parent.info = parent.new InfoBean();
        parent.info.uniq_id = "p101";
        parent.info.nick_name = "豆豆妈妈";
        ClapChangeRemarkParentActivity.startActivity(host, parent);
        Activity parentRemark = ClapStart.next(host);
        shows(parentRemark.findViewById(R.id.recyclerView), "周末有空");
        assertEquals(true, ClapStart.texts(parentRemark.getWindow().getDecorView()).contains("豆豆妈妈"));

        // The parent page opened through the fragment's helper must show the same parent that the
        // direct extra showed earlier.
        ClapParentsDataFragment.startActivity(host, 1, "p102");
        Activity parentPage = ClapStart.next(host);
        shows(parentPage.findViewById(R.id.frame), "乐乐爸爸");
    }
}
