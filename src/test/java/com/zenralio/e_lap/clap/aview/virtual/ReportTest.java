package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.kids.KidsTest;
import com.zenralio.e_lap.clap.bean.ClapKid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A kid's report from a parent's kid row: the months' results, a report saved, then submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReportTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.teacher();
    }

    @Test
    public void aMonthsReportIsSavedThenSubmittedAndThenStays() throws Exception {
        ClapKid kid = new ClapKid();
        kid.kid = "k201";
        kid.real_name = "陈豆豆";
        kid.month = (int) ChronoUnit.MONTHS.between(LocalDate.parse("2025-03-12"), LocalDate.now());
        Activity report = Robolectric.buildActivity(ClapEvaluationConclusionActivity.class,
                new Intent().putExtra("kid", kid).putExtra("to_uniqid_t", "p101")).setup().get();
        ViewPager pager = (ViewPager) report.findViewById(R.id.pager);
        for (int month = kid.month; month > 20; month--) {
            ClapStart.waitFor(report, month + "月龄");
            Thread.sleep(350);
            View page = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (ClapStart.texts(pager.getChildAt(i)).contains(month + "月龄")) page = pager.getChildAt(i);
            }
            page.findViewById(R.id.zy_ara_iv_conclusion_left).performClick();
        }
        ClapStart.waitFor(report, "20月龄");

        ClapStart.click(report, R.id.tv_right);
        Activity write = ClapStart.next(report);
        ClapStart.type(write, R.id.et_content, "大运动稍弱，多练习扶走。");
        ClapStart.click(write, R.id.tv_save);
        StandIn.idleUntil(KidsTest.finished(write));
        JSONObject saved = StandIn.server().data.find("kid_reports", "kid", "k201");
        assertEquals("20 1 大运动稍弱，多练习扶走。", saved.getString("month") + " " + saved.getString("type") + " " + saved.getString("content"));

        ClapStart.click(report, R.id.tv_right);
        write = ClapStart.next(report);
        ClapStart.waitFor(write, "大运动稍弱，多练习扶走。");
        ClapStart.click(write, R.id.rl_next);
        StandIn.idleUntil(KidsTest.finished(write));
        assertEquals("2", saved.getString("type"));

        ClapStart.click(report, R.id.tv_right);
        write = ClapStart.next(report);
        ClapStart.waitFor(write, "大运动稍弱，多练习扶走。");
        assertFalse(write.findViewById(R.id.et_content).isEnabled());
    }
}
