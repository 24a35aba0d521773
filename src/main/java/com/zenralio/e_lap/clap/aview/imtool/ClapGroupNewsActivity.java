/*
 * Takes one text and sends it as a separate IM text message to each chosen recipient. Once the
 * text box is confirmed non-empty, tv_more opens the parents list and tv_group opens the grouped
 * list, both for a result. onActivityResult reads the returned "parent_list" users, sends one
 * message per user through the IM message service, and then opens the IM home screen. setMessage
 * builds each message from the text box at send time, so the text present when the result arrives
 * is what goes out.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.constant.ClapConstInt;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

/**
 * The xUtils ContentView annotation supplies the layout, so onCreate calls no setContentView.
 */
@ContentView(R.layout.clap_activity_group_news)
public class ClapGroupNewsActivity extends ClapBaseActivity implements ClapaaaaInterf{

    /**
     * Injected by xUtils from the layout; this is the only source of the message text.
     */
    @ViewInject(R.id.et_contet)
    EditText et_contet;
    private String contet;

    /**
     * Opens this screen and passes id under "param".
     */
    public static void startActivity(Context context, String id) {
        Intent intent=new Intent();
        intent.setClass(context,ClapGroupNewsActivity.class);
        intent.putExtra("param",id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the presenter's handler and drops the reference once the screen is destroyed.
        if(presenter!=null) {
            presenter.removeHandler();
            presenter = null;
        }
    }
    @Override
    protected void setTitle() {
        // Fixed screen title; the back button and the blue bar colours follow.
        settvTitleText("群发工具");
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                send();
                break;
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
    /**
     * xUtils routes clicks on tv_more and tv_group here. Both paths refuse empty text with a
     * toast, so a picker only opens while the box holds text.
     */
    @Event(value = {R.id.tv_more,R.id.tv_group})
    private void btnClick(View view){
        switch (view.getId()){
            case R.id.tv_more:
                contet = et_contet.getText().toString();
                if(TextUtils.isEmpty(contet)){
                    ToastUtil.showToast(this,"内容不能为空");
                } else{
                    intent =new Intent(this, ClapParentsListActivity.class);
                    // The request code here is what onActivityResult matches to handle the
                    // parents-list result.
                    startActivityForResult(intent,ClapConstInt.REQUEST_PARENTS_LIST);
                }
                break;
            case R.id.tv_group:
                contet = et_contet.getText().toString();
                if(TextUtils.isEmpty(contet)){
                    ToastUtil.showToast(this,"内容不能为空");
                } else{
                    intent =new Intent(this, ExpandableListViewActivity.class);
                    // 7104 is the code that onActivityResult matches for the grouped-list result.
                    startActivityForResult(intent,7104);
                }
                break;
        }
    }
    @Override
    public String getID() {
        return param;
    }


    /**
     * Reads the text box and shows a toast when it is empty.
     */
    public void send(){
        contet = et_contet.getText().toString();
        if(TextUtils.isEmpty(contet)){
            ToastUtil.showToast(this,"内容不能为空");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // From the parents list, only users with checked set get a message; for example, four
            // returned users with two checked produce two sends.
            case ClapConstInt.REQUEST_PARENTS_LIST:
                if(resultCode==RESULT_OK){
                    ArrayList<User> userlist=(ArrayList<User>)data.getSerializableExtra("parent_list");
                    if(userlist!=null){
                        for (int i = 0; i <userlist.size() ; i++) {
                            if(userlist.get(i).checked) {
                                NIMClient.getService(MsgService.class).sendMessage(setMessage(userlist.get(i).user_uniqid), false); //指定一个会话
                            }
                        }
                    }
                    // The IM home screen opens after the loop even when the list was null and
                    // nothing was sent.
                    Intent intent=new Intent(mContext,ClapIMHomeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            // From the grouped list, every returned user gets a message, with no test of checked.
            case 7104:
                if(resultCode==RESULT_OK){
                    ArrayList<User> userlist=(ArrayList<User>)data.getSerializableExtra("parent_list");
                    if(userlist!=null){
                        for (int i = 0; i <userlist.size() ; i++) {
                            NIMClient.getService(MsgService.class).sendMessage(setMessage(userlist.get(i).user_uniqid), false); //指定一个会话
                        }
                    }
                    Intent intent=new Intent(mContext,ClapIMHomeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }

    }

    /**
     * Builds a text message to mAccount, using the session type that getSessionTypeEnum chooses
     * for that account and the text box content read at this call.
     */
    public IMMessage setMessage(String mAccount){
        return MessageBuilder.createTextMessage(mAccount, getSessionTypeEnum(mAccount), et_contet.getText().toString());
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);

    }
}
