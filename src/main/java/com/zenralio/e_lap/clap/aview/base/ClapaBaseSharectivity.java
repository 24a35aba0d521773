/*
 * Builds a shareable image from the current screen and opens a share dialog for it. share takes a
 * screenshot with given dp bands cut from the top and bottom and scales the share_qr_code image to
 * screen width. It joins the two and saves the result to a timestamped JPEG on a background
 * thread. shareOrder saves the bare screenshot on the calling thread instead. Both then message
 * mHandler, which opens ShareDialog with share_img_path only when that file exists.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageHelper;
import com.zenralio.e_lap.clap.util.ShareDialog;
import com.zenralio.e_lap.clap.util.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import tormevex.utils.Logger;

public class ClapaBaseSharectivity extends ClapBaseActivity implements ClapIBaseView {


    protected ImageView iv_search;
    protected String share_img_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // The search icon slot is reused as a share button when the layout has one; layouts
        // without iv_search skip this.
        iv_search = (ImageView) findViewById(R.id.iv_search);
        if (iv_search != null) {
            iv_search.setImageDrawable(getResources().getDrawable(R.drawable.clap_share));
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(56, 0);
                }
            });
            iv_search.setVisibility(View.VISIBLE);
        }
    }

    public void share(int top, int bottom) {
        // top and bottom are in dp and converted to pixels before the screenshot, e.g. share(56,
        // 0) trims 56 dp from the top and nothing from the bottom.
        int top_d = DensityUtil.dip2px(mContext, top);
        int bottom_d = DensityUtil.dip2px(mContext, bottom);
        final int wdth = DensityUtil.getScreenWidth(mContext);
        DensityUtil.getScreenHeight(mContext);

        // The screenshot is taken on the calling thread before the thread starts; only decoding,
        // scaling, joining and saving run in the background.
        final Bitmap bmp = ShareUtils.shotActivityNoBar(this, top_d, bottom_d);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap second = BitmapFactory.decodeResource(getResources(), R.drawable.share_qr_code);
                int width1=second.getWidth();
                int height1=second.getHeight();
                if(width1!=wdth){
                    // The QR image is scaled to screen width while keeping its aspect ratio using
                    // integer math, e.g. 540x300 on a 1080-pixel screen becomes 1080x600.
                    second=ShareUtils.zoomImg(second,wdth,wdth*height1/width1);
                }
                Bitmap bmp_new =ShareUtils.addBitmap(bmp,second);
                String filename = getPhotoFileName();
                share_img_path = ImageHelper.saveBmpToSd(bmp_new, filename, 100);
                // The message's what value and its 1 ms delay are not read by the handler; the
                // message only moves the dialog onto the handler's thread.
                mHandler.sendEmptyMessageDelayed(1, 1);
                // The joined bitmap can be recycled here because the dialog is given the saved
                // file path, not the bitmap.
                bmp_new.recycle();
            }
        }).start();


    }

    public void shareOrder(int top, int bottom) {
        int top_d = DensityUtil.dip2px(mContext, top);
        int bottom_d = DensityUtil.dip2px(mContext, bottom);
        DensityUtil.getScreenWidth(mContext);
        DensityUtil.getScreenHeight(mContext);
        Bitmap bmp = ShareUtils.shotActivityNoBar(this, top_d, bottom_d);

        String filename = getPhotoFileName();
        share_img_path = ImageHelper.saveBmpToSd(bmp, filename, 100);
        mHandler.sendEmptyMessageDelayed(1, 1);

    }


    protected String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names have the form IMG_ followed by date and time to the second, so two shares within
        // the same second write the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Created during construction, so messages are handled on the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ImageHelper.Exist(share_img_path)) {
                Logger.d("share_img_path","            "+share_img_path);
                ShareDialog.initDialog(ClapaBaseSharectivity.this, mContext, share_img_path);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // share(56, 0) here matches the listener set on iv_search in assignViews; other ids
            // fall through to the base class.
            case R.id.iv_search:
                share(56, 0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }



}
