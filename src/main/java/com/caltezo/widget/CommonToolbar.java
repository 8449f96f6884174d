/*
 * Wraps one inflated layout and keeps references to its back icon, title area and menu row, so
 * pages set up the bar through methods instead of finding views. The view is inflated with no
 * parent, and the page that adds it supplies the layout params, such as the fixed height
 * BaseActivity and CommonBaseFragment use. Menus built in code are appended to the right-hand row,
 * so getRightButton's index depends only on the order of the add calls.
 */
package com.caltezo.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

/**
 * Title bar of a page: back icon, title and subtitle (or a custom view in their place) and a row
 * of menus on the right, icons and texts counted together from 0. Setters return the toolbar so
 * calls can be chained.
 */
public class CommonToolbar {

    private final Context context;
    private final View view;
    private final ImageView backView;
    private final FrameLayout titleContainer;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout menuContainer;

    public CommonToolbar(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's own width and height are ignored until a
        // page adds it with explicit params.
        view = LayoutInflater.from(context).inflate(R.layout.layout_common_toolbar, null);
        backView = view.findViewById(R.id.toolbar_back);
        titleContainer = view.findViewById(R.id.toolbar_title_container);
        titleView = view.findViewById(R.id.toolbar_title);
        subtitleView = view.findViewById(R.id.toolbar_subtitle);
        menuContainer = view.findViewById(R.id.toolbar_menus);
    }

    public View getView() {
        return view;
    }

    public CommonToolbar setTitle(@StringRes int resId) {
        titleView.setText(resId);
        return this;
    }

    public CommonToolbar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CommonToolbar setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        // The subtitle becomes visible whenever it is set, even to empty text.
        subtitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Puts the given view in the place of title and subtitle.
     */
    public CommonToolbar setCustomView(View customView) {
        // Removes everything in the container, titleView and subtitleView included; they stay
        // referenced, so setTitle still runs but changes views that are no longer shown.
        titleContainer.removeAllViews();
        titleContainer.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public CommonToolbar setBackIcon(@DrawableRes int resId) {
        backView.setImageResource(resId);
        return this;
    }

    public CommonToolbar setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
        return this;
    }

    public CommonToolbar setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
        return this;
    }

    /**
     * Adds an icon menu at the right end.
     */
    public CommonToolbar addRightButton(@DrawableRes int resId, View.OnClickListener listener) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(resId);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setOnClickListener(listener);
        // Each icon menu is as wide as the toolbar is tall.
        int size = context.getResources().getDimensionPixelSize(R.dimen.tool_bar_size);
        menuContainer.addView(icon, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Adds a text menu at the right end.
     */
    public CommonToolbar addTextMenu(@StringRes int resId, View.OnClickListener listener) {
        TextView text = new TextView(context);
        text.setText(resId);
        // Takes the title's colour at the moment of adding, so later changes to the title colour
        // do not reach this menu.
        text.setTextColor(titleView.getCurrentTextColor());
        text.setGravity(android.view.Gravity.CENTER);
        // Half of dp_20 on each side: if dp_20 resolves to 40 px, the text gets 20 px left and 20
        // px right.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_20) / 2;
        text.setPadding(padding, 0, padding, 0);
        text.setOnClickListener(listener);
        menuContainer.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * The index-th menu, icons and texts in the order they were added.
     */
    public View getRightButton(int index) {
        // Returns null when index is out of range, such as getRightButton(2) with only two menus.
        return menuContainer.getChildAt(index);
    }
}
