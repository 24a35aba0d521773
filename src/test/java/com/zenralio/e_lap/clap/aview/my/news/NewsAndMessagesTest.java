/*
 * Opens the news and message lists for teacher t1001 on a tall screen, taps one row by its title
 * and checks the body the opened screen shows. For messages it also checks that opening one
 * records the reader on the server.
 */
package com.zenralio.e_lap.clap.aview.my.news;

import android.app.Activity;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The "me" tab's news and messages: the lists and one item each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsAndMessagesTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.login("t1001");
    }

    @Test
    public void aNewsItemOpensFromTheNewsList() throws Exception {
        Activity news = Robolectric.buildActivity(ClapMyNewsListActivity.class).setup().get();
        // listed waits for another item, so the list has data before tapRow searches for its row
        // by title.
        ClapStart.listed(news, "新功能：成长报告");
        ClapStart.tapRow(news, "系统维护通知", R.id.ll_order_itme);
        ClapStart.shows(ClapStart.next(news), "本周六凌晨系统维护两小时。");
    }

    @Test
    public void aMessageOpensFromTheMessageListAndCountsAsRead() throws Exception {
        Activity messages = Robolectric.buildActivity(ClapMyMessageListActivity.class).setup().get();
        ClapStart.listed(messages, "教师培训通知");
        ClapStart.tapRow(messages, "寒假活动报名开始", R.id.ll_order_itme);
        ClapStart.shows(ClapStart.next(messages), "亲子音乐会与绘本共读开放报名。");

        // Opening the message adds t1001 to read_by of record 802, the record behind the tapped
        // row.
        assertTrue(StandIn.server().data.find("news", "msg_id", "802").getJSONArray("read_by").contains("t1001"));
    }
}
