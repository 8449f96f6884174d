/*
 * Fills the shared card layout of the base holder with an invitation to share the app. setData
 * sets the icon, title and description, hides the left menu, and labels the right menu for
 * sharing. Tapping the description or the right menu reports the click and opens the share flow
 * with the same fixed title and store link.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;

import unnamed.OrderedItem;
import unnamed.ShareHelper;

public class TodayShareViewHolderToday extends TodayBaseTodayViewHolder {

    public TodayShareViewHolderToday(Context context, ViewGroup container) {
        // All views come from the base holder, which inflates and binds the common card layout.
        super(context, container);
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        ivIcon.setImageResource(R.drawable.ic_launcher_s);
        tvTitle.setText(R.string.app_name);
        tvContent.setText(R.string.share_app_desc);
        // The description is made visible explicitly, because the shared layout is also used by
        // cards that hide it.
        tvContent.setVisibility(View.VISIBLE);
        // Only the right menu is used here, so the left one is removed from the layout with GONE
        // rather than just made invisible.
        llMenuLeft.setVisibility(View.GONE);
        tvMenuRight.setText(R.string.share_app);
        ivMenuRight.setImageResource(R.drawable.sy_tubiao_share);
    }

    @OnClick
    public void onTvContentClicked() {
        reportClick();
        // Both click handlers send the same text, so either tap shares the same content.
        ShareHelper.share(context, "Share", "https://play.google.com/store/apps/details?id=com.dranonor.muslim.qibla");
    }

    @OnClick
    public void onLlMenuRightClicked() {
        reportClick();
        ShareHelper.share(context, "Share", "https://play.google.com/store/apps/details?id=com.dranonor.muslim.qibla");
    }
}
