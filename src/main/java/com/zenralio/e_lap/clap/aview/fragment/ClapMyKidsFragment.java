/*
 * Lists the user's kids in a ListView and, on a tap, opens either ZyAraMainActivity or
 * ClapMyKidDataActivity for that kid. The rows come from the host activity's "kids_list" extra
 * when it is non-empty, and otherwise from ClapMyKidsPresenter, which is given this fragment as
 * its ClapIPublicList view. setAdapter stores the rows in allList, which onItemClick later indexes
 * by position. The "is_ara" extra, true when absent, chooses which screen a tap opens.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapKidsAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.main.ZyAraMainActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsPresenter;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;

@ContentView(R.layout.clap_activity_my_kids)
public class ClapMyKidsFragment extends ClapBaseFragment implements ClapIPublicList, AdapterView.OnItemClickListener{
    private ClapMyKidsPresenter presenter;
    @ViewInject(R.id.my_listview)
    ListView recyclerView;
    private ClapKidsAdapter kidsAdapter;
    private ArrayList<ClapKid> allList;
    private boolean isAra=true;
    private ArrayList<ClapKid> list;
    @Override
    public void assignViews(View view) {
        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button opens the add-kid screen, passing true as its flag.
                ClapMyKidsAddOneActivity.startActivity(mContext,true);
            }
        });
        recyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        presenter=new ClapMyKidsPresenter(mContext,this);
        ClapMyKidsActivity activity = (ClapMyKidsActivity)getActivity();
        // A null or empty extra falls through to presenter.init() instead of showing an empty
        // list.
        list = (ArrayList<ClapKid>) getActivity().getIntent().getSerializableExtra("kids_list");
        isAra = getActivity().getIntent().getBooleanExtra("is_ara", true);
        if(list!=null&&list.size()>0){
            setAdapter(list);
        }else{
            presenter.init();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(presenter!=null){
                presenter.init();
            }
        } else {// 相当于Fragment的onPause
            //如果这个页面已经Visible
            if (isVisible) {
                // 中断轮询
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Both ids close the no-data dialog; get also retries the load through the presenter.
        switch (v.getId()){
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
    public <T> T setAdapter(ArrayList<T> list) {
        // The rows are kept for onItemClick. The adapter is built on the first call, and later
        // calls swap its list and notify, so the ListView keeps a single adapter. The method
        // always returns null.
        allList= (ArrayList<ClapKid>) list;
        if (kidsAdapter == null) {
            kidsAdapter = new ClapKidsAdapter(mContext, allList);
            recyclerView.setAdapter(kidsAdapter);
        } else {
            kidsAdapter.setList(allList);
            kidsAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(isAra){
            // With isAra set, the kid is wrapped in a ClapBabyBeanWaiBao whose userId and deviceId
            // copy that bean's own user_uniqid and device_num fields. The bean is serialized to
            // JSON for the "cur_baby" extra, and the "update_home" flag is stored in SP.
            ClapPost.ClapBabyBeanWaiBao sss=new ClapPost.ClapBabyBeanWaiBao();
            sss.userId=sss.user_uniqid;
            sss.deviceId=sss.device_num;
            sss.name=allList.get(position).nick_name;
            sss.moonAge=allList.get(position).month;
            sss.childrenId=allList.get(position).kid;
            String bb= FastJSONHelper.serialize(sss);
            Logger.d(TAG, bb);
            intent = new Intent(mContext, ZyAraMainActivity.class);
            intent.putExtra("cur_baby", bb);
            SP.setParam(mContext,"update_home", true);
        }else{
            intent = new Intent(mContext, ClapMyKidDataActivity.class);
        }
        // Both branches put the kid id under "param", the name ClapMyKidDataActivity reads.
        intent.putExtra("param", allList.get(position).kid);

        startActivity(intent);
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

}
