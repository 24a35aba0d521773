/*
 * Shows each bound user's nick name next to an unbind button and turns a button tap into a Handler
 * message. The adapter itself is the single click listener for every row. It tells the rows apart
 * by the position that each bind writes into the button's tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKidBing;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Users bound to a kid. A tap on a row's unbind button sends the handler an empty message whose
 * what is the row position.
 */
public class ClapKidBindAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ClapKidBing.Bing> mList;
    private Handler mHandler;

    public ClapKidBindAdapter(Context context, List<ClapKidBing.Bing> list, Handler handler) {
        this.mContext = context;
        this.mList = list;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClapKidBing.Bing getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.clap_item_kid_bind, null);
            viewHolder = new ViewHolder(convertView);
            // The listener is attached once per inflated row. Later rebinds change only the tag,
            // so no listener object is created per bind.
            viewHolder.tv_unbind.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);
        // Rows are recycled, so the position tag is rewritten on every bind.
        viewHolder.tv_unbind.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The handler gets the position as message.what and looks the user up by that index in the
        // same list. For example, tapping the third row sends what = 2. The message is sent from
        // the click on the UI thread to the handler's own thread.
        mHandler.sendEmptyMessage((Integer) v.getTag());
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_unbind)
        TextView tv_unbind;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
