/*
 * Shows a form for one delivery address (consignee name, phone, region and street), either blank
 * or filled from a ClapAddressData passed in the "address" extra, and hands it to
 * ClapAddressAddPresenter to save. The presenter is created in initView and cleared in onDestroy,
 * and the click handlers and setData all reach it through that field. Through the ClapIAddressAdd
 * methods the presenter can read the field texts and the id being edited, set the region text, and
 * call mFinish to close the screen with RESULT_OK.
 */
package com.zenralio.e_lap.clap.aview.my.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressAdd;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.listener.NoDoubleClickListener;
import com.zenralio.e_lap.clap.presenter.ClapAddressAddPresenter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapAddressAddActivity extends ClapBaseActivity implements View.OnClickListener, ClapIAddressAdd {

    @ViewInject(R.id.consignee_buyer)
    EditText consignee_buyer;
    @ViewInject(R.id.consignee_phone)
    EditText consignee_phone;
    @ViewInject(R.id.consignee_area)
    TextView consignee_area;
    @ViewInject(R.id.consignee_address)
    EditText consignee_address;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.order_info_layout)
    LinearLayout order_info_layout;

    private ClapAddressAddPresenter presenter;
    private ClapAddressData address;

    /**
     * Starts for a result so the caller gets the RESULT_OK that mFinish sets; a null info opens an
     * empty form, because initView then skips setData.
     */
    public static void startActivity(Activity activity, int reqCode, ClapAddressData info) {
        Logger.d("reqCode", "" + reqCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapAddressAddActivity.class);
        intent.putExtra("address", info);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_address_new);
        // Fills the @ViewInject fields, so it must come after setContentView, which inflates the
        // layout that holds those ids.
        x.view().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy before initView created the presenter, and nulling the field
        // keeps a second pass from cleaning up twice.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_address_new));
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void assignViews() {
        // The listener reads presenter only when tapped, so the presenter only has to exist by the
        // first tap, not when the listener is attached.
        consignee_area.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.createDialog(1);
            }
        });
        rl_next.setOnClickListener(this);
        rl_next.setBackgroundColor(getResources().getColor(R.color.pink_1));
        tv_next.setText(getResources().getString(R.string.clap_title_right_save));
    }

    @Override
    protected void initView() {
        presenter = new ClapAddressAddPresenter(this, this);
        // A null extra marks a new address; address stays null, so getID returns an empty string.
        address = (ClapAddressData) getIntent().getSerializableExtra("address");
        if (address != null)
            setData(address);
    }

    @Override
    public void onClick(View v) {
        // Both the save bar and the get button submit, and get first closes the no-data dialog;
        // cle finishes with no result, so the caller sees RESULT_CANCELED and does not reload.
        switch (v.getId()) {
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.submit();
                break;
        }
    }

    /**
     * The region text is a plain join with no separator, so province "A", city "B" and area "C"
     * show as "ABC"; the three parts are also copied to the presenter, and presenter must already
     * be built.
     */
    public void setData(ClapAddressData address) {
        consignee_buyer.setText(address.name);
        consignee_phone.setText(address.mobile);
        consignee_area.setText(address.province + address.city + address.area);
        consignee_address.setText(address.address);
        presenter.province = address.province;
        presenter.city = address.city;
        presenter.area = address.area;
    }

    @Override
    public void setInfo(ClapAddressData userInfo) {

    }

    @Override
    public void setCity(String city) {
        // Replaces the whole region text with the given string, including any text set earlier by
        // setData.
        consignee_area.setText(city);
    }

    @Override
    public void setCompanyType(String companyType) {

    }

    @Override
    public String getName() {
        return consignee_buyer.getText().toString();
    }

    @Override
    public String getPhone() {
        return consignee_phone.getText().toString();
    }

    @Override
    public String getCompanyType() {
        return null;
    }

    @Override
    public String getAddressData() {
        return consignee_address.getText().toString();
    }

    /**
     * Returns the region text; the street line comes from getAddressData instead.
     */
    @Override
    public String getAddress() {
        return consignee_area.getText().toString();
    }

    @Override
    public ClapAddressData getAddressInfo() {
        return null;
    }

    @Override
    public String getID() {
        // An empty string, not null, stands for an address that has not been saved yet.
        return address != null ? address.add_id : "";
    }

    @Override
    public void mFinish() {
        intent = new Intent();
        // The address list reloads only on RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
