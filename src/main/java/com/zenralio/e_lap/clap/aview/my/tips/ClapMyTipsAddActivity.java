/*
 * Shows a form for a tip's title and content in one of three modes, chosen by the "tip" and
 * "is_edit" intent extras: a new tip, an existing tip being edited, or an existing tip shown
 * read-only. The title-bar save button and the dialog's confirm button both call presenter.init().
 * The presenter receives this activity as a ClapTipsAdd, whose getters report the typed title and
 * content, the tip id and whether the tip is new. A setData callback ends the screen through
 * mFinishResult, and onDestroy drops the presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapTipsAdd;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsAddPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 贴士添加
 */
@ContentView(R.layout.clap_activity_my_tips_add)
public class ClapMyTipsAddActivity extends ClapBaseActivity implements ClapTipsAdd {

    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_content)
    EditText et_content;
    private ClapMyTipsAddPresenter presenter;
    private ClapMyTip myTip;
    /**
     * Stays "" for a new tip, because only initView fills it from a passed tip; getID returns it
     * as is.
     */
    private String tip_id="";
    /**
     * Reported by getIsAdd; it turns false only when a "tip" extra was passed.
     */
    private boolean isAdd=true;
    /**
     * The initializer is overwritten in initView with a default of false, so a tip passed without
     * "is_edit" opens read-only.
     */
    private boolean is_edit=true;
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
        // Null when the caller passes no "tip" extra, which selects add mode below.
        myTip = (ClapMyTip) getIntent().getSerializableExtra("tip");
        is_edit=getIntent().getBooleanExtra("is_edit",false);
        if(myTip!=null){
            if(is_edit){
                settvTitleText(getResources().getString(R.string.title_activity_my__tips_edit));
                setTv_rightText(getResources().getString(R.string.clap_title_right_save));
                // Only edit and add modes get a save action; read-only mode registers no
                // right-side listener, so tv_right never reaches onClick there.
                setTvRightOnClickListener(this);
            }else{
                settvTitleText(getResources().getString(R.string.title_activity_my__tips_data));
                et_title.setEnabled(false);
                et_content.setEnabled(false);
            }
            et_title.setText(myTip.topic);
            et_content.setText(myTip.content);
            tip_id=myTip.tip_id;
            isAdd=false;
        }else{
            setTv_rightText(getResources().getString(R.string.clap_title_right_save));
            setTvRightOnClickListener(this);
        }
        // Created after the mode fields are set, so the getters already answer for the chosen
        // mode.
        presenter=new ClapMyTipsAddPresenter(this,this);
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
        return tip_id;
    }

    @Override
    public void setData(Object o) {
        // The argument is ignored; any callback closes the screen.
        mFinishResult();
    }

    @Override
    public String gettitle() {
        return et_title.getText().toString();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public String getTipId() {
        // Reads the tip directly, giving "" in add mode, the same value getID returns once
        // initView has run.
        return myTip!=null?myTip.tip_id:"";
    }

    @Override
    public boolean getIsAdd() {
        return isAdd;
    }
}
