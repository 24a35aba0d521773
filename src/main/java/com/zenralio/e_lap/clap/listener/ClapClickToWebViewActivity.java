/*
 * Click listener that keeps the title, URL and Context passed to its constructor; its click
 * handler is empty, so a click changes nothing.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.view.View;

public class ClapClickToWebViewActivity implements View.OnClickListener {
    private String title,url;
    private Context context;
    public ClapClickToWebViewActivity(String title, String url, Context context){
        this.title = title;
        this.url = url;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
    }
}
