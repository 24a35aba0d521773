/*
 * Lists tool categories supplied by ClapToolListPresenter and, on a tap, opens a follow-up screen
 * chosen by the category's product_type: "7" opens the teacher list, "6" the knowledge list, and
 * any other value the product list. Every follow-up screen gets the account extra and is started
 * with request code 7100. onActivityResult copies a returned message or message list into this
 * screen's result and finishes, so a choice made several screens deep travels back up to the
 * caller. Presenter deliveries go through setAdapter, which keeps the list that item clicks index
 * into.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapToolClassificationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTool;
import com.zenralio.e_lap.clap.presenter.ClapToolListPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyListView;

/*
 *	描述：常用工具
 */


@ContentView(R.layout.clap_activity_tool_classification)
public class ClapToolClassificationActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.my_listview)
    MyListView my_listview;
    private ClapToolClassificationAdapter adapter;
    private ClapToolListPresenter presenter;
    private ArrayList<ClapTool.ToolClassification> mList;
    private String account;

    /**
     * Launches this screen for a result, passing only the account extra.
     */
    public static void startActivity(Activity activity, int reqCode, String account) {
        Logger.d("reqCode", reqCode + "");
        Intent intent = new Intent();
        intent.setClass(activity, ClapToolClassificationActivity.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's handler is detached and the reference cleared on destroy.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_tool));
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        presenter = new ClapToolListPresenter(this, this);
        presenter.init();
        // Clicks index mList, which is only filled once the presenter has delivered a list through
        // setAdapter.
        my_listview.setOnItemClickListener(this);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefresh() {
        // Pull-down on the swipe layout asks the presenter to reload; refreshComplete here does
        // nothing with the result.
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                presenter.init();
                break;
            case R.id.cle:
                // Unlike the other screens, the cle button only closes the dialog and does not
                // finish this screen.
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * The first delivery creates the adapter and attaches it to the list view; later deliveries
     * swap the list and notify it. mList keeps the same items the rows show, and the return value
     * is always null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<ClapTool.ToolClassification>) list;
        if (adapter == null) {
            adapter = new ClapToolClassificationAdapter(this, mList);
            my_listview.setAdapter(adapter);
        } else {
            adapter.setList((ArrayList<ClapTool.ToolClassification>) list);
            adapter.notifyDataSetChanged();
        }
        return null;
    }


    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean bt) {
    }


    /**
     * Delegate answers: one view type, a null holder class for every position, and every row
     * enabled.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every item must have a non-null product_type, since equals is called on it. For example,
        // "6" opens the knowledge list with product_type and product_name extras, and "3" falls
        // through to the product list with the same extras.
        if (mList.get(position).product_type.equals("7")) {
            // The teacher list receives only the account, through the inherited intent field.
            intent = new Intent(mContext, ClapTeacherListActivity2.class);
            intent.putExtra("account", account);
            startActivityForResult(intent, 7100);
        } else if (mList.get(position).product_type.equals("6")) {
            Intent intent = new Intent(this, ClapKnowledgeListActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("product_type", mList.get(position).product_type);
            intent.putExtra("product_name", mList.get(position).product_name);
            startActivityForResult(intent, 7100);
        } else {
            Intent intent = new Intent(this, ClapProductListActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("product_type", mList.get(position).product_type);
            intent.putExtra("product_name", mList.get(position).product_name);
            startActivityForResult(intent, 7100);
        }
    }

    ArrayList<IMMessage> messageList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7100:
                if (resultCode == Activity.RESULT_OK) {
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 7101:
                if (resultCode == Activity.RESULT_OK) {
                    messageList = (ArrayList<IMMessage>) data.getSerializableExtra("message_list");
                    intent = new Intent();
                    intent.putExtra("message_list", messageList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 7102:
                if (resultCode == Activity.RESULT_OK) {
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
