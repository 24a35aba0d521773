/*
 * Form for booking or editing a member's activity reservation. initView takes an optional existing
 * action and a user id from the intent, starts the presenter, and pre-fills the fields when
 * editing. setData stores the activity list that the presenter loads, and tapping the name field
 * opens it as a dropdown. A pick records the activity id and whether payment must be confirmed.
 * The confirm button validates the inputs in a fixed order before calling presenter.submit, and
 * the presenter reads the form back through the getter methods.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipActionAdd;
import com.zenralio.e_lap.clap.bean.ClapVipAction;
import com.zenralio.e_lap.clap.bean.ClapVipActionInfo;
import com.zenralio.e_lap.clap.presenter.ClapVipActionAddPresenter;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowVipAction;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

@ContentView(R.layout.clap_activity_vip_add_action)
public class ClapVipAddActionActivity extends ClapBaseActivity implements ClapVipActionAdd,AdapterView.OnItemClickListener{
    @ViewInject(R.id.et_action_name)
    EditText et_action_name;
    @ViewInject(R.id.et_action_name_line)
    View et_action_name_line;
    @ViewInject(R.id.et_adult_num)
    EditText et_adult_num;
    @ViewInject(R.id.et_child_num)
    EditText et_child_num;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.check_box)
    CheckBox check_box;
    @ViewInject(R.id.ll_check_box)
    LinearLayout ll_check_box;

    private ClapVipActionAddPresenter presenter;
    SpinerPopWindowVipAction pop;

    private ClapVipActionInfo clapVipActionInfo;
    private ClapVipAction action;
    private String user_id;
    private ArrayList<ClapVipAction> actionList;
    private String action_id;
    /**
     * Mirrors the payment check box and is reset whenever a new activity is picked.
     */
    boolean checked = false;
    /**
     * True while the picked activity requires payment and the confirmation check box is shown.
     */
    boolean is_show = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.activity_vip_action_activity_name));
        setNaviLeftBackOnClickListener();
        tv_next.setText("确认预约");
    }

    @Override
    protected void assignViews() {
        // The payment row stays hidden until onItemClick picks an activity whose is_pay is "1".
        ll_check_box.setVisibility(View.GONE);
        is_show = false;
        if (check_box != null){
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                    checked = ischecked;
                }
            });
        }
    }

    @Override
    protected void initView() {
        // The action extra is present only when an existing reservation is being edited; without
        // it the form starts empty.
        action = (ClapVipAction) getIntent().getSerializableExtra("ction_data");
        user_id = getIntent().getStringExtra("user_id");
        presenter = new ClapVipActionAddPresenter(this,this);
        presenter.init();

        if (action != null){
            et_action_name.setText(action.product_name + "\n"
                    + action.start_time + "\n"+ action.activity_address);

            et_adult_num.setText(action.adult_num);
            et_child_num.setText(action.child_num);
            et_content.setText(action.content);
            // Seeds the selected id, so the edit flow passes validation without a new pick from
            // the dropdown.
            action_id = action.activity_id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel in the no-data dialog closes the whole screen, while the retry button reloads
            // through the presenter.
            case R.id.cle://Tools_Dialog
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get://点击获取按钮
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        clapVipActionInfo = (ClapVipActionInfo) object;
        // The dropdown on the name field is built from this list.
        actionList = clapVipActionInfo.data;

    }

    @Event({R.id.rl_next,R.id.et_action_name})
    private void onbtn(View view ) {
        switch (view.getId()){
            case R.id.rl_next:
                // Checks run in order: payment confirmation first, then activity, adult count and
                // child count. Each failure shows a toast and stops.
                if (is_show && !checked){
                    ToastUtil.showToast(this,"该活动需付款");
                    return;
                }
                if (TextUtils.isEmpty(getActionID())){
                    ToastUtil.showToast(this,"请选择活动");
                    return;
                }
                if (TextUtils.isEmpty(getAdultNum())){
                    ToastUtil.showToast(this,"请输入大人数量");
                    return;
                }
                if (TextUtils.isEmpty(getChildNume())){
                    ToastUtil.showToast(this,"请输入宝宝数量");
                    return;
                }
                // Passes true when no existing action came with the intent, meaning a new booking,
                // and false when editing.
                presenter.submit(action == null);

                break;
            case R.id.et_action_name:
                pop = new SpinerPopWindowVipAction(this,actionList,this,et_action_name);
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(et_action_name);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup opened from the name field is closed before the selection is applied.
        pop.dismiss();
        action_id = actionList.get(position).activity_id;
        et_action_name.setText(actionList.get(position).product_name + "\r\n" + actionList.get(position).start_time + "\r\n" + actionList.get(position).activity_address);
        // The check box is cleared on every pick, so confirming payment for one activity does not
        // carry over to another.
        check_box.setChecked(false);
        checked = false;
        // For example, picking an activity with is_pay "1" sets is_show true while checked is
        // false, so submit shows the payment toast until the box is ticked.
        if ("1".equals(actionList.get(position).is_pay)) {
            ll_check_box.setVisibility(View.VISIBLE);
            is_show = true;
        }else {
            ll_check_box.setVisibility(View.GONE);
            is_show = false;
        }
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public String getActionID() {
        return action_id;
    }

    @Override
    public String getActionName() {
        return et_action_name.getText().toString();
    }

    @Override
    public String getAdultNum() {
        return et_adult_num.getText().toString();
    }

    @Override
    public String getChildNume() {
        return et_child_num.getText().toString();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public String getUpdateId() {
        // Taken from the action passed in the intent, not from the form fields.
        return action.update_id;
    }

    @Override
    public String getIsPay() {
        // Encodes the payment confirmation as "1" when ticked and "0" otherwise.
        return checked?"1":"0";
    }


}
