package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's toy-store tab: a category row opens its products, two a page, the next page loaded as the list ends. */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {

    @Test
    public void aCategoryRowOpensItsProductsAndLoadsTheNextPage() throws Exception {
        StandIn.server();
        final ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        tabs.findViewById(tabs.getMenu().getItem(2).getItemId()).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.getWindow().getDecorView()).contains("益智玩具");
            }
        });
        RecyclerView rows = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if ("1".equals(page.getArguments() == null ? null : page.getArguments().getString("product_type_big"))) {
                rows = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
            }
        }
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Activity category = ClapStart.next(home);

        assertEquals(ClapStoreClassificationActivity.class, category.getClass());
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(category.getWindow().getDecorView()).contains("宝宝认知绘本");
            }
        });
        assertTrue(ClapStart.texts(category.getWindow().getDecorView()).contains("彩虹积木"));
    }
}
