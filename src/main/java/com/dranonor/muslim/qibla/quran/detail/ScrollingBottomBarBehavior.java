package com.dranonor.muslim.qibla.quran.detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom bar behavior that translates the bar in step with the app bar's scroll
 */
public class ScrollingBottomBarBehavior extends CoordinatorLayout.Behavior {

    /**
     * Any AppBarLayout sibling is a dependency, so onDependentViewChanged runs whenever the app
     * bar moves.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The casts to ViewGroup throw ClassCastException if the behavior is attached to a plain
        // View.
        return dependsOnAppBar(parent, (ViewGroup) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateTranslation(parent, (ViewGroup) child, dependency);
    }

    public ScrollingBottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dependsOnAppBar(
            final CoordinatorLayout parent,
            final ViewGroup childView,
            final View dependency
    ) {
        return (dependency instanceof AppBarLayout);
    }

    public boolean updateTranslation(
            final CoordinatorLayout parent,
            final ViewGroup childView,
            final View dependency

    ) {
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                childView.getLayoutParams();
        // Distance the bar slides: its height minus the margin magnitude, e.g. 56px tall with -8px
        // margin gives 48px.
        final int totalScroll = childView.getHeight() - Math.abs(lp.bottomMargin);

        if (dependency instanceof AppBarLayout) {
            final AppBarLayout abl = (AppBarLayout) dependency;
            // App bar Y runs from 0 to -range, so the ratio runs 0 to -1 and the bar moves down 0
            // to totalScroll; with range 100 and Y -50 a 48px bar drops 24px. A zero scroll range
            // leaves the bar untranslated.
            final int range = abl.getTotalScrollRange();
            final float scroll = range == 0 ? 0f : -totalScroll *
                    (dependency.getY() / (float) range);

            childView.setTranslationY(scroll);
        }

        // Always reports a change, even when the dependency is not an app bar and nothing moved.
        return true;
    }
}
