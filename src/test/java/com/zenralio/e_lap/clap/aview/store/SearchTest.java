/*
 * Follows the home's product search from the search button to a product screen, checking that only
 * the matching products are listed.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The home's product search: a word finds the products that hold it, and a hit opens the product. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aWordFindsTheProductsAndAHitOpensOne() throws Exception {
        StandIn.server();
        Activity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // The home asks for permissions as it starts.
        Shadows.shadowOf(home).getNextStartedActivity();
        ClapStart.click(home, R.id.iv_search_product);
        final Activity search = ClapStart.next(home);
        ClapStart.type(search, R.id.search_et_input, "积木");
        ClapStart.click(search, R.id.iv_search);
        ClapStart.shows(search, "彩虹积木");
        // The seeded product without the word must not be listed.
        assertFalse(ClapStart.texts(search.getWindow().getDecorView()).contains("形状配对盒"));

        final RecyclerView rows = (RecyclerView) search.findViewById(R.id.recyclerView);
        // The RecyclerView binds its first row only after layout, so the test polls until position
        // 0 has a view holder before clicking it.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(0) != null;
            }
        });
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity product = ClapStart.next(search);
        assertEquals(ClapProductDataActivity.class, product.getClass());
        // The opened product screen shows the name of the clicked row.
        ClapStart.shows(product, "彩虹积木");
    }
}
