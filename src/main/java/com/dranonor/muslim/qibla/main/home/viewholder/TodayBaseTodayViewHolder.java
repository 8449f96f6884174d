package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;

/**
 * Shared base for the common card layout. Fields marked Nullable may be missing from a layout; the
 * others are required.
 */
public abstract class TodayBaseTodayViewHolder extends TodayBaseViewHolder {
    @Nullable
    @BindView
    TextView tvContent;
    @Nullable
    @BindView
    SizeRatioImageView ivWallpaper;
    @BindView
    TextView tvTitle;
    @Nullable
    @BindView
    SizeRatioImageView ivWallpaper2;
    @BindView
    TextView tvSubTitle;
    @BindView
    ImageView ivIcon;
    @BindView
    TextView tvMenuLeft;
    @BindView
    ImageView ivMenuLeft;
    @BindView
    LinearLayout llMenuLeft;
    @BindView
    TextView tvMenuRight;
    @BindView
    ImageView ivMenuRight;
    @BindView
    LinearLayout llMenuRight;

    protected Context context;

    /**
     * This constructor leaves context null, so subclasses that use it must not rely on that field.
     */
    public TodayBaseTodayViewHolder(View itemView) {
        super(itemView);
    }

    public TodayBaseTodayViewHolder(Context context, ViewGroup viewGroup) {
        // Every holder built this way inflates item_today_common.
        super(LayoutInflater.from(context).inflate(R.layout.item_today_common, viewGroup, false));
        this.context = context;
    }
}
