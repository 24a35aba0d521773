/*
 * Opens p101's parent page as t1001 and taps its three buttons in turn, checking that each opened
 * screen shows the expected package, order or teacher. Every tap is made on the same page, so each
 * ClapStart.next(parent) must return the screen its own tap started.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.content.Intent;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A parent's page: the parent's packages, purchases and teachers. */
@RunWith(RobolectricTestRunner.class)
public class ParentListsTest {

    @Test
    public void aParentsPackagesPurchasesAndTeachers() throws Exception {
        StandIn.login("t1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClapParentsDataActivity.class);
        // "to_uniqid_t" carries the parent whose page is opened.
        open.putExtra("to_uniqid_t", "p101");
        Activity parent = Robolectric.buildActivity(ClapParentsDataActivity.class, open).setup().get();

        ClapStart.click(parent, R.id.bt_parent_package);
        ClapStart.shows(ClapStart.next(parent), "早教成长套餐");
        ClapStart.click(parent, R.id.bt_parent_toy);
        ClapStart.shows(ClapStart.next(parent), "订单号：9003");
        ClapStart.click(parent, R.id.bt_parent_teacher);
        ClapStart.shows(ClapStart.next(parent), "王芳");
    }
}
