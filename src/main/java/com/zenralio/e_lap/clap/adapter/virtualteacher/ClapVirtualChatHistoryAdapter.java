/*
 * Lists evaluation result categories, one row per EvaluateResultBean, each showing the category
 * name with a small coloured dot in front. getView recycles rows through a ViewHolder, parses the
 * item's hex categoryColor and builds a new dot drawable in that colour for the title's left
 * compound drawable. The dot is a pressed/normal selector built by getDrawable from two ovals made
 * by getOvalDrawable, then combined by getPressedSelector. Every colour passed in is the same, so
 * the dot looks the same in both states.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.XCRoundImageView;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapVirtualChatHistoryAdapter extends BaseAdapter {

    private List<EvaluateResultBean> mList;
    private Context mContext;
    ViewHolder viewHolder = null;

    /**
     * 构造函数
     *
     * @param context
     */
    public ClapVirtualChatHistoryAdapter(Context context, List<EvaluateResultBean> tList) {
        mContext = context;
        mList = tList;
    }

    /**
     * 设置数据源
     *
     * @param tList
     */
    public void setList(List<EvaluateResultBean> tList) {
        this.mList = tList;
    }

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
        return position;
    }

    /**
     * color is shared across rows and reset for each row. With an empty or unparsable
     * categoryColor, the dot is 0 (transparent).
     */
    int color;
    /**
     * This is in pixels, as GradientDrawable.setStroke takes it, and is not scaled by screen
     * density.
     */
    private int strokeWidth = 2;// 边框宽度

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_chat_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(mList.get(position).category_name);

        color = 0;

        if (!TextUtils.isEmpty(mList.get(position).categoryColor)) {

            try {
                // This only checks that the value is hex. It is parsed as a long so that eight
                // digits starting with 8 or higher do not overflow.
                long i = Long.parseLong(mList.get(position).categoryColor, 16);
                Logger.d("二进制色号", i + "");

                // parseColor needs exactly six or eight hex digits after "#". Other lengths throw
                // and leave color at 0.
                color = Color.parseColor("#" + mList.get(position).categoryColor);

            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).categoryColor);
            }
        }

        // Fill, pressed fill and border all get the same colour, so the dot is a plain filled
        // circle.
        Drawable d = getDrawable(color, color, color);

        // The 15dp dot size and the 5dp gap are converted to pixels for this screen.
        int px = DensityUtil.dip2px(mContext, 15);
        int padding = DensityUtil.dip2px(mContext, 5);
        // The bounds must be set because setCompoundDrawables draws the drawable at its own
        // bounds, unlike the WithIntrinsicBounds variant.
        d.setBounds(0, 0, px, px);

        viewHolder.tv_title.setCompoundDrawables(d, null, null, null);

        viewHolder.tv_title.setCompoundDrawablePadding(padding);


        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.roundImageView)
        XCRoundImageView roundImageView;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


    /**
     * Builds the dot from two separate ovals, so the normal and pressed states can differ in fill
     * while sharing one border colour.
     */
    private Drawable getDrawable(int _normalColor, int _pressedColor, int _strokeColor) {
        GradientDrawable bg_normal = getOvalDrawable(_strokeColor, _normalColor);
        GradientDrawable bg_pressed = getOvalDrawable(_strokeColor, _pressedColor);
        return getPressedSelector(bg_normal, bg_pressed);
    }

    private GradientDrawable getOvalDrawable(int strokeColor, int fillColor) {
        GradientDrawable bg = new GradientDrawable();//创建drawable
        bg.setShape(GradientDrawable.OVAL);
        bg.setUseLevel(false);
        bg.setColor(fillColor);
        bg.setStroke(strokeWidth, strokeColor);
        return bg;
    }

    /**
     * StateListDrawable uses the first state set that matches, and the empty set matches every
     * state, so the pressed entry has to be added before it.
     */
    private StateListDrawable getPressedSelector(Drawable normalBg, Drawable pressedBg) {
        StateListDrawable bgSelector = new StateListDrawable();
        bgSelector.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        bgSelector.addState(new int[]{}, normalBg);
        return bgSelector;
    }

}
