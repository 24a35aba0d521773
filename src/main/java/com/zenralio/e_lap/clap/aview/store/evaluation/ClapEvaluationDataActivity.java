/*
 * Opens for a product id taken from the intent, which is stored in param and served to a
 * ClapaaaPresenter created with this activity as its ClapIPublicData view. The title bar's "get"
 * and "cle" buttons are wired to this activity in setTitle. A click on "get" retries by calling
 * presenter.init(), and a click on "cle" closes the screen. onDestroy detaches the presenter's
 * handler and clears the presenter.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

public class ClapEvaluationDataActivity  extends ClapBaseActivity implements View.OnClickListener,ClapIPublicData{

    private ClapPresenter presenter;

    /**
     * Stores goods_id under the "product_id" extra, which initView reads back into param.
     */
    public static void startActivity(Context context, String goods_id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapEvaluationDataActivity.class);
        intent.putExtra("product_id",goods_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_evaluatiion_data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initView, so this guard covers a destroy that happens
        // before that point.
        if(presenter!=null)
        {
            presenter.removeHandler();
            presenter=null;
        }
    }

    @Override
    protected void setTitle() {
        // "get" and "cle" are inherited views whose clicks are routed to onClick below.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_data));
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        param=getIntent().getStringExtra("product_id");
        // The presenter is held through the ClapPresenter type; this activity only calls init and
        // removeHandler on it.
        presenter=new ClapaaaPresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }
}
