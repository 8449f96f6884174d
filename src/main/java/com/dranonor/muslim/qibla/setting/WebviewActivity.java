/*
 * start passes the URL and title as extras; loadData sets a non-empty title on the toolbar and
 * loads the URL into the base class's webView.
 */
package com.dranonor.muslim.qibla.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almelia.base.activity.BusinessWebViewActivity;

/**
 * A web page (e.g. the bundled policy page) under the toolbar, with the caller's title.
 */
public class WebviewActivity extends BusinessWebViewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        // The base loadData runs first, before this method touches the toolbar and webView.
        super.loadData();
        String title = getIntent().getStringExtra("title");
        // An empty or missing title keeps whatever title the toolbar already has.
        if (!TextUtils.isEmpty(title)) {
            getToolbar().setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
