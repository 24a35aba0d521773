/*
 * Screen opened through the static startActivity helper, which puts a "param" string into the
 * intent. initView reads it back, builds the presenter and starts loading, and the presenter gets
 * the value through getID.
 */
package com.zenralio.e_lap.clap.aview.topic;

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
public class ClapTopicCommentsMoreActivity extends ClapBaseActivity implements ClapaaaaInterf {

    private ClapaaaPresenter presenter;

    /**
     * Puts the value under "param", the same key initView reads, so the caller does not need to
     * build the intent itself.
     */
    public static void startActivity(Context context,String param){
        Intent intent = new Intent();
        intent.setClass(context, ClapTopicCommentsMoreActivity.class);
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
        // Detaches the presenter's handler before the activity goes away, so late replies are
        // dropped.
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
        // Stores the extra in the inherited param field, so it must run before the presenter is
        // created and asks for getID.
        param =  getIntent().getStringExtra("param");
        presenter=new ClapaaaPresenter(this,this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle closes the screen from the no-data dialog; get dismisses the dialog and reloads.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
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
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // Data handling is left entirely to the base class.
        super.setData(object);
    }
}
