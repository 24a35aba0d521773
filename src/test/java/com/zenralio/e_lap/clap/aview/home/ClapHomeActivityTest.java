/*
 * Opens ClapHomeActivity as the teacher that StandIn.teacher sets up, then waits on what its
 * presenter's requests fill in. The second test points ClapUrlSetting.UrlBase at an address with
 * no listener while the home starts, and then restores it. It then presses retry in each no-data
 * dialog and waits until the page loads.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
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
        // Polls until the child list holds "豆豆" and both teacher tiles, rl_vip_offline and
        // ll_test, are visible.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(home.findViewById(R.id.lv_baby)).toString().contains("豆豆")
                        && home.findViewById(R.id.rl_vip_offline).getVisibility() == View.VISIBLE
                        && home.findViewById(R.id.ll_test).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void theNoDataDialogOfAnUnreachableHomeClosesAndItsRetryLoadsThePage() throws Exception {
        StandIn.teacher();
        // The real base url is saved and put back in finally, so the retry below and any later
        // test reach the server again.
        String server = ClapUrlSetting.UrlBase;
        // Nothing listens on port 1 of this machine, so the home's requests fail as without a network.
        ClapUrlSetting.UrlBase = "http://127.0.0.1:1/thinkphp5/public/teacher";
        final Activity home;
        try {
            home = Robolectric.buildActivity(ClapHomeActivity.class).setup().get();
            StandIn.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return noDataDialogs() > 0;
                }
            });
        } finally {
            ClapUrlSetting.UrlBase = server;
        }
        // Loops over a copy of the shown dialogs, because clicking retry may add or dismiss
        // dialogs during the loop; R.id.get is the retry button.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.get) != null) dialog.findViewById(R.id.get).performClick();
        }
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return noDataDialogs() == 0 && home.findViewById(R.id.rl_vip_offline).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * getShownDialogs keeps dialogs after they close, so only those still showing and holding
     * tv_no_data are counted. Zero means every no-data dialog has closed.
     */
    private static int noDataDialogs() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_no_data) != null) shown++;
        }
        return shown;
    }
}
