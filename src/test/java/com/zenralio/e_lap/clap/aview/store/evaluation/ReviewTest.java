/*
 * Reviews a bought product as user t1001. receivedOrder opens the details of order 9001 with the
 * extras its order list passes, and the first item there opens the review screen. The typed text
 * must land in the server's "product_comments" list under product 502. Robolectric does not hand
 * an activity's result to the activity that started it, so the test feeds it back by hand before
 * checking the details screen and then the product's review list.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderDetailsActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;

/** A received order's product is reviewed from the order's details, and the review shows among the product's reviews. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /** The details of t1001's received order 9001, opened as its order list opens them. */
    public static Activity receivedOrder() throws Exception {
        // Callers log in before this runs; the activity is built through setup(), which takes it
        // through create, start and resume.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClapMyOrderDetailsActivity.class);
        open.putExtra("order_id", "9001");
        open.putExtra("user_id", "");
        Activity details = Robolectric.buildActivity(ClapMyOrderDetailsActivity.class, open).setup().get();
        // The item row's exact text, with two spaces before x1, is checked so callers can go
        // straight to the first row.
        ClapStart.shows(details, "形状配对盒  x1");
        return details;
    }

    @Test
    public void reviewABoughtProductAndReadItsReviews() throws Exception {
        StandIn.login("t1001");
        final ClapData data = StandIn.server().data;
        Activity details = receivedOrder();
        ListView items = (ListView) details.findViewById(R.id.my_listview);
        // Clicking row 0 with id 0 starts the review screen for that item.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity review = ClapStart.next(details);
        ClapStart.type(review, R.id.et_content, "做工结实，宝宝爱玩。");
        ClapStart.click(review, R.id.bt_send);
        // The comment is stored after the send is handled, so the test waits for it before reading
        // its product_id.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("product_comments", "content", "做工结实，宝宝爱玩。") != null;
            }
        });
        assertEquals("502", data.find("product_comments", "content", "做工结实，宝宝爱玩。").getString("product_id"));
        ClapStart.closes(review);
        // Passes the details screen's own request intent, plus the review's result code and
        // intent, into the details screen's result handling; this is what lets the row's reviewed
        // state be checked next.
        Shadows.shadowOf(details).receiveResult(Shadows.shadowOf(details).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(review).getResultCode(), Shadows.shadowOf(review).getResultIntent());
        ClapStart.shows(details, "已评价");

        Activity product = ProductDataTest.product("502", "1", "形状配对盒");
        // The product page's comment count opens its review list, where the new text must show.
        ClapStart.click(product, R.id.tv_comment_count);
        Activity reviews = ClapStart.next(product);
        ClapStart.shows(reviews, "做工结实，宝宝爱玩。");
    }

    /** The review page (nothing in the app starts it) opens for a product as Android starts it. */
    @Test
    public void theReviewPageOpensForAProduct() throws Exception {
        StandIn.login("t1001");
        // The one extra is product_id; the check is that the screen's title resource shows.
        Activity page = Robolectric.buildActivity(ClapEvaluationDataActivity.class, new Intent().putExtra("product_id", "501")).setup().get();
        ClapStart.shows(page, page.getString(R.string.clap_title_evaluation_data));
    }
}
