/*
 * Lets the user type a new name or remark for another user and submit it through
 * ClapChangeDataPresenter. initView reads the target id and optional title and label from the
 * intent extras. The submit button calls submit_info or submit, depending on the is_info flag.
 * When the presenter calls mFinish, the entered text is returned to the caller as the activity
 * result.
 */
package com.zenralio.e_lap.clap.aview.Contacts.remark;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.presenter.ClapChangeDataPresenter;

import tormevex.utils.ToastUtil;

/**
 * 修改备注
 * 对他人备注
 */
public class ClapChangeRemarkActivity extends ClapBaseActivity  implements View.OnClickListener {


    protected ClapChangeDataPresenter presenter;

    private String teacher_uniqid;
    private TextView tvName;
    private EditText etName;
    /**
     * title and tvname are optional extras; each one is applied only when it is non-empty.
     */
    private String title,tvname;
    private boolean is_info;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_change_data);
    }


    @Override
    protected void setTitle() {
        // The base class's get and cle views are routed here, and onClick hands them on to
        // super.onClick.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTv_rightText(getResources().getString(R.string.clap_title_text_right_submit));
        setTvRightOnClickListener(this);
    }

    @Override
    public void assignViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initView() {
        // This id is sent with every submission; the extra is not checked, so it may be null.
        teacher_uniqid=getIntent().getStringExtra("to_uniqid_t");
        presenter = new ClapChangeDataPresenter(this, this);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with at least one.
        Bundle bundle =getIntent().getExtras();
        title =bundle.getString("title");
        tvname =bundle.getString("tvname");
        // When is_info is absent it defaults to false, which selects submit over submit_info.
        is_info=bundle.getBoolean("is_info",false);

        if(!TextUtils.isEmpty(tvname))
        {
            tvName.setText(tvname);
        }

        if(!TextUtils.isEmpty(title))
        {
            settvTitleText(title);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:

                text = etName.getText().toString();
                // An empty field stops the submission before anything is sent and shows a prompt
                // instead.
                if(TextUtils.isEmpty(text)){
                    ToastUtil.showToast(this,"请输入昵称");
                    return;
                }
                if(is_info)
                {
                    presenter.submit_info(teacher_uniqid,text);
                }else {
                    presenter.submit(teacher_uniqid, text);
                }
                break;
            default:
                // All other ids, including get and cle, are handled by the base activity.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void mFinish() {
        Intent intent = new Intent();
        // text was set by the onClick that started the submission, so it holds the value the
        // presenter just sent; the caller reads it under the "date" key.
        intent.putExtra("date",text.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
