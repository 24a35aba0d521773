/*
 * Shows kids split in two groups: up to three "master" kids in the fixed MyKid slots and every
 * "slaver" kid in a three-column grid, with both section titles taken from the same ClapKidList.
 * ClapMyKidsMyPresenter is given this fragment as its ClapIPublicData view, and setData fills the
 * screen from the loaded data. A filled slot opens ClapMyKidDataActivity for a result, and an
 * empty slot opens the add-kid screen. A RESULT_OK return reloads everything through the
 * presenter, and a help icon shows a dialog that is built once and then reused.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyKidsMyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsMyPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.MyKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_activity_my_kids_my)
public class ClapMyKidsFragmentMy extends ClapBaseFragment implements ClapIPublicData, AdapterView.OnItemClickListener {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.include_master_1)
    MyKid include_master_1;
    @ViewInject(R.id.include_master_2)
    MyKid include_master_2;
    @ViewInject(R.id.include_master_3)
    MyKid include_master_3;
    @ViewInject(R.id.iv_help)
    ImageView iv_help;
    @ViewInject(R.id.fab)
    FloatingActionButton fab;
    @ViewInject(R.id.tv_title_master)
    TextView tv_title_master;
    @ViewInject(R.id.tv_title_slaver)
    TextView tv_title_slaver;
    TextView yesBtn;
    /**
     * Slots are in display order, and after setData slot i shows master.get(i).
     */
    private MyKid[] views;
    private ClapMyKidsMyListAdapter adapter;
    private ArrayList<ClapKid> master;
    private DisplayImageOptions options;

    @Override
    protected void initView() {
        // setListener indexes this array, so it relies on initView running first.
        views = new MyKid[]{include_master_1, include_master_2, include_master_3};
        options = ImageLoaderUtil.getCircleImageOptions();
        // presenter is the inherited field; onClick and onActivityResult reload through it as
        // well.
        presenter = new ClapMyKidsMyPresenter(mContext, this);
        presenter.init();
        // The grid has three columns; the second argument, 1, is
        // StaggeredGridLayoutManager.VERTICAL.
        RecyclerView.LayoutManager mLayoutManager =
                new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        iv_help.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each listener captures its slot index. A slot counts as filled when its index is below
        // master.size(). For example, with two master kids, slots 0 and 1 open that kid's data and
        // slot 2 opens the add screen with false. The kid is picked through the view tag, which
        // setData sets to the same index.
        for (int i = 0; i < 3; i++) {
            final int finalI = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (master != null && finalI < master.size()) {
                        Intent intent = new Intent(getActivity(), ClapMyKidDataActivity.class);
                        intent.putExtra("param", master.get((int) v.getTag()).kid);
                        // The request code is 1, but onActivityResult reloads on any RESULT_OK
                        // without checking the code.
                        startActivityForResult(intent, 1);
                    } else {
                        ClapMyKidsAddOneActivity.startActivity(mContext, false);
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                initDialog();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // object must be a ClapKidList, or the cast throws.
        ClapKidList data = (ClapKidList) object;
        String master_name = data.master_name;
        String slaver_name = data.slaver_name;
        tv_title_master.setText(master_name);
        tv_title_slaver.setText(slaver_name);
        master = data.master;
        if (master != null) {
            // Only the first three master kids get a slot, and any further ones are not shown.
            // Slot i gets tag i for the click handler and an image URL made of UrlBase_img plus
            // the kid's icon path.
            for (int i = 0; i < master.size() && i < 3; i++) {
                String url = ClapUrlSetting.UrlBase_img + master.get(i).icon;
                views[i].setTag(i);
                views[i].setimg(url);
                views[i].setText(master.get(i).nick_name);
            }
        }
        ArrayList<ClapKid> slaver = data.slaver;
        // A new adapter is made on every setData call, replacing the grid's previous one.
        adapter = new ClapMyKidsMyListAdapter(getActivity(), slaver);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @ViewInject fields to the root view returned by the base class.
        x.view().inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            presenter.init();
        }
    }

    private Dialog mDialog;

    public void initDialog() {
        // The dialog and its yes button are built only on the first call, and later calls reuse
        // them. The yes button only dismisses the dialog.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialog);
            mDialog.setContentView(R.layout.dialog_my_kid_relation);
            yesBtn = (TextView) mDialog.findViewById(R.id.tv_yes);
        }
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
