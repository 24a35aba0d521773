/*
 * Opens the third-party share dialog with a fixed title, a link and text that embeds that link.
 */
package com.xy.ara.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

public class ShareUtils {
	public static void showShare(Context context, String platformToShare, String url) {
		OnekeyShare oks = new OnekeyShare();
		// 指定分享平台，和slient一起使用可以直接分享到指定的平台
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		// 关闭sso授权
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.disableSSOWhenAuthorize();

		// title标题：微信、QQ空间（必须）、短信、邮件使用
		oks.setTitle("益乐宝");
		// url：仅在微信（如果设置是网页）、QQ空间使用（必须）
		oks.setTitleUrl(url);
		// 分享text ：所有平台都需要这个字段
		oks.setText("宝宝测评结果" + url);
		// url仅在微信（如果设置是网页）使用（必须）
		oks.setUrl(url);
		// comment的值：如果分享内容含有url一定要有，否则微信分享无法调用
		oks.setComment("分享");
		// site 仅在QQ空间使用
		oks.setSite("益乐宝");
		// siteUrl仅在QQ空间使用
		oks.setSiteUrl(url);

		// 启动分享GUI可让用户选择平台
		oks.show(context);
	}
}
