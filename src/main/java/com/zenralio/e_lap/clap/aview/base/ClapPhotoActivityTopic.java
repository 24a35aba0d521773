/*
 * Photo picker that appends up to three saved image paths to a list, without cropping. A camera
 * file or a gallery image, read by its path, is loaded, compressed at quality 80, shown in
 * iv_photo and saved under a timestamped name. The path is then added and message 0 is sent to
 * mHandler. Once three paths are held, a toast says at most three images are allowed.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalmeto.common.utils.ImageUtils;
import com.zenralio.e_lap.clap.util.ImageHelper;

import java.util.ArrayList;

import tormevex.utils.GetPathUtil;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * =================================================
 * 拍照或从相册选择图片
 * =================================================
 */

public class ClapPhotoActivityTopic extends ClapPhotoActivity  implements View.OnClickListener
{
    private int index;
    protected String saveBmpToSd_path;
    /**
     * Paths are kept in the order they were added.
     */
    protected ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e("onActivityResult==>", "running");
        switch (requestCode)
        {
            case PHOTO_REQUEST_TAKEPHOTO: // 拍照
                if (ImageHelper.Exist(photoPath))
                {
                    setPicToView(photoPath);

                }
                break;

            case PHOTO_REQUEST_GALLERY: // 从相册中选择
                if (data != null)
                {
                    setPicToView(GetPathUtil.getPath(this, data.getData()));
                }
                break;
            default:
                break;
        }
    }



    private void setPicToView(String path)
    {
        Bitmap photo = ImageUtils.getSmallBitmap(path);
        if (photo != null)
        {
            Bitmap sbitmap = ImageHelper.compressImage(photo, 80);
            if (iv_photo != null)
            {
                setImageDrawable(iv_photo,sbitmap);
            }
            String filename = getPhotoFileName();
            saveBmpToSd_path = ImageHelper.saveBmpToSd(sbitmap,filename,100);
            if (ImageHelper.Exist(saveBmpToSd_path))
            {
                Logger.d("saveBmpToSd_path", "            " + saveBmpToSd_path);
                // The limit is checked after saving, so a fourth pick still writes its file, but
                // the path is not added and the bitmap is not recycled.
                if (paths.size()<3){
                    paths.add(saveBmpToSd_path);
                    photo.recycle();
                    if(mHandler!=null){
                        // Sends what 0 here, not UPLOAD_PHOTOS, so the receiving handler must
                        // treat 0 as the sign that a photo was added.
                        mHandler.sendEmptyMessage(0);
                    }
                }else {
                    ToastUtil.showToast(this,"最多三张图片");
                }
            }

        }else
        {
            ToastUtil.showToast(this,"图片截取异常");
        }
    }

    @Override
    protected void setImageDrawable(ImageView iv_photo, Bitmap sbitmap) {
        // Shows the bitmap as it is, with no circular wrapping.
        iv_photo.setImageBitmap(sbitmap);
    }

}
