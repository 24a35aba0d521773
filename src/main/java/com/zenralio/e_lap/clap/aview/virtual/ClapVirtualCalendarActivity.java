/*
 * Passes a "param" string to ClapaaaPresenter and shows the title with a back button.
 * startActivity stores the string as the "param" extra, initView reads it back, and getID hands it
 * to the presenter before init runs. setData only defers to the base class, and onClick handles
 * just the no-data dialog's close and retry buttons.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.aaa_copy)
public class ClapVirtualCalendarActivity extends ClapBaseActivity implements ClapaaaaInterf {


    /**
     * Set in initView and released in onDestroy after removeHandler.
     */
    private ClapaaaPresenter presenter;

    public static void startActivity(Context context,String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapVirtualCalendarActivity.class);
        intent.putExtra("param",param);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Read before the presenter is built, because the presenter gets it through getID.
        param=getIntent().getStringExtra("param");
        presenter = new ClapaaaPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // Only the no-data dialog's buttons are handled; cle closes the screen and get retries
        // init.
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


    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // The object is not kept; only the base class handles it.
        super.setData(object);
    }






}
