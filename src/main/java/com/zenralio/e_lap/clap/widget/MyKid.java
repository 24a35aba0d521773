/*
 * Shows one entry as an image and a name label inflated from clap_item_my_kid_my. The image is
 * loaded through ImageLoaderUtil with options fetched once from getCircleImageOptions. setText and
 * setimg fill the entry, and seTag with setEtTextListener make taps on the image identifiable.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

public class MyKid extends RelativeLayout {
    public ImageView ivHeader;
    private TextView tvName;
    private DisplayImageOptions options;

    public MyKid(Context context) {
        super(context);
    }

    public MyKid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public MyKid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }


    private void initData(Context context, AttributeSet attrs) {
        // Fetched once per view and reused by every setimg call.
        options= ImageLoaderUtil.getCircleImageOptions();
        LayoutInflater.from(context).inflate(R.layout.clap_item_my_kid_my, this);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setText(String text) {
        tvName.setText(text);
    }
    public void setimg(String  url){
        ImageLoaderUtil.displayImage(url,ivHeader,options);
    }
    /**
     * Stores the int on the image view. A listener added with setEtTextListener receives that
     * image view on click and can read the tag back to tell entries apart.
     */
    public void seTag(int i){
        ivHeader.setTag(i);
    }

    public void setEtTextListener(View.OnClickListener listener) {
        ivHeader.setOnClickListener(listener);
    }

}
