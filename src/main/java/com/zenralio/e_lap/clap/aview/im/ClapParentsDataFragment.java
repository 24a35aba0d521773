/*
 * Shows one parent's profile and the parent's kids, inside ClapParentsDataFragmentActivity.
 * initView reads the parent's account from the host activity's intent and starts
 * ClapParentsDataPresenter, passing this fragment as its view. setData then receives a
 * ClapMyParent, fills the header views and builds the kids list adapter. The retry button in the
 * no-data dialog runs presenter.init() again, and the send-message row opens ClapWYChatActivity
 * for the same account.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapParentKidsAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsData;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapParentsDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;

/*
* 家长详情
* */
@ContentView(R.layout.clap_activity_parents_data_fragment)
public class ClapParentsDataFragment extends ClapBaseFragment implements View.OnClickListener,ClapIParentsData, AdapterView.OnItemClickListener {
    private final int CHANGE_NAME = 1;
    @ViewInject(R.id.my_listview)
    ListView my_listview;
    @ViewInject(R.id.rl_send_message)
    RelativeLayout rl_send_message;
    @ViewInject(R.id.tv_label)
    TextView tv_label;
    @ViewInject(R.id.rl_editor)
    LinearLayout rl_editor;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_membership_name)
    TextView tv_membership_name;
    @ViewInject(R.id.tv_sales_teacher)
    TextView tv_sales_teacher;
    @ViewInject(R.id.tv_service_teacher)
    TextView tv_service_teacher;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    /**
     * The bean from the last setData call; its info holds the header fields and kid_info holds the
     * kids list.
     */
    private ClapMyParent myParent;

    private ClapDialogUtils clapDialogUtils;
    private ClapParentsDataPresenter presenter;
    private ClapParentKidsAdapter adapter;
    private ArrayList<ClapKid> kitList;
    /**
     * Account of the parent shown here. It is set in initView, returned by getID to the presenter,
     * and forwarded to the chat screen.
     */
    private String to_uniqid;

    /**
     * Starts ClapParentsDataFragmentActivity, which hosts this page, and delivers a result to the
     * caller under reqCode. The account goes under "to_uniqid_t", which initView reads from the
     * host's intent.
     */
    public static void startActivity(Activity activity, int reqCode, String account) {
        Logger.d("reqCode", reqCode + "");
        Intent intent = new Intent();
        intent.setClass(activity, ClapParentsDataFragmentActivity.class);
        intent.putExtra("to_uniqid_t", account);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited dialog views routed to onClick. Both dismiss the no-data
        // dialog; only get also reloads.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_parents_data));
    }


    @Override
    protected void assignViews(View view) {
        tv_label.setOnClickListener(this);
        rl_editor.setOnClickListener(this);
        rl_send_message.setOnClickListener(this);
        my_listview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        // Read from the host activity's intent, not from the fragment arguments, so the key must
        // match the one written by startActivity and by the host.
        to_uniqid = getActivity().getIntent().getStringExtra("to_uniqid_t");
        clapDialogUtils = new ClapDialogUtils(mContext);
        presenter = new ClapParentsDataPresenter(mContext, this);


        // Nothing is shown until the presenter calls back, so the views injected above must
        // already exist when init runs.
        presenter.init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_send_message:
                // intent is an inherited field. The account goes under "to_uniqid_t", the key
                // ClapWYChatActivity reads first.
                intent = new Intent(mContext, ClapWYChatActivity.class);
                intent.putExtra("to_uniqid_t", to_uniqid);
                startActivity(intent);
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * Taps on kid rows are ignored here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void setData(Object bean) {
        // The bean must be a ClapMyParent with a non-null info; any other type throws
        // ClassCastException at this cast.
        myParent = (ClapMyParent) bean;
        tv_name.setText(myParent.info.nick_name);
        tv_membership_name.setText(myParent.info.membership_name);
        tv_time.setText(myParent.info.membership_end_time);
        // The image URL is the shared base plus the icon path, so an icon of "a.png" loads
        // UrlBase_img + "a.png".
        String img = ClapUrlSetting.UrlBase_img + myParent.info.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options_header);
        kitList = myParent.kid_info;

        // The adapter gets the kid list, the parent's device count, the whole parent and this
        // fragment. kitList refers to the same list.
        adapter = new ClapParentKidsAdapter(mContext, myParent.kid_info, myParent.info.device_num, myParent, this);
        my_listview.setAdapter(adapter);
    }


    @Override
    public void setPackage(Object obj) {
    }

    @Override
    public String getID() {
        return to_uniqid;
    }

    @Override
    public String getUserPackageId() {
        // This page has no user package or kid id to supply, so both getters return null.
        return null;
    }

    @Override
    public String getKidUniqid() {
        return null;
    }
}
