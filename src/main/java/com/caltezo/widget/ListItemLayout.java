/*
 * Builds a reusable settings-style row with a title, an optional subtitle and icon, and one
 * right-hand control chosen by type (value text, value text with an arrow, or a switch), plus a
 * bottom divider. The three-argument constructor reads the ListItemLayout XML attributes into
 * fields and inflates the row layout into this frame. It then looks up the child views, applies
 * margins, and pushes the stored attribute values into the views. setType and most setters return
 * this so calls can be chained. Switch toggles are forwarded to a single OnSwitchChangeListener
 * that can be set at any time.
 */
package com.caltezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DimenUtils;
import com.dranonor.muslim.qibla.R;

/**
 * 通用类似项布局
 *
 */
public class ListItemLayout extends FrameLayout {
    /**
     * Child views found by id in the inflated layout; every setter relies on the constructor
     * having assigned them.
     */
    TextView titleView, subTitleView, valueView, valueLeftView;
    ImageView arrowView, iconView, rightValueView, rightRedDotView;
    View dividerView;
    /**
     * One pixel value used for both the left and the right margin of the divider.
     */
    int dividerMargin;
    int contentMarginLeft, contentMarginRight;
    /**
     * ListItemLayout 类型
     * 默认 箭头
     */
    private static final int TYPE_VALUE = 0;
    private static final int TYPE_SWITCH = 1;
    private static final int TYPE_NULL = 2;

    /**
     * Starts as TYPE_NULL, so a row without a LiType attribute shows value text with an arrow; an
     * int other than 0, 1 or 2 makes setType leave the visibilities as inflated.
     */
    int type = TYPE_NULL;

    CharSequence title;
    private boolean showDivider;
    int titleTextColor, valueTextColor;
    boolean showIcon;
    Drawable icon;

    public ListItemLayout(Context context) {
        this(context, null);
    }

    public ListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDivider = true;
        // Each attribute is copied into a field here and applied to the views only after
        // inflation; recycle returns the TypedArray, so no reads may follow it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemLayout);
        showDivider = typedArray.getBoolean(R.styleable.ListItemLayout_LiShowDivider, true);

        title = typedArray.getText(R.styleable.ListItemLayout_LiTitle);
        type = typedArray.getInt(R.styleable.ListItemLayout_LiType, type);
        dividerMargin = typedArray.getDimensionPixelSize(R.styleable.ListItemLayout_LiDividerMarginLR, 0);

        contentMarginLeft = typedArray.getDimensionPixelSize(R.styleable.ListItemLayout_LiContentMarginLeft, 0);
        contentMarginRight = typedArray.getDimensionPixelSize(R.styleable.ListItemLayout_LiContentMarginRight, 0);
        // The colors fall back to the common_text and common_sub_text resources when the attribute
        // is absent.
        titleTextColor = typedArray.getColor(R.styleable.ListItemLayout_LiTitleTextColor, this.getResources().getColor(R.color.common_text));
        valueTextColor = typedArray.getColor(R.styleable.ListItemLayout_LiValueTextColor, this.getResources().getColor(R.color.common_sub_text));
        showIcon = typedArray.getBoolean(R.styleable.ListItemLayout_LiShowIcon, false);
        icon = typedArray.getDrawable(R.styleable.ListItemLayout_LiIcon);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children directly to this FrameLayout, so
        // rootView is this view and the lookups search its children.
        View rootView = inflater.inflate(R.layout.layout_list_item, this);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        valueView = rootView.findViewById(R.id.tv_value);
        valueLeftView = rootView.findViewById(R.id.tv_value_left);
        arrowView = rootView.findViewById(R.id.iv_arrow);
        iconView = rootView.findViewById(R.id.iv_icon);
        rightValueView = rootView.findViewById(R.id.iv_right_value);
        rightRedDotView = rootView.findViewById(R.id.iv_right_reddot);

        dividerView = rootView.findViewById(R.id.divider);
        // The casts need the divider and ll_root to have margin-capable layout params in
        // layout_list_item; the margins are set before the first layout pass.
        MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) dividerView.getLayoutParams();
        dividerLayoutParams.leftMargin = dividerMargin;
        dividerLayoutParams.rightMargin = dividerMargin;

        MarginLayoutParams valueLayoutParams = (MarginLayoutParams) rootView.findViewById(R.id.ll_root).getLayoutParams();
        valueLayoutParams.leftMargin = contentMarginLeft;
        valueLayoutParams.rightMargin = contentMarginRight;

        // switchView has to be assigned here, before setType runs at the end of the constructor,
        // because setType changes its visibility.
        switchView = (ShSwitchView) findViewById(R.id.switch_view);
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The listener field is read on each toggle, so a listener set after construction
                // still gets events; with none set, the toggle is not forwarded.
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChange(on);
                }
            }
        });

        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        valueView.setTextColor(valueTextColor);

        // Type is applied only after every view is found; the icon shows only when LiShowIcon is
        // true, even if LiIcon supplies a drawable.
        setType(type);
        setDividerVisible(showDivider);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
        iconView.setVisibility(showIcon ? VISIBLE : GONE);
        setClickable(true);
        // Clickable with a selector background, so the whole row gives press feedback.
        setBackgroundResource(R.drawable.selector_list_item);
    }

    /**
     * Type 1 shows only the switch. Type 0 shows the value without the arrow and gives it a 20dp
     * right margin in place of the arrow; a later change to type 2 keeps that margin.
     */
    public ListItemLayout setType(int type) {
        this.type = type;
        if (type == TYPE_VALUE) {
            valueView.setVisibility(VISIBLE);
            switchView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
            DimenUtils.setRightMargin(valueView, DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dp_20));
        } else if (type == TYPE_SWITCH) {
            switchView.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        } else if (type == TYPE_NULL) {
            switchView.setVisibility(GONE);
            valueView.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Reveals the subtitle view, which no method in this class hides again.
     */
    public ListItemLayout setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(VISIBLE);
        return this;
    }

    public TextView getTvValue() {
        return valueView;
    }

    /**
     * Makes the value visible whatever the current type is, so on a switch row it shows both the
     * value and the switch.
     */
    public ListItemLayout setValue(String s) {
        valueView.setText(s);
        valueView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Same as setValue(String), but resolves a string resource first.
     */
    public ListItemLayout setValue(int resId) {
        valueView.setText(getResources().getText(resId));
        valueView.setVisibility(VISIBLE);
        return this;
    }

    // ******************switch相关开始***********************
    private ShSwitchView switchView;

    /**
     * Also forces the switch visible, regardless of the row's type.
     */
    public ListItemLayout setSwitchOn(boolean on) {
        switchView.setOn(on);
        switchView.setVisibility(VISIBLE);
        return this;
    }

    public ListItemLayout resetSwitch() {
        switchView.reset();
        return this;
    }

    public ListItemLayout setTitle(String s) {
        titleView.setText(s);
        return this;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
        valueView.setTextColor(this.valueTextColor);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(boolean isOn);
    }

    OnSwitchChangeListener switchChangeListener;

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the row height does not change when
     * it is hidden.
     */
    public ListItemLayout setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public ImageView getIvRightIcon() {
        return rightValueView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops forwarding.
     */
    public void setOnSwitchChangeListener(OnSwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }
}
