package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The entry home lists the children that its presenter GETs from the server. */
@RunWith(RobolectricTestRunner.class)
public class ClapHomeActivityTest {

    @Test
    public void theChildrenFromTheServerAreListed() throws Exception {
        StandIn.server();
        final Activity home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.findViewById(R.id.lv_baby)).toString().contains("豆豆");
            }
        });
    }
}
