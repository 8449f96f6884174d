/*
 * Reuses WebviewActivity's page as it is and only adds a starter that points the intent at this
 * class.
 */
package com.dranonor.muslim.qibla.affiliate;

import android.content.Context;
import android.content.Intent;

import com.dranonor.muslim.qibla.setting.WebviewActivity;

/**
 * A partner product's page, opened from the product list or a partner tile.
 */
public class ProductDetailsActivity extends WebviewActivity {

    public static void start(Context context, String title, String url) {
        // Title and url travel as extras under the keys "title" and "url"; no new-task flag is
        // added, so the context given should be an activity.
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
