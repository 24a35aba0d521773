/*
 * Shows one tip passed in the "tip" extra, with its topic as the screen title and its content in
 * et_content. It then calls presenter.init() at once, and the tv_right button and the dialog's
 * confirm button call init() again. The presenter receives this activity as a ClapIPublicData:
 * getID supplies the tip's id, and setData re-shows the content of the tip held here.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 贴士详情
 */
@ContentView(R.layout.clap_activity_my_tips_data)
public class ClapMyTipsDataActivity extends ClapBaseActivity implements ClapIPublicData {

    private ClapMyTipsDataPresenter presenter;
    private ClapMyTip myTip;
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_content)
    EditText et_content;

    /**
     * Builds the explicit intent that carries the tip under the "tip" key, which initView reads
     * back.
     */
    public static void startActivity(Context context,ClapMyTip myTip) {
        Intent intent = new Intent();
        intent.setClass(context,ClapMyTipsDataActivity.class);
        intent.putExtra("tip", myTip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.removeHandler();
            presenter=null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_activity_my__tips_add));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        myTip = (ClapMyTip) getIntent().getSerializableExtra("tip");
        if(myTip!=null){
            settvTitleText(getResources().getString(R.string.title_activity_my__tips_edit));
            // Replaces the title set on the previous line, so the topic is what shows.
            settvTitleText(myTip.topic);
            et_content.setText(myTip.content);
        }
        presenter=new ClapMyTipsDataPresenter(this,this);
        // The load starts as soon as the screen opens, with no user action needed.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                presenter.init();
                break;
            //对话框   点击取消
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            //对话框    点击确定
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return myTip.tip_id;
    }

    @Override
    public void setData(Object o) {
        // The argument is ignored; the text comes from the tip received in the intent.
        et_content.setText(myTip.content);
    }
}
