package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.concurrent.Callable;

import clapserver.ClapData;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home's store tabs: a category row opens its products and no others, two a page, the next
 * page loaded as the list ends; the course tab's banner opens the store home.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {

    /** The list of the store page (a ClapHomeStoreFragment) for toys ("1") or courses ("2"). */
    private static RecyclerView page(FragmentActivity activity, String big) {
        RecyclerView rows = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && big.equals(page.getArguments().getString("product_type_big"))) {
                rows = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
        return rows;
    }

    /** Opens the first toy category from the toy tab of home. */
    private static Activity toyCategory() throws Exception {
        StandIn.server();
        final ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.getWindow().getDecorView()).contains("益智玩具");
            }
        });
        page(home, "1").findViewHolderForAdapterPosition(1).itemView.performClick();
        return ClapStart.next(home);
    }

    @Test
    public void aCategoryRowOpensOnlyItsProductsAndLoadsTheNextPage() throws Exception {
        final Activity category = toyCategory();

        assertEquals(ClapStoreClassificationActivity.class, category.getClass());
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(category.getWindow().getDecorView()).contains("木质串珠");
            }
        });
        assertTrue(ClapStart.texts(category.getWindow().getDecorView()).contains("彩虹积木"));
        assertFalse(ClapStart.texts(category.getWindow().getDecorView()).contains("宝宝认知绘本"));
    }

    @Test
    public void theCourseTabsBannerOpensTheStoreHome() throws Exception {
        StandIn.server();
        final ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // The home asks for permissions as it starts.
        Shadows.shadowOf(home).getNextStartedActivity();
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        tabs.findViewById(tabs.getMenu().getItem(1).getItemId()).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.getWindow().getDecorView()).contains("线上课程");
            }
        });
        RecyclerView rows = page(home, "2");
        ViewGroup banner = (ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewpager);
        banner.getChildAt(0).performClick();
        final Activity store = ClapStart.next(home);

        assertEquals(ClapStoreHomeToy.class, store.getClass());
        // Its toy page holds the banner and the toy categories (the page is too short here to lay them out).
        final RecyclerView toys = page(((FragmentActivity) store), "1");
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return toys.getAdapter() != null && toys.getAdapter().getItemCount() == 3;
            }
        });
    }

    @Test
    public void aCategoryCellOpensTheProductItShowsAfterARefresh() throws Exception {
        ClapData data = StandIn.server().data;
        final Activity category = toyCategory();
        ClapStart.listed(category, "彩虹积木");
        // The short first page asks for the next one at once; the refresh waits until it is in.
        ClapStart.listed(category, "木质串珠");

        // A new toy comes first on the server; the pull to refresh brings it to the first cell.
        JSONObject added = new JSONObject(new HashMap<String, Object>(data.find("products", "product_id", "501")));
        added.put("product_id", "591");
        added.put("product_name", "新到积木");
        data.list("products").add(0, added);
        try {
            ((PtrHandler) category).onRefreshBegin(null);
            ClapStart.listed(category, "新到积木");
            RecyclerView grid = (RecyclerView) category.findViewById(R.id.recyclerView);
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent open = ClapStart.nextIntent(category);
            assertEquals("新到积木", ((ClapStoreBean) open.getSerializableExtra("product")).product_name);
        } finally {
            data.list("products").remove(added);
        }
    }
}
