// Stand-in for the NetEase UIKit's MsgViewHolderBase (not served by Maven Central): shows one custom message in the session screen through the subclass's content layout, and reports taps to it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Background of a sent message's content; 0 keeps the layout's own. */
    protected int rightBackground() {
        return 0;
    }

    /** Tap on the content; by default a tap does nothing. */
    protected void onItemClick() {
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /** Stand-in glue: inflates, finds and binds the content view of message. */
    public View getView(Context context, IMMessage message, boolean sent) {
        this.context = context;
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), null);
        inflateContentView();
        bindContentView();
        if (sent && rightBackground() != 0) {
            view.setBackgroundResource(rightBackground());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return view;
    }
}
