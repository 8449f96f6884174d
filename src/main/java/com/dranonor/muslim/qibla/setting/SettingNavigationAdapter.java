/*
 * List adapter that shows each item as a row with an icon and a label. createViewHolder and
 * fillItem only delegate to createHolder and bindHolder, which build a SettingNavigationHolder and
 * fill it from the ModulesIcon at that position.
 */
package com.dranonor.muslim.qibla.setting;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.List;

public class SettingNavigationAdapter extends BaseRecycleViewAdapter{


    public SettingNavigationAdapter(Context context, List list, OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        return createHolder(view, type);
    }

    @Override
    public void fillItem(BaseViewHolder baseViewHolder, int position, int type) {
        bindHolder( (SettingNavigationHolder)baseViewHolder,position, type);
    }



    @Override
    public int getLayoutId(int type) {
        // Every view type maps to this one layout, so the type argument is not used here.
        return R.layout.item_setting_navigation;
    }



    public SettingNavigationAdapter.SettingNavigationHolder createHolder(View view, int type) {
        return new SettingNavigationAdapter.SettingNavigationHolder(view);
    }

    public void bindHolder(SettingNavigationAdapter.SettingNavigationHolder viewHolder, int position, int type) {
        // The adapter is raw-typed, so every item must be a ModulesIcon or this cast throws
        // ClassCastException.
        ModulesIcon item = (ModulesIcon) getItem(position);
        viewHolder.ivIcon.setImageResource(item.getImgResource());
        viewHolder.tvName.setText(item.getModuleText());
    }

    public static class SettingNavigationHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        AppCompatTextView tvName;

        public SettingNavigationHolder(View view) {
            super(view);
        }
    }
}
