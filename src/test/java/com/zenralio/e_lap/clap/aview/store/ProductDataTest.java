package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A product opened from the store: its details, then favourite, add to cart and buy now. */
@RunWith(RobolectricTestRunner.class)
public class ProductDataTest {

    /**
     * Logs a seeded teacher in, as the login screen leaves the preferences. The server lives for
     * the whole run, so tests that write keep to a teacher of their own.
     */
    /** The first list under view (a popup's or a dialog's). */
    public static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The product screen as a store grid opens it. */
    public static Activity product(String id, String type, String name) throws Exception {
        ClapStoreBean bean = new ClapStoreBean();
        bean.product_id = id;
        bean.product_type = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClapProductDataActivity.class);
        intent.putExtra("product", bean);
        intent.putExtra("account", (String) null);
        Activity product = Robolectric.buildActivity(ClapProductDataActivity.class, intent).setup().get();
        ClapStart.shows(product, name);
        return product;
    }

    @Test
    public void favouriteAddToCartAndBuyNow() throws Exception {
        StandIn.login("t1003");
        final ClapData data = StandIn.server().data;
        Activity product = product("501", "1", "彩虹积木");
        assertTrue(ClapStart.texts(product.getWindow().getDecorView()).contains("孩子很喜欢，颜色鲜艳。"));

        ClapStart.click(product, R.id.iv_like);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.list("collections").toString().contains("t1003");
            }
        });
        ClapStart.click(product, R.id.tv_add);
        ClapStart.click(product, R.id.tv_add_cart);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.list("carts").toString().contains("t1003");
            }
        });
        JSONObject line = data.find("carts", "user_uniqid", "t1003");
        assertEquals("501", line.getString("product_id"));
        assertEquals(2, line.getIntValue("product_num"));

        ClapStart.click(product, R.id.tv_buy);
        Activity order = ClapStart.next(product);
        assertEquals(ClapOrderWaitActivity.class, order.getClass());
        assertTrue(ClapStart.texts(order.getWindow().getDecorView()).contains("彩虹积木"));
    }
}
