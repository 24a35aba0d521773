package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.im.ImJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;

/** Content a teacher picks in a chat and sends to a parent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImToolJobsTest {

    @Before
    public void loggedIn() throws Exception {
        ImJobsTest.teacherLoggedIn();
    }

    @Test
    public void aKnowledgeItemPickedInTheChatsToolsIsSentToTheParent() throws Exception {
        Activity chat = ImJobsTest.chat("米米妈妈");
        View screen = chat.getWindow().getDecorView();
        Thread.sleep(350);
        ImJobsTest.withText(screen, "Tools").performClick();
        Activity tools = ClapStart.next(chat);
        ListView kinds = (ListView) tools.findViewById(R.id.my_listview);
        shows(kinds, "知识库");
        kinds.performItemClick(kinds.getChildAt(2), 2, 2);
        Activity knowledge = ClapStart.next(tools);
        RecyclerView items = (RecyclerView) knowledge.findViewById(R.id.recyclerView);
        shows(items, "宝宝夜醒怎么办");
        items.getChildAt(0).performClick();
        Activity item = ClapStart.next(knowledge);
        ClapStart.click(item, R.id.tv_right);
        returnResult(knowledge, item);
        returnResult(tools, knowledge);
        returnResult(chat, tools);
        shows(screen, "睡前一小时保持安静，固定入睡流程，夜醒时先观察再安抚。");
    }
}
