package com.zenralio.e_lap.clap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalmeto.common.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: saving bitmaps under the app's image folder, JPEG compression and reading back.
 */
public class ImageHelper {

    /** Where saved pictures go, next to the welcome image ClapMainPresenter checks. */
    public static String getImageDir() {
        return SystemUtils.getSDPath() + "/teacher/download/image/";
    }

    public static boolean Exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Writes bmp as JPEG at quality into the image folder; returns the file path, or null on failure. */
    public static String saveBmpToSd(Bitmap bmp, String filename, int quality) {
        if (bmp == null) {
            return null;
        }
        File dir = new File(getImageDir());
        dir.mkdirs();
        File file = new File(dir, filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The bitmap after a JPEG round trip at quality (0-100). */
    public static Bitmap compressImage(Bitmap image, int quality) {
        byte[] bytes = toJpeg(image, quality).toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Reads the picture at path scaled to about 480x800, then lowers the JPEG quality in steps of
     * 10 until it fits in maxKb kilobytes (or quality reaches 10). Null if it can't be read.
     */
    public static Bitmap getimage(String path, int maxKb) {
        Bitmap bitmap = ImageUtils.getSmallBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream baos = toJpeg(bitmap, quality);
        while (baos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            baos = toJpeg(bitmap, quality);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static ByteArrayOutputStream toJpeg(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos;
    }
}
