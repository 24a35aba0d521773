/*
 * Lists the saved addresses and lets the user pick one, add one, or edit, delete or set as default
 * the one chosen through a popup. ClapAddressListPresenter loads the data and passes it to
 * setAdapter, which replaces mList and binds it to the list view. The index field records which
 * row was tapped or which row's edit icon was pressed, and the popup actions, getID and mFinish
 * all read it. Add and edit open ClapAddressAddActivity for a result, and any RESULT_OK reloads
 * the list through presenter.init. Tapping a row returns that address to the caller.
 */
package com.zenralio.e_lap.clap.aview.my.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapAddressListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAddressList;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.presenter.ClapAddressListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyListView;

public class ClapAddressListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIAddressList, AdapterView.OnItemClickListener {
    @ViewInject(R.id.my_listview)
    MyListView my_listview;
    private ClapAddressListAdapter adapter;
    /**
     * setAdapter replaces this list wholesale, so index is a position that is only valid until the
     * next reload.
     */
    private ArrayList<ClapAddressData> mList = new ArrayList<>();
    private TextView tvNext;
    private RelativeLayout rlNext;
    /**
     * Set by a row tap or by the tag of an edit icon, and read by getID, the edit action and
     * mFinish; it starts at 0.
     */
    private int index;
    private ClapDialogUtils clapDialogUtils;

    // popuwindows
    private PopupWindow popwindow;
    private View popupWindow_view;
    private ClapAddressListPresenter presenter;

    /**
     * A plain start, so the result that mFinish sets is not delivered to anyone.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClapAddressListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller that uses this variant receives the chosen address in the "address" extra with
     * RESULT_OK.
     */
    public static void startActivity(Activity activity, int reqCode) {
        Logger.d("reqCode", "" + reqCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapAddressListActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activit_address_list);
        x.view().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_address_list));
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void assignViews() {
        tvNext = (TextView) findViewById(R.id.tv_next);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);
        my_listview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClapAddressListPresenter(this, this);
        tvNext.setText(getResources().getString(R.string.clap_title_my_address_new));
        // The same init call runs on retry and after a RESULT_OK from the add screen, so it is the
        // single reload path.
        presenter.init();
        clapDialogUtils = new ClapDialogUtils(this);
        getPopup();
    }

    @Override
    public String getID() {
        // Requires index to be a valid position in mList; with an empty list, get throws.
        return "" + mList.get(index).add_id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Add and edit both use request code 0, because onActivityResult ignores the code
                // and reloads on any RESULT_OK.
                ClapAddressAddActivity.startActivity(this, 0, null);
                break;
            case R.id.tv_edit:
                ClapAddressAddActivity.startActivity(this, 0, mList.get(index));
                popwindow.dismiss();
                break;
            case R.id.iv_edit:
                Object tag = v.getTag();
                // Only an Integer tag is accepted; any other tag leaves index unchanged and shows
                // no popup. The popup opens below the icon, shifted 10dp left and 5dp up, with
                // dip2px converting dp to pixels.
                if (tag != null && tag instanceof Integer) {
                    index = ((int) tag);
                    if (popwindow != null) {
                        popwindow.showAsDropDown(v, -DensityUtil.dip2px(this, 10), -DensityUtil.dip2px(this, 5));
                    }
                }
                break;
            case R.id.tv_delete:
                // Deletion waits for confirmation: presenter.delete runs only from the dialog's
                // confirm button.
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.tv_choose:
                popwindow.dismiss();
                presenter.defaultAddress();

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
    public void setData(Object object) {
        super.setData(object);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList.clear();
        mList = (ArrayList<ClapAddressData>) list;
        // The adapter is built once, on the first load, and this activity is registered as its
        // listener; later loads swap in the new list and refresh the view.
        if (adapter == null) {
            adapter = new ClapAddressListAdapter(this, mList);
            my_listview.setAdapter(adapter);
            adapter.setOnListener(this);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row picks that address and closes the screen right away.
        index = position;
        mFinish();
    }

    @Override
    public void mFinish() {
        // On an empty list no result is set, so the caller sees RESULT_CANCELED.
        if (mList.size() > 0) {
            intent = new Intent();
            intent.putExtra("address", mList.get(index));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * The popup is built once in initView and reused for every row, and its three buttons send
     * their clicks to onClick.
     */
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_address_choose, null, false);
        TextView tv_choose = (TextView) popupWindow_view.findViewById(R.id.tv_choose);
        TextView tv_edit = (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        tv_choose.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Focusable so the popup receives key events; outside touches close it, and setting a
        // non-null background lets that outside-touch dismissal work.
        popwindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming Back here closes only the popup, so the activity itself does not also
                // go back.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup content closes it; returning false leaves the event
                // unconsumed.
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any successful add or edit, whatever the request code.
        if (resultCode == RESULT_OK)
            presenter.init();
    }

    public void initDialogDelete() {

        // Only a confirm listener is supplied; it calls delete on the presenter and then closes
        // the dialog.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }
}
