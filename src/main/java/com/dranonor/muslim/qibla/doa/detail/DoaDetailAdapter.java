/*
 * Shows a list of duas (DuasAyaModel) in which tapping a row toggles an action row holding
 * favourite and share buttons. At most one row is expanded at a time, tracked in selectedPosition.
 * Every click handler changes that field and calls notifyDataSetChanged, so fillItem redraws each
 * row with its new visibility. A row shows the small favourite mark when a model in the list
 * passed to setFavorites matches the dua's chapter id and id. A favourite tap does not edit that
 * list itself; it posts a DoaFavoriteChangedEvent on the event bus.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;
import com.dranonor.muslim.qibla.share.ShareActivity;
import com.dranonor.muslim.qibla.widget.CustomTextView;

import java.util.List;

import unnamed.EventBusProvider;
import unnamed.EventTracker;
import unnamed.LocaleManager;
import unnamed.ModelWrappers;

public class DoaDetailAdapter extends BaseRecycleViewAdapter {
    /**
     * May be null, in which case no row shows the small favourite mark.
     */
    private List<DoaFavoriteModel> favorites;
    /**
     * Copied into the DoaFavoriteModel built on a favourite tap; it stays 0 until setChapterId is
     * called.
     */
    private int chapterId;
    /**
     * Fixed at construction from the locale; when true every row hides the local-language text.
     */
    private boolean hideLocal;
    // Position whose action row is expanded, -1 when none is.
    private int selectedPosition = -1;

    public DoaDetailAdapter(Context context, List data, OnItemClickListener onItemClickListener) {
        super(context, data, onItemClickListener);
        hideLocal = LocaleManager.getInstance(context).isArabic();
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Only stores the reference and does not notify, so rows already on screen change only when
     * they are next bound.
     */
    public void setFavorites(List<DoaFavoriteModel> favorites) {
        this.favorites = favorites;
    }

    @Override
    public BaseViewHolder createViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    @Override
    public void fillItem(BaseViewHolder baseViewHolder, int position, int type) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        DuasAyaModel dua = (DuasAyaModel) getItem(position);
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().createEvent("e_doa_chapter_item_detail_share")
                        .put("chapter", dua.getChapterId())
                        .put("id", dua.getId())
                        .send();
                // Collapses the open action row before leaving for the share screen.
                selectedPosition = -1;
                notifyDataSetChanged();
                ShareActivity.launchWithDuaAya(context, dua);
            }
        });
        // Both branches are needed because a recycled holder keeps whatever visibility its
        // previous row had.
        if(selectedPosition == position) {
            viewHolder.llAction.setVisibility(View.VISIBLE);
        }else {
            viewHolder.llAction.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current layout position at click time. Example: with nothing
                // open (-1), tapping row 3 sets 3; tapping row 3 again resets to -1; tapping row 5
                // while 3 is open moves the selection to 5.
                int newSelectedPosition = viewHolder.getLayoutPosition();
                if(selectedPosition == newSelectedPosition) {
                    selectedPosition = -1;
                }else {
                    selectedPosition = newSelectedPosition;
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().createEvent("e_doa_chapter_item_detail_favorite")
                        .put("chapter", dua.getChapterId())
                        .put("id", dua.getId())
                        .send();
                // The event carries the adapter's chapterId and the dua's id, while the favourite
                // check below compares against the dua's own chapter id.
                DoaFavoriteModel doaFavoriteModel = new DoaFavoriteModel(chapterId, dua.getId());
                doaFavoriteModel.setChapterName(dua.getChapterName());
                selectedPosition = -1;
                notifyDataSetChanged();
                EventBusProvider.getInstance().post(new ModelWrappers.DoaFavoriteChangedEvent(doaFavoriteModel));
            }
        });
        // Reset first so a recycled holder does not keep the mark from another row; INVISIBLE
        // keeps the icon's space in the layout.
        viewHolder.ivFavouriteSmall.setVisibility(View.INVISIBLE);
        if(favorites != null) {
            for(DoaFavoriteModel duaFavoriteModel: favorites) {
                // A match needs both chapter id and id to agree; the loop stops at the first
                // match.
                if(duaFavoriteModel.getChapterId() == dua.getChapterId() && duaFavoriteModel.getId() == dua.getId()) {
                    viewHolder.ivFavouriteSmall.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        viewHolder.tvIslamic.setText(dua.getArabText());
        viewHolder.tvTrans.setText(dua.getTrans());
        // hideLocal never changes after construction, so every row takes the same branch.
        if(!hideLocal) {
            viewHolder.tvLocal.setText(dua.getLocal());
        }else {
            viewHolder.tvLocal.setVisibility(View.GONE);
        }
        viewHolder.tvRef.setText(dua.getRef());
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses this one row layout.
        return R.layout.item_list_duas;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_favourite_small)
        ImageView ivFavouriteSmall;
        @BindView(R.id.iv_read_small)
        ImageView ivReadSmall;
        @BindView(R.id.iv_note_small)
        ImageView ivNoteSmall;
        @BindView(R.id.ll_states)
        LinearLayout llStates;
        @BindView(R.id.tv_islamic)
        CustomTextView tvIslamic;
        @BindView(R.id.tv_trans)
        TextView tvTrans;
        @BindView(R.id.tv_local)
        TextView tvLocal;
        @BindView(R.id.tv_ref)
        TextView tvRef;
        @BindView(R.id.iv_favourite)
        ImageView ivFavourite;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.ll_action)
        LinearLayout llAction;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
