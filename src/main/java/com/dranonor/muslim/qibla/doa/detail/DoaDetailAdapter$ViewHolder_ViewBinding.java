/*
 * Binds each view field of a DoaDetailAdapter.ViewHolder to its child view in an inflated item
 * row, and releases those fields again on unbind. The constructor fills every field at once from
 * the source view. unbind clears them and then the target itself. The binding therefore has two
 * states, bound and cleared, and can move from bound to cleared only once.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.widget.CustomTextView;

import unnamed.ViewFinder;

public class DoaDetailAdapter$ViewHolder_ViewBinding<T extends DoaDetailAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder being bound; it is non-null from construction until unbind, and null afterwards marks
     * this binding as cleared.
     */
    protected T target;

    @UiThread
    public DoaDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivFavouriteSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_favourite_small, "field 'ivFavouriteSmall'", ImageView.class);
        target.ivReadSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_read_small, "field 'ivReadSmall'", ImageView.class);
        target.ivNoteSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_note_small, "field 'ivNoteSmall'", ImageView.class);
        target.llStates = ViewFinder.findRequiredViewAsType(source, R.id.ll_states, "field 'llStates'", LinearLayout.class);
        target.tvIslamic = ViewFinder.findRequiredViewAsType(source, R.id.tv_islamic, "field 'tvIslamic'", CustomTextView.class);
        target.tvTrans = ViewFinder.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
        target.tvLocal = ViewFinder.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
        target.tvRef = ViewFinder.findRequiredViewAsType(source, R.id.tv_ref, "field 'tvRef'", TextView.class);
        target.ivFavourite = ViewFinder.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", ImageView.class);
        target.ivShare = ViewFinder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.llAction = ViewFinder.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call arrives with target already null and throws here instead of
        // clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the holder's references to the row's views, so the holder no
        // longer keeps them reachable.
        target.ivFavouriteSmall = null;
        target.ivReadSmall = null;
        target.ivNoteSmall = null;
        target.llStates = null;
        target.tvIslamic = null;
        target.tvTrans = null;
        target.tvLocal = null;
        target.tvRef = null;
        target.ivFavourite = null;
        target.ivShare = null;
        target.llAction = null;

        // Clearing target last is what makes the guard above reject any later call.
        this.target = null;
    }
}
