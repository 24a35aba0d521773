/*
 * Collects after-sale feedback for a single order. The order id arrives in the "param" extra and
 * is shown at the top. initView creates the presenter and calls init, which can deliver a
 * ClapAppEcalucation to setData: its name and mobile fill the labels, and its question list
 * replaces relation. Tapping the relation row opens a SpinerPopWindow listing those questions, and
 * the chosen one is written into tv_problem. Submitting calls presenter.submit, which can read the
 * typed text, the chosen problem and the order id through the getter methods.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.presenter.ClapOrderAfterSalePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 售后反馈类
 */
@ContentView(R.layout.clap_activity_order_after_sale)
public class ClapOrderAfterSaleActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd,AdapterView.OnItemClickListener {
    /**
     * onDestroy removes its handler and clears the field.
     */
    private ClapOrderAfterSalePresenter presenter;
    /**
     * The last object passed to setData.
     */
    ClapAppEcalucation data;

    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;

    /**
     * Starts out empty, so the dropdown only shows a toast until setData replaces this list with
     * data.question.
     */
    private List<String> relation = new ArrayList<String>();
    /**
     * A new window is made on each tap. onItemClick dismisses whichever window was made last.
     */
    private SpinerPopWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.removeHandler();
            presenter=null;
        }
    }
    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order_sales));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
        // Gives the submit button the same pink_1 colour as the title bar.
        rl_next.setBackgroundColor(getResources().getColor(R.color.pink_1));
    }

    @Override
    protected void assignViews() {
    }
    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // getID and getOrderId both return this same string.
        tv_order_id.setText(param);
        presenter = new ClapOrderAfterSalePresenter(this,this);
        presenter.init();

        // options is not declared in this class, so this assignment writes a field inherited from
        // ClapBaseActivity.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
        // The bottom button shows a submit label.
        tv_next.setText("提交");
    }
    private void initInfo(){
    }

    /**
     * xUtils routes clicks on these two ids here, so no listeners are set in code.
     */
    @Event({R.id.rl_next, R.id.ll_relation})
    private void btnClick(View view) {
        switch (view.getId()){
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.ll_relation:
                // setData may set relation to a null question list. Null or empty both fall
                // through to the toast asking for a refresh first.
                if (relation!=null && relation.size() > 0){
                    // This activity is passed as the item listener, so a pick lands in
                    // onItemClick.
                    pop = new SpinerPopWindow<String>(this, relation, this,iv_cover);
                    int xPos  = DensityUtil.getScreenHeight(this)- DensityUtil.dip2px(this,132);
                    Logger.d(TAG,"xpos =   " + xPos);
                    pop.showAsDropDown(iv_cover);
                }else {
                    ToastUtil.showToast(this,"请先刷新");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the list screens, cancel here also closes the screen.
            case R.id.cle://取消
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get://获取数据
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }
    @Override public String getID() {
        return param;
    }
    /**
     * The presenter must pass a ClapAppEcalucation, or the cast throws.
     */
    @Override public void setData(Object object) {
        data = (ClapAppEcalucation) object;
        relation = data.question;
        tv_number.setText(data.mobile);
        tv_name.setText(data.name);
    }

    @Event(R.id.bt_send)
    private void bntClick(View view) {
        switch (view.getId()){
            case R.id.bt_send:
                // bt_send reloads the screen data through init.
                presenter.init();
                break;
        }
    }

    /**
     * The getters read the views at call time, so submit sees the latest input.
     */
    @Override public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        return tv_problem.getText().toString();
    }

    @Override
    public String getOrderId() {
        return param;
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes relation, the same list that was handed to the popup.
        tv_problem.setText(relation.get(position));
        pop.dismiss();
    }
}
