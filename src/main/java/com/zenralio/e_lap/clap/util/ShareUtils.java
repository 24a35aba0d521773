package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Sharing a screenshot through ShareSDK's one-key share, and the bitmap work that builds it.
 */
public class ShareUtils {

    /**
     * Shares the image at imagePath to platform (e.g. Wechat.NAME); a null platform lets the user
     * pick one. callback, when not null, hears the result.
     */
    public static void showShare(Context context, String platform, String imagePath, PlatformActionListener callback) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle("益乐宝");
        oks.setText("益乐宝");
        oks.setImagePath(imagePath);
        if (callback != null) {
            oks.setCallback(callback);
        }
        oks.show(context);
    }

    /**
     * The activity's window below the status bar, with top more pixels cut off at the top and
     * bottom at the bottom.
     */
    public static Bitmap shotActivityNoBar(Activity activity, int top, int bottom) {
        View view = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int y = frame.top + top;
        int height = Math.max(1, view.getHeight() - y - bottom);
        Bitmap full = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(y + height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        return Bitmap.createBitmap(full, 0, y, full.getWidth(), height);
    }

    /** bm scaled to newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /** first with second drawn below it, on white, as wide as the wider of the two. */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        Bitmap result = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()),
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
