/*
 * An abstract base for today cards built on the shared item_today_common layout, declaring the
 * title, subtitle, icon, content, wallpaper and two menu buttons that subclasses fill in. Fields
 * marked @Nullable may be missing from the layout a subclass inflates.
 */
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

public abstract class TodayBaseTodayViewHolder extends TodayBaseViewHolder {
    @Nullable
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Nullable
    @BindView(R.id.iv_wallpaper)
    SizeRatioImageView ivWallpaper;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.iv_wallpaper2)
    SizeRatioImageView ivWallpaper2;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R.id.iv_menu_left)
    ImageView ivMenuLeft;
    @BindView(R.id.ll_menu_left)
    LinearLayout llMenuLeft;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.iv_menu_right)
    ImageView ivMenuRight;
    @BindView(R.id.ll_menu_right)
    LinearLayout llMenuRight;

    /**
     * Set only by the constructor that inflates the common layout; the View constructor leaves it
     * null, so subclasses using that one must supply a context themselves.
     */
    protected Context context;

    /**
     * For subclasses that inflate their own layout, which still has to provide the views bound
     * here.
     */
    public TodayBaseTodayViewHolder(View itemView) {
        super(itemView);
    }

    public TodayBaseTodayViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.item_today_common, viewGroup, false));
        this.context = context;
    }
}
