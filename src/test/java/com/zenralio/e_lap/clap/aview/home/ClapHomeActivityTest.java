package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The entry home lists the children that its presenter GETs from the server; its page shows the
 * offline members' and the test tiles to a teacher of source "0".
 */
@RunWith(RobolectricTestRunner.class)
public class ClapHomeActivityTest {

    @Test
    public void theChildrenFromTheServerAreListedAndTheTeachersTilesShown() throws Exception {
        StandIn.teacher();
        final Activity home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.findViewById(R.id.lv_baby)).toString().contains("豆豆")
                        && home.findViewById(R.id.rl_vip_offline).getVisibility() == View.VISIBLE
                        && home.findViewById(R.id.ll_test).getVisibility() == View.VISIBLE;
            }
        });
    }
}
