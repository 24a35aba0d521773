package com.zenralio.e_lap.clap.aview.base;

/**
 * Web page screen for links (terms, banners): MyWebView already loads the "url" extra and shows
 * the "title" extra.
 */
public class ClapWebViewActivity extends MyWebView {
}
