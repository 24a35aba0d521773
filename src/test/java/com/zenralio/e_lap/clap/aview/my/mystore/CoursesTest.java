package com.zenralio.e_lap.clap.aview.my.mystore;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.order.MyOrdersTest;
import com.zenralio.e_lap.clap.aview.store.ClapFavoritesListActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The "me" tab's courses: the courses of the teacher's paid orders; and the favourites list of products. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @Test
    public void myCoursesListThePaidCourses() throws Exception {
        StandIn.login("t1001");
        Activity courses = MyOrdersTest.fromMyTab(R.id.bt_course);
        assertEquals(ClapMyStoreActivity2.class, courses.getClass());
        ClapStart.shows(courses, "0-1岁亲子游戏课");
    }

    @Test
    public void theFavouritesListShowsTheProducts() throws Exception {
        StandIn.login("t1001");
        // Nothing in the app opens this screen; it is started as its own startActivity does.
        Activity favourites = Robolectric.buildActivity(ClapFavoritesListActivity.class).setup().get();
        ClapStart.shows(favourites, "彩虹积木");
    }

    /** The collection view of the same screen (nothing in the app passes "is_collection"), as Android starts it with the extra. */
    @Test
    public void myCollectionListsTheCollectedProducts() throws Exception {
        StandIn.login("t1003");
        JSONObject collected = new JSONObject();
        collected.put("user_uniqid", "t1003");
        collected.put("product_id", "503");
        StandIn.server().data.list("collections").add(collected);
        Activity collection = Robolectric.buildActivity(ClapMyStoreActivity2.class, new Intent().putExtra("is_collection", true)).setup().get();
        ClapStart.shows(collection, "宝宝认知绘本");
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aCollectionLongerThanAPageShowsItsSecondPage() throws Exception {
        StandIn.login("t1002");
        // The stand-in's store pages hold two products; the third is on page 2.
        for (String product : new String[]{"501", "502", "504"}) {
            JSONObject collected = new JSONObject();
            collected.put("user_uniqid", "t1002");
            collected.put("product_id", product);
            StandIn.server().data.list("collections").add(collected);
        }
        Activity collection = Robolectric.buildActivity(ClapMyStoreActivity2.class, new Intent().putExtra("is_collection", true)).setup().get();
        ClapStart.shows(collection, "木质串珠");
    }
}
