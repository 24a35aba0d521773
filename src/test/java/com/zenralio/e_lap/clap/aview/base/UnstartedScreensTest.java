/*
 * Opens screens that nothing in the app starts by building them directly, after storing the
 * preferences of logged-in teacher t1001. Each test covers one screen: the entry screen's try
 * button starting home, the template screen's toast and id with a fragment placed inside it, the
 * older "me" page, the product list with its grid switch, and the web screen. The helper shows()
 * waits on any view, so it also works for a fragment's view. The helper inside() attaches a
 * fragment synchronously so that its view can be read at once.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyFragment;
import com.zenralio.e_lap.clap.aview.fragment.aaaFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.main.ClapMainActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens of the start and "me" area that nothing in the app starts, opened as Android would. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.login("t1001");
    }

    /**
     * Like ClapStart.waitFor, but for any view, so a fragment's view can be polled for up to 10 s.
     */
    private static void shows(final View view, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(view).contains(text);
            }
        });
    }

    private static Fragment inside(FragmentActivity host, int container, Fragment fragment) {
        // commitNow runs the replacement before returning, so the fragment's view exists when the
        // caller reads it.
        host.getSupportFragmentManager().beginTransaction().replace(container, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theEntryScreensTryButtonOpensHome() throws Exception {
        Activity entry = Robolectric.buildActivity(ClapMainActivity.class).setup().get();
        ClapStart.click(entry, R.id.ibtn_experience);
        // Only the intent is checked; the home screen itself is not built.
        assertEquals(ClapHomeActivity.class.getName(), ClapStart.nextIntent(entry).getComponent().getClassName());
    }

    @Test
    public void theTemplateScreenAsksTheServerForACodeAndShowsItsAnswer() throws Exception {
        ClapaaActivity screen = Robolectric.buildActivity(ClapaaActivity.class,
                new Intent().putExtra("param", "801")).setup().get();
        // The test waits for the toast that shows the server's answer to the code request, for at
        // most 10 s.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "请输入手机号".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // getID returns the value of the "param" extra.
        assertEquals("801", screen.getID());

        // The fragment replaces the activity's whole content view.
        Fragment page = inside(screen, android.R.id.content, new aaaFragment());
        assertTrue(ClapStart.texts(page.getView()).contains("Fragment guide fifth"));
    }

    @Test
    public void theOlderMyPageShowsTheTeacherAndQrCode() throws Exception {
        ClapHomeActivity home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
        Fragment my = inside(home, R.id.frame, new ClapMyFragment());

        // The teacher's name appears only once the server's reply is shown, so it is awaited
        // before the title and the code image are checked.
        shows(my.getView(), "王芳");
        assertTrue(ClapStart.texts(my.getView()).contains("高级指导师"));
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.iv_teacher_code).getVisibility());
    }

    @Test
    public void theProductListShowsTheToolsSwitchesToAGridAndOpensAProduct() throws Exception {
        Activity list = Robolectric.buildActivity(ClapRecyclerListActivity.class,
                new Intent().putExtra("account", "p101")).setup().get();
        shows(list.getWindow().getDecorView(), "彩虹积木");
        RecyclerView products = (RecyclerView) list.findViewById(R.id.recyclerView);

        // click waits 350 ms and taps the right icon; the switch to a grid is checked right away,
        // before the looper idles.
        ClapStart.click(list, R.id.iv_right);
        assertTrue(products.getLayoutManager() instanceof GridLayoutManager);
        // Idling lays out the rows first; before layout, findViewHolderForAdapterPosition returns
        // null.
        ShadowLooper.idleMainLooper();
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();

        assertEquals(ClapProductDataActivity.class.getName(), open.getComponent().getClassName());
        // The tapped first product passes its id 501 to the details screen.
        assertEquals("501", open.getStringExtra("product_id"));
    }

    @Test
    public void theWebScreenShowsItsTitleLoadsItsPageAndGoesBack() throws Exception {
        String url = StandIn.server().url() + "/user_term.html";
        Activity web = Robolectric.buildActivity(MyWebView.class,
                new Intent().putExtra("url", url).putExtra("title", "用户协议")).setup().get();

        assertTrue(ClapStart.texts(web.getWindow().getDecorView()).contains("用户协议"));
        WebView page = ((com.tamic.jswebview.view.ProgressBarWebView) web.findViewById(R.id.login_progress_webview)).getWebView();
        assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
        // The back button in the title bar finishes the screen.
        web.findViewById(R.id.rl_navi_left_back).performClick();
        assertTrue(web.isFinishing());
    }
}
