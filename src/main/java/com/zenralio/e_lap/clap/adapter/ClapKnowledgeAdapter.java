/*
 * Binds knowledge entries to RecyclerView rows: a title plus a body whose HTML markup is stripped
 * to plain text. Each ViewHolder captures the base class's click listener when it is created, so
 * holders created before setOnItemClickListener keep a null listener and ignore taps. setList only
 * replaces the reference, and callers refresh the view themselves.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 百科列表：标题和正文摘要（正文为 HTML，显示为纯文本）
 */
public class ClapKnowledgeAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapKnowledge> mList;
    private LayoutInflater inflater;

    public ClapKnowledgeAdapter(Context context, ArrayList<ClapKnowledge> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<ClapKnowledge> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count is read straight from it; the constructor
        // and setList both need to receive a non-null list.
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.clap_item_knowledge, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ClapKnowledge knowledge = mList.get(position);
        viewHolder.tv_title.setText(knowledge.title);
        // Html.fromHtml turns markup into styled text, and toString drops the styling. For
        // example, "<p>Hi</p>" shows as "Hi" once the trailing line breaks are trimmed. An empty
        // or null body shows as blank.
        viewHolder.tv_content.setText(TextUtils.isEmpty(knowledge.content) ? ""
                : Html.fromHtml(knowledge.content).toString().trim());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition gives the holder's current layout position, which can differ from
                // the list index while changes are being animated.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
