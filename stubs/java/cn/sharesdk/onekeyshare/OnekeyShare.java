// Stand-in for ShareSDK's OnekeyShare (not served by Maven Central): collects the share content, lets the user pick a platform if none is set, and hands the share over locally (no network), confirming with a toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private static final int SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** The stand-in has one look, the classic platform list. */
    public void setTheme(OnekeyShareTheme theme) {
    }

    /** Sign-in for sharing always uses the stand-in's local identity, never a platform client. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
        new AlertDialog.Builder(context)
                .setTitle((String) params.get("title"))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, names[which]);
                    }
                })
                .show();
    }

    private void share(Context context, String name) {
        Toast.makeText(context, "分享完成: " + name + " " + params.get("text"), Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onComplete(ShareSDK.getPlatform(name), SHARE, params);
        }
    }
}
