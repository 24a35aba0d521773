/*
 * A template screen driven by ClapaaaPresenter and laid out through the xUtils @ContentView
 * annotation. startActivity passes a "param" string, and initView stores it and starts the
 * presenter, which reads it back through getID. onDestroy removes the presenter's handler and
 * drops the presenter. The cle and get buttons close the screen or retry the load. setData
 * forwards to the base class unchanged.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.aaa_copy)
public class ClapaaActivity extends ClapBaseActivity implements ClapaaaaInterf {


    private ClapaaaPresenter presenter;


    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapaaActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the presenter.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_text_right));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // param is the value getID returns, so it must be set before presenter.init() runs.
        param = getIntent().getStringExtra("param");

        presenter = new ClapaaaPresenter(this, this);
        presenter.init();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:        /** 取消*/
                dismissNoDataDialog();
                finish();
                break;
            // Retrying calls init() again on the same presenter instead of creating a new one.
            case R.id.get:        /** 重新请求数据 */
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }


    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }


}
