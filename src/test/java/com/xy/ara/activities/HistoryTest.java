package com.xy.ara.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A kid's results per month, from the kid's details: histogram, advice, share, and the broken line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HistoryTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.teacher();
    }

    @Test
    public void theLastMonthsResultsAndAdviceShowAndAreShared() throws Exception {
        Activity data = Robolectric.buildActivity(ClapMyKidDataActivity.class,
                new Intent().putExtra("param", "k201")).setup().get();
        // The birthday line shows only once the kid's details reply is on screen, so the training
        // row is tapped after that.
        ClapStart.waitFor(data, "生日：2025-03-12");
        ClapStart.click(data, R.id.ll_train);
        Activity history = ClapStart.next(data);
        ClapStart.waitFor(history, "大运动：有1项未通过\n建议加强大运动的练习。");
        assertTrue(ClapStart.texts(history.getWindow().getDecorView()).contains("20月龄"));
        assertEquals("t1001", StandIn.server().data.find("parents", "id", "101").getJSONArray("kids").getJSONObject(0).getString("viewer"));

        // The right header button opens the share dialog; the loop polls for up to 10 s until the
        // latest dialog is an AlertDialog.
        ClapStart.click(history, R.id.tab_head_right_right);
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Tapping the first platform row shows a toast whose text ends with the share path built
        // from the kid id k201 and month 20.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("/share/evaluation/k201/20"));

        ClapStart.click(history, R.id.tab_head_right);
        Intent line = ClapStart.nextIntent(history);
        // The three extras are joined into one string so that one assertion shows all of them: the
        // kid id and the bounds 18 and 20.
        assertEquals("k201 18 20", line.getStringExtra("childrenTwoId") + " " + line.getIntExtra("minAge", 0) + " " + line.getIntExtra("maxAge", 0));
    }

    /** The x and y of each point of the chart's line i. */
    static String points(Activity chart, int line) {
        // Casting to int truncates each coordinate, so a point at (2.0, -1.0) reads "2:-1"; a line
        // with no values gives the empty string, and trim drops the trailing space.
        StringBuilder out = new StringBuilder();
        LineChartView view = (LineChartView) chart.findViewById(R.id.line_chart);
        for (PointValue p : view.getLineChartData().getLines().get(line).getValues()) {
            out.append((int) p.getX()).append(':').append((int) p.getY()).append(' ');
        }
        return out.toString().trim();
    }

    /** The broken-line chart of k201 for months 18 to 20, once its points are drawn. */
    private static Activity chart() throws Exception {
        // These are the same extras the history screen hands over in the first test.
        Intent intent = new Intent().putExtra("childrenTwoId", "k201").putExtra("minAge", 18).putExtra("maxAge", 20);
        final Activity chart = Robolectric.buildActivity(ZyAraBrokenLineActivity.class, intent).setup().get();
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return !points(chart, 1).isEmpty();
            }
        });
        return chart;
    }

    @Test
    public void theBrokenLineShowsTheMonthsBetweenTheBoundsAndTheChosenCategories() throws Exception {
        Activity chart = chart();
        assertEquals("0:0 2:0", points(chart, 0));
        assertEquals("0:-1 2:-1", points(chart, 1));

        GridView toggles = (GridView) chart.findViewById(R.id.zy_ara_gv_action);
        toggles.getChildAt(0).findViewById(R.id.rl_action).performClick();
        assertEquals("", points(chart, 0));
        assertEquals("0:-1 2:-1", points(chart, 1));

        ClapStart.type(chart, R.id.zy_ara_et_min_age, "19");
        ClapStart.type(chart, R.id.zy_ara_et_max_age, "20");
        ClapStart.click(chart, R.id.zy_ara_tv_query);
        assertEquals("1:-1", points(chart, 1));
    }

    @Test
    public void aQueryWhoseFirstMonthIsNotBelowItsLastKeepsTheShownMonths() throws Exception {
        Activity chart = chart();
        // Here the first month, 20, is above the last, 19.
        ClapStart.type(chart, R.id.zy_ara_et_min_age, "20");
        ClapStart.type(chart, R.id.zy_ara_et_max_age, "19");
        ClapStart.click(chart, R.id.zy_ara_tv_query);
        GridView toggles = (GridView) chart.findViewById(R.id.zy_ara_gv_action);
        toggles.getChildAt(0).findViewById(R.id.rl_action).performClick();
        assertEquals("0:-1 2:-1", points(chart, 1));
    }
}
