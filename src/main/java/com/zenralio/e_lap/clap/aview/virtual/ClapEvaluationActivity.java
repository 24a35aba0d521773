/*
 * Shows the evaluation screen for one kid passed in the intent, titles it with the kid's real name
 * and returns the kid's id from getID.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.clap_activity_evalucation)
public class ClapEvaluationActivity extends ClapBaseActivity {
    private ClapKid kid;
    /**
     * Starts this screen with the kid under "kid", which initView reads.
     */
    public static void startActivity(Context context, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapEvaluationActivity.class);
        intent.putExtra("kid", kid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler and drops the reference; the null check covers a
        // presenter that was never set.
        if (presenter !=null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_evaluation));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        // Requires the "kid" extra; without it, reading real_name throws a NullPointerException.
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        settvTitleText(kid.real_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids first dismiss the no-data dialog; cle then closes the screen and get
            // retries loading through presenter.init().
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
        // Valid only after initView has read the kid.
        return kid.kid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

    @Event({R.id.my_semiQuantitativeTest_grad,R.id.my_quantitativeTest_grad})
    private void btnClick(View v){
        switch (v.getId()) {
            default:
                break;
        }
    }
}
