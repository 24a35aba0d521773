/*
 * Shows one message or notice in full: its title, sender, content and a trimmed send time.
 * startActivity passes the item in the intent under "news", and initView reads it back. If the
 * item is present, the views are filled at once; otherwise the presenter is asked to load it. The
 * "is_news" extra only picks the toolbar title, since both branches build the same presenter.
 */
package com.zenralio.e_lap.clap.aview.my.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.presenter.ClapMyNewsDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_news_data)
public class ClapMyNewsDataActivity extends ClapBaseActivity implements ClapIPublicData {
    @ViewInject(R.id.tv_my_title)
    TextView tv_my_title;
    @ViewInject(R.id.tv_author)
    TextView tv_author;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    private ClapMyNewsDataPresenter presenter;
    private ClapMyNews myNews;

    protected boolean isNews = false;

    /**
     * The item goes in as a serializable extra to match the getSerializableExtra read in initView.
     * No "is_news" extra is set, so a screen opened this way shows the message title.
     */
    public static void startActivity(Context context, ClapMyNews tip) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyNewsDataActivity.class);
        intent.putExtra("news",tip);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created a presenter. The
        // presenter's handler is removed before the reference is dropped.
        if(presenter!=null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        myNews = (ClapMyNews)getIntent().getSerializableExtra("news");
        isNews = getIntent().getBooleanExtra("is_news",false);
        if (isNews) {
            settvTitleText(getResources().getString(R.string.title_activity_my_new_data));
            presenter = new ClapMyNewsDataPresenter(this, this);
        } else {
            settvTitleText(getResources().getString(R.string.title_activity_my_message_data));
            presenter = new ClapMyNewsDataPresenter(this, this);
        }
        // setData ignores its argument and reads the myNews field, so passing null here is enough.
        if(myNews!=null) {
            setData(null);
        }else{
            presenter.init();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The right-hand toolbar button reloads through the presenter.
                presenter.init();
                break;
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
        // param is an inherited field, returned as-is to the presenter.
        return param;
    }

    @Override
    public void setData(Object object) {
        tv_my_title.setText(myNews.topic);
        // The sender is shown after a fixed label.
        tv_author.setText("发送人："+myNews.author);
        tv_content.setText(myNews.content);
        String time = myNews.created_time;
        // Times longer than ten characters lose their last three characters; for example, a
        // 19-character value keeps its first 16. Empty, null or shorter values show as blank.
        if(!TextUtils.isEmpty(time)&&time.length()>10){
            tv_time.setText(time.substring(0,time.length()-3));
        }else{
            tv_time.setText("");
        }

    }
}
