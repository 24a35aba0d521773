/*
 * Shows the cart lines that ClapCartListPresenter hands to setAdapter, and the adapter routes each
 * line's plus, minus, delete and check clicks back here. A change or delete does not touch the
 * list at once: it records index and new_num, then calls the presenter, and the list only changes
 * when setProduct_num or deleteProduct run, reading those same two fields. The total is worked out
 * again from the checked lines after each such change. Submitting goes to the presenter, and
 * toNext opens the order screen.
 */
package com.zenralio.e_lap.clap.aview.store.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapCartAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductCart;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.presenter.ClapCartListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 购物车: lists the cart, changes a line's quantity or deletes it on the server, totals the checked
 * lines and settles them into an order that ClapOrderWaitActivity takes.
 */
@ContentView(R.layout.clap_activity_product_cart)
public class ClapProductCartActivity extends ClapBaseActivity implements ClapIProductCart {

    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.tv_price_all)
    TextView tv_price_all;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;

    private ClapCartListPresenter presenter;
    private ClapCartAdapter adapter;
    /**
     * Empty until setAdapter, so the total is ￥0 before the data arrives.
     */
    private ArrayList<ClapCartList> mList = new ArrayList<>();
    /**
     * The line whose update or delete request is under way, and the quantity asked for it.
     */
    private int index;
    private int new_num;

    public static void startActivity(Activity activity, String param) {
        Intent intent = new Intent(activity, ClapProductCartActivity.class);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        settvTitleText("购物车");
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // param is inherited; getID returns it to the presenter.
        param = getIntent().getStringExtra("param");
        presenter = new ClapCartListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            presenter.submit();
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The list must hold ClapCartList items; the method always returns null.
        mList = (ArrayList<ClapCartList>) list;
        adapter = new ClapCartAdapter(this, mList);
        adapter.setOnAddNum(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button's tag holds its line's position in mList.
                change((Integer) v.getTag(), 1);
            }
        });
        adapter.setOnSubNum(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change((Integer) v.getTag(), -1);
            }
        });
        adapter.setOnDelete(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (Integer) v.getTag();
                // Only index matters for a delete: getCart_id and deleteProduct read it.
                new_num = mList.get(index).product_num;
                presenter.deleteCart();
            }
        });
        adapter.setOnChecked(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check state is kept on the item itself, so the total follows it at once.
                mList.get((Integer) buttonView.getTag()).checked = isChecked;
                setPriceAll();
            }
        });
        listview.setAdapter(adapter);
        setPriceAll();
        return null;
    }

    /**
     * Asks the server for the line's quantity plus step; a line never goes below one.
     */
    private void change(int position, int step) {
        // Example: a line at quantity 1 with step -1 would reach 0, which is below 1, so no
        // request is sent.
        if (mList.get(position).product_num + step < 1) {
            return;
        }
        index = position;
        new_num = mList.get(position).product_num + step;
        presenter.updateCart();
    }

    private void setPriceAll() {
        // Example: checked lines of 2 × 3.5 and 1 × 10 give 17; unchecked lines add nothing.
        float price_all = 0;
        for (ClapCartList item : mList) {
            if (item.checked) {
                price_all += item.product_price * item.product_num;
            }
        }
        tv_price_all.setText("￥" + DensityUtil.getDecimal(price_all));
    }

    @Override
    public ArrayList<ClapCartList> getList() {
        return mList;
    }

    @Override
    public int getProduct_num() {
        return new_num;
    }

    @Override
    public int getCart_id() {
        // Reads the line recorded by the last change or delete click.
        return mList.get(index).car_id;
    }

    @Override
    public void setProduct_num() {
        // Applies the quantity that was asked for to the recorded line, then redraws and retotals.
        mList.get(index).product_num = new_num;
        adapter.notifyDataSetChanged();
        setPriceAll();
    }

    @Override
    public void deleteProduct() {
        // Removes the recorded position, so later lines move up by one.
        mList.remove(index);
        adapter.notifyDataSetChanged();
        setPriceAll();
    }

    @Override
    public void toNext(ClapOrderInfo orderInfo) {
        ClapOrderWaitActivity.startActivity(this, orderInfo);
    }

    @Override
    public String getID() {
        return param;
    }

    /**
     * This and loadMoreComplete do nothing on this screen.
     */
    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean isMore) {
    }
}
