/*
 * Lists shipping addresses as rows showing province, city and area together, the street address,
 * the recipient's name and phone, and an edit icon. The edit icon carries its row position as a
 * tag and fires the click listener supplied through setOnListener. The constructor also builds,
 * once, a dialog offering choose, edit and delete options.
 */
package com.zenralio.e_lap.clap.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapAddressData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收货地址管理列表 Adapter
 */
public class ClapAddressListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClapAddressData> mList;
    private boolean mIsEditor = true;
    private String addressId = "1";
    private int mIndex = -1;
    private View.OnClickListener listener;
    private Dialog mDialog;

    public ClapAddressListAdapter(Context context, List<ClapAddressData> list) {
        super();
        mContext = context;
        mList = list;
        initDialog();

    }

    /**
     * getView attaches the listener on every bind, so only rows bound after this call use it.
     */
    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates dialog_address_choose into a Dialog with the dialog style and points its three
     * option views at the listener field as it stands when this runs.
     */
    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(R.layout.dialog_address_choose);
        TextView tv_choose = (TextView) mDialog.findViewById(R.id.tv_choose);
        TextView tv_edit = (TextView) mDialog.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) mDialog.findViewById(R.id.tv_delete);
        tv_choose.setOnClickListener(listener);
        tv_edit.setOnClickListener(listener);
        tv_delete.setOnClickListener(listener);
    }

    public void setList(List<ClapAddressData> list) {
        mList = list;
    }

    public List<ClapAddressData> getList() {
        return mList;
    }

    public void setIndex(int i) {
        mIndex = i;
    }

    /**
     * Switching mode also puts any index set through setIndex back to its initial -1.
     */
    public void setEditor(boolean flag) {
        mIsEditor = flag;
        mIndex = -1;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        this.addressId = defaultAddressId;
    }

    /**
     * Reassigned on every getView call before use, so it carries nothing from one row to the next.
     */
    private ViewHolder viewHolder;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clap_item_address_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The three parts are joined with no separator, so "A", "B", "C" shows as "ABC", and a
        // null part prints as the text "null".
        viewHolder.tv_address.setText(mList.get(position).province + mList.get(position).city + mList.get(position).area);
        viewHolder.tv_address_deta.setText(mList.get(position).address);
        viewHolder.tv_name.setText(mList.get(position).name);
        viewHolder.tv_phone.setText(mList.get(position).mobile);
        // The position tag lets the shared listener tell which row's icon was tapped. It is reset
        // on every bind because icons are reused across rows.
        viewHolder.iv_edit.setTag(position);
        viewHolder.iv_edit.setOnClickListener(listener);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_address)
        TextView tv_address;  // 省 市 区
        @ViewInject(R.id.tv_address_deta)
        TextView tv_address_deta;  // 详细地址
        @ViewInject(R.id.tv_name)
        TextView tv_name;  //收货人
        @ViewInject(R.id.tv_phone)
        TextView tv_phone;  // 收货人电话
        @ViewInject(R.id.iv_edit)
        ImageView iv_edit;  // 编辑

        ViewHolder(View view) {
            x.view().inject(this, view);

        }

    }


}
