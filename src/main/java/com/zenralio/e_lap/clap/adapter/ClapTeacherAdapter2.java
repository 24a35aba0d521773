/*
 * Lists service teachers, one recycled row each with name, type, avatar, certificate picture and a
 * star image. Avatar and certificate paths are joined to the image base address; the avatar uses
 * circle options and the certificate square options. The star level is drawn as one of five
 * prebuilt images through setStar, which ClapTeacherEvaluationAdapter also calls, so changing the
 * mapping changes both lists.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 服务老师列表（ListView）：头像、姓名、类型、证书、星级。行的点击由列表的 OnItemClickListener 处理。
 */
public class ClapTeacherAdapter2 extends BaseAdapter {
    /** Star images for 1 to 5 stars. */
    static final int[] STARS = {R.drawable.clap_star_1_x, R.drawable.clap_star_2_x, R.drawable.clap_star_3_x,
            R.drawable.clap_star_4_x, R.drawable.clap_star_5_x};

    private ArrayList<ClapTeacher> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options_header;
    private DisplayImageOptions options;

    public ClapTeacherAdapter2(Context context, Handler handler, ArrayList<ClapTeacher> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_teacher_data_certificate);
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged, and the
     * list must be non-null because getCount reads its size directly.
     */
    public void setList(ArrayList<ClapTeacher> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Shows star (1 to 5) as its image; other values show none. */
    static void setStar(ImageView imageView, int star) {
        // The index is star minus one: star 3 picks STARS[2], the three-star image, while 0, 6 or
        // a negative value falls to the else branch.
        if (star >= 1 && star <= STARS.length) {
            imageView.setImageResource(STARS[star - 1]);
        } else {
            // Clearing is needed because rows are recycled; without it an out-of-range star would
            // keep the previous teacher's image.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated against the parent without attaching, so the row keeps its layout parameters
        // while the ListView adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clap_item_my_teacher, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapTeacher teacher = mList.get(position);
        viewHolder.tv_name.setText(teacher.real_name);
        viewHolder.tv_teacher_type.setText(teacher.type_name);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + teacher.icon, viewHolder.iv_header, options_header);
        // The certificate comes from the teacher_profvle_image path, also joined to the image
        // base.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + teacher.teacher_profvle_image, viewHolder.iv_certificate, options);
        setStar(viewHolder.rating_evaluation, teacher.star);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_teacher_type)
        TextView tv_teacher_type;
        @ViewInject(R.id.iv_certificate)
        ImageView iv_certificate;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.rating_evaluation)
        ImageView rating_evaluation;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
