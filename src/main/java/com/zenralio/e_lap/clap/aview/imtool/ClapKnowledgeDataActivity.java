/*
 * Shows one knowledge item in editable title and content fields and sends the content as an IM
 * text message. With an "account" extra, it builds one message for that account and returns it as
 * the "message" result. Without one, it asks the parents list for recipients and sends to each
 * checked user itself. ClapKnowledgeListActivity supplies the account and relays the returned
 * message. The static startActivity passes no account, so a screen opened that way always takes
 * the picker path.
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
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;
import com.zenralio.e_lap.clap.constant.ClapConstInt;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

@ContentView(R.layout.clap_activity_knowledge_data)
public class ClapKnowledgeDataActivity extends ClapBaseActivity implements ClapaaaaInterf{

    private String contet;
    /**
     * A null or empty value sends send down the recipient-picker path instead of returning a
     * message.
     */
    private String account;
    /**
     * Must be present in the intent, because initView reads its title and content without a null
     * check.
     */
    private ClapKnowledge knowledge;
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_contet)
    EditText et_contet;

    public static void startActivity(Context context, ClapKnowledge knowledge) {
        Intent intent=new Intent();
        intent.setClass(context,ClapKnowledgeDataActivity.class);
        intent.putExtra("knowledge",knowledge);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null) {
            presenter.removeHandler();
            presenter = null;
        }
    }
    /**
     * The right title button is labelled send and routes to onClick, which calls send.
     */
    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_knowledge));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.activity_search_send));
        setTvRightOnClickListener(this);
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
    }

    /**
     * Moving focus onto the title view keeps both EditTexts from taking focus on open. The edited
     * content is what gets sent; the title field is never read back.
     */
    @Override
    protected void initView() {
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        account=getIntent().getStringExtra("account");
        knowledge=(ClapKnowledge)getIntent().getSerializableExtra("knowledge");
        et_title.setText(knowledge.title);
        et_contet.setText(knowledge.content);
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
    @Override
    public String getID() {
        return param;
    }


    /**
     * Checks three cases in order: empty content shows a toast; no account opens the parents list;
     * otherwise the message for account is returned with RESULT_OK and the screen closes.
     */
    public void send(){
        contet = et_contet.getText().toString();
        if(TextUtils.isEmpty(contet)){
            ToastUtil.showToast(this,"内容不能为空");
        }else if(TextUtils.isEmpty(account)){
            intent =new Intent(this,ClapParentsListActivity.class);
            startActivityForResult(intent,ClapConstInt.REQUEST_PARENTS_LIST);
        }else {
            intent = new Intent();
            intent.putExtra("message", setMessage(account));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ClapConstInt.REQUEST_PARENTS_LIST:
                // Only checked users get a message, and on this path the screen stays open after
                // sending.
                if(resultCode==RESULT_OK){
                    ArrayList<User> userlist=(ArrayList<User>)data.getSerializableExtra("parent_list");
                    if(userlist!=null){
                        for (int i = 0; i <userlist.size() ; i++) {
                            if (userlist.get(i).checked) {
                                NIMClient.getService(MsgService.class).sendMessage(setMessage(userlist.get(i).user_uniqid), false); //指定一个会话
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the message from the current text box content and the session type that
     * getSessionTypeEnum gives for mAccount.
     */
    public IMMessage setMessage(String mAccount){
        return MessageBuilder.createTextMessage(mAccount, getSessionTypeEnum(mAccount), et_contet.getText().toString());
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);

    }
}
