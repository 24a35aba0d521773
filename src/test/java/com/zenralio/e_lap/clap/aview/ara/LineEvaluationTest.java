package com.zenralio.e_lap.clap.aview.ara;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.bean.ClapChileData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;

/** An offline member's line evaluation and its history, as the member's kid screen starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LineEvaluationTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.teacher();
    }

    @Test
    public void eachAnswerMovesToTheNextItemAndTheMonthsResultsOpen() throws Exception {
        // The month counts only whole months from the fixed start date to today, so a day three
        // months and ten days later gives 3.
        int month = (int) ChronoUnit.MONTHS.between(LocalDate.parse("2025-10-02"), LocalDate.now());
        Activity line = Robolectric.buildActivity(ClapAraActivit.class,
                new Intent().putExtra("user_id", "p103").putExtra("kid_uniqid", "k204")).setup().get();
        // Both items' texts must be on screen before the first answer is tapped.
        ClapStart.waitFor(line, "拇食指捏取");
        ClapStart.waitFor(line, "小豆罐");
        ClapStart.click(line, R.id.img_right);
        ClapStart.waitFor(line, "搭积木");
        ClapStart.click(line, R.id.img_wrong);
        ClapStart.waitFor(line, "独站");
        // The loop keeps the last matching answer; if none matches, no stays null and the
        // assertion line throws.
        JSONObject no = null;
        for (Object o : StandIn.server().data.list("ara_answers")) {
            JSONObject a = (JSONObject) o;
            if ("k204".equals(a.getString("childrenId")) && a.getIntValue("moonAge") == month && a.getIntValue("evaluationId") == 1102) no = a;
        }
        assertEquals("2", no.getString("status"));

        // The history screen reads the member, kid and month from this bean, passed as the
        // ClapVipDataInfo extra.
        ClapChileData.ChileBean child = new ClapChileData.ChileBean();
        child.user_id = "p103";
        child.kid_uniqid = "k204";
        child.month = month;
        Activity history = Robolectric.buildActivity(ClapAraHistoryActivity.class,
                new Intent().putExtra("ClapVipDataInfo", child)).setup().get();
        ClapStart.waitFor(history, "当前月龄：" + month + "月");
        ListView rows = (ListView) history.findViewById(R.id.listview);
        // This click does not go through ClapStart.click, so it waits the same 350 ms itself.
        Thread.sleep(350);
        rows.getChildAt(0).findViewById(R.id.tv_history).performClick();
        Activity results = ClapStart.next(history);
        ClapStart.waitFor(results, month + "月龄");
    }
}
