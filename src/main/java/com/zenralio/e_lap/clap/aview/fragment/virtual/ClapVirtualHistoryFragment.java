/*
 * Displays one evaluation report handed in through the fragment arguments: initView reads a
 * ReportEvaluation2 stored under "report_evaluation", shows its data_zhu list in the grid through
 * ClapVirtualChatHistoryAdapter and puts its content text in tv_content. initView relies on
 * assignViews having already bound both views.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVirtualChatHistoryAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.views.MyGridView;

import java.util.LinkedList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_av_chat_history)
public class ClapVirtualHistoryFragment extends ClapBaseFragment implements ClapaaaaInterf {

    MyGridView gridview;
    TextView tv_content;

    ReportEvaluation2 data_history;

    @Override
    protected void assignViews(View view) {
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void initView() {
        // The caller must put a ReportEvaluation2 under "report_evaluation"; without it
        // getSerializable returns null and reading data_zhu throws.
        data_history = (ReportEvaluation2) getArguments().getSerializable("report_evaluation");
        LinkedList<EvaluateResultBean> data_zhu = data_history.data_zhu;
        ClapVirtualChatHistoryAdapter adapter = new ClapVirtualChatHistoryAdapter(mContext, data_zhu);
        gridview.setAdapter(adapter);
        tv_content.setText(data_history.content);
    }
}
