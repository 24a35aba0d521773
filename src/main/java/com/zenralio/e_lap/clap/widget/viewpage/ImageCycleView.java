package com.zenralio.e_lap.clap.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel over PictureViewPager (auto-turn, wrap-around swipes): one page per ad, drawn
 * and clicked through an ImageCycleViewListener.
 */
public class ImageCycleView extends PictureViewPager {

    public interface ImageCycleViewListener {
        /** imageURL is the ad's product_image path as the server sends it. */
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ClapProductInfoAD info, int postion, View imageView);
    }

    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pages with infos, back on the first one, and (re)starts turning them. */
    public void setImageResources(ArrayList<ClapProductInfoAD> infos, final ImageCycleViewListener listener) {
        List<ImageView> pages = new ArrayList<ImageView>();
        for (int i = 0; i < infos.size(); i++) {
            final ClapProductInfoAD info = infos.get(i);
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            listener.displayImage(info.product_image, iv);
            pages.add(iv);
        }
        onStop();
        setAdapter(new PicturePagerAdapter(pages));
        onStart();
    }
}
