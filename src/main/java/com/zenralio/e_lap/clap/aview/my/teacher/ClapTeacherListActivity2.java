/*
 * Lets the user pick a teacher from a list and either hand the teacher id to the presenter or send
 * the teacher as an IM card. startActivity launches it for a result with an optional account.
 * ClapTeacherListPresenter2 loads in initView and answers either with setAdapter, which shows the
 * list, or setTeacher, which shows a single teacher header and saves that id. A row tap asks for
 * confirmation. With no account, the chosen id goes to presenter.push and is saved under
 * "to_uniqid_t". With an account, a custom IM message carrying the teacher is returned to the
 * caller.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherListPresenter2;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;

import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapTeacherListActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapITeacherListActivity2, AdapterView.OnItemClickListener {

    private ClapDialogUtils clapDialogUtils;
    private ClapTeacherListPresenter2 presenter;
    private ArrayList<ClapTeacher> mList;
    private ClapTeacherAdapter2 adapter;

    private ImageView ivHeader;
    private TextView tvType;
    private TextView tvName;
    private LinearLayout llType;

    private TextView tv_type;
    private ListView myListview;

    private String account;
    private int index;


    /**
     * reqCode comes back to the caller's onActivityResult. An empty or null account selects the
     * push branch on confirm.
     */
    public static void startActivity(Activity activity, int reqCode, String account) {
        Logger.d("reqCode", "" + reqCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapTeacherListActivity2.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_list);
        setActivityExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_list));
        setIvRight(true, R.drawable.clap_clap_bar_search);
        setIvRightOnClickListener(this);
    }

    @Override
    public void assignViews() {
        llType = (LinearLayout) findViewById(R.id.ll_type);
        // The single-teacher header starts hidden; setTeacher shows it and hides the list, and
        // setAdapter does the reverse.
        llType.setVisibility(View.GONE);
        llType.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        // tvType and tv_type both point at R.id.tv_type.
        tvType = (TextView) findViewById(R.id.tv_type);
        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        presenter = new ClapTeacherListPresenter2(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // The load starts before clapDialogUtils exists; the dialog is needed only once a row is
        // tapped.
        presenter.init();
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Opens teacher search with an empty starting string.
                ClapTeacherSearchActivity.startActivity(this, "");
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
    public void setAdapter(ArrayList<ClapTeacher> list) {
        mList = list;
        llType.setVisibility(View.GONE);
        myListview.setVisibility(View.VISIBLE);
        if (adapter == null) {
            // The adapter gets mHandler, whose handleMessage ignores every message.
            adapter = new ClapTeacherAdapter2(this, mHandler, mList);
            myListview.setAdapter(adapter);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTeacher(ClapTeacher lapTeacher) {
        llType.setVisibility(View.VISIBLE);
        myListview.setVisibility(View.GONE);
        tv_type.setText("取消绑定");
        tvName.setText(lapTeacher.real_name);
        String img = ClapUrlSetting.UrlBase_img + lapTeacher.icon;
        ImageLoaderUtil.displayImage(img, ivHeader, options);

        // Saves the shown teacher's id in user preferences under "to_uniqid_t", the same key the
        // push branch writes.
        SP.saveUserInfo(this,"to_uniqid_t",lapTeacher.teacher_uniqid);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        initDialogDelete(position);
    }

    /**
     * Circle avatar options, set in initView and used by setTeacher.
     */
    private DisplayImageOptions options;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Builds a custom IM message addressed to account, with the session type from
     * getSessionTypeEnum. The attachment carries the name followed by "老师", the teacher id and the
     * icon path, and its describe text is the message content.
     */
    public IMMessage setMessage(ClapTeacher teacher) {
        ClapTeacherAttachment attachment = new ClapTeacherAttachment();
        attachment.setTitle(teacher.real_name + "老师");
        attachment.setTeacher_uniqid(teacher.teacher_uniqid);
        attachment.setImage(teacher.icon);
        return MessageBuilder.createCustomMessage(
                account, getSessionTypeEnum(account),
                attachment.describe,
                attachment);
    }


    /**
     * index is the tapped row position into mList, final so the listener can use it. The row it
     * names is the one in mList when the user confirms.
     */
    public void initDialogDelete(final int index) {
        clapDialogUtils.initDialogSure("确认发送？",
                "发送", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Both branches close the dialog and finish the page. Only this branch
                        // calls the presenter; the other returns RESULT_OK with the built message
                        // under "message".
                        if (TextUtils.isEmpty(account)) {
                            presenter.push(mList.get(index).teacher_uniqid);
                            //设置老师的id
                            SP.saveUserInfo(ClapTeacherListActivity2.this, "to_uniqid_t", mList.get(index).teacher_uniqid);
                            clapDialogUtils.dismissDialog();
                            ClapTeacherListActivity2.this.finish();
                        } else {
                            intent = new Intent();
                            intent.putExtra("message", setMessage(mList.get(index)));
                            setResult(RESULT_OK, intent);
                            clapDialogUtils.dismissDialog();
                            ClapTeacherListActivity2.this.finish();
                        }
                    }
                });
    }
}
