package com.dranonor.muslim.qibla.affiliate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almelia.base.activity.BusinessWebViewActivity;

/**
 * A partner product's page, opened from the product list or a partner tile.
 */
public class ProductDetailsActivity extends BusinessWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        super.loadData();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            getToolbar().setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
