/*
 * Lists the languages the app can run in and switches the app to the one the user taps.
 * initObservers builds one model for each entry of the app_language_names array, pairing each
 * entry by index with LanguageCodes.supportedLanguages. When the device language is one of those
 * codes, it also puts an extra row at the top, labelled with the app_language string, and flags it
 * on the adapter. When the tapped code differs from the current app language, LocaleManager stores
 * it, wraps the context and a LanguageChangeEvent is posted. The screen closes after every tap.
 */
package com.dranonor.muslim.qibla.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.LanguageChangeEvent;
import unnamed.EventPoster;
import unnamed.LanguageCodes;
import unnamed.LocaleManager;

public class AppLanguageSettingActivity extends BusinessListActivity {


    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return initRecyclerView();
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.LanguageOfApp);
    }

    @Override
    public void initObservers() {
        super.initObservers();
        String[] appLanguageNames = getResources().getStringArray(R.array.app_language_names);
        List<LanguageModel> languageModels = new ArrayList<>();
        // The bound comes from the name array, so supportedLanguages must hold at least as many
        // codes in the same order; index i gives the label, the code and its display name.
        for (int i = 0; i < appLanguageNames.length; i++) {
            String languageName = AppInfoUtils.getLanguageName(LanguageCodes.supportedLanguages[i]);
            LanguageModel model = new LanguageModel();
            model.setName(appLanguageNames[i]);
            model.setLocalDisplayName(languageName);
            model.setKey(LanguageCodes.supportedLanguages[i]);
            languageModels.add(model);
        }

        String systemLanguage = getSystemLanguage();

        // Only the first matching code adds the extra row, hence the break; with no match the list
        // is unchanged and hasSystemItem stays false.
        for (int i = 0; i < appLanguageNames.length; i++) {
            if (LanguageCodes.supportedLanguages[i].equalsIgnoreCase(systemLanguage)) {
                String languageName = AppInfoUtils.getLanguageName(LanguageCodes.supportedLanguages[i]);
                LanguageModel model = new LanguageModel();
                model.setName(getString(R.string.app_language));
                model.setLocalDisplayName(languageName);
                model.setKey(LanguageCodes.supportedLanguages[i]);
                // Inserting at index 0 keeps this row on top, which bindHolder relies on when it
                // reads getItem(0).
                languageModels.add(0, model);
                ((AppLanguageAdapter) adapter).setHasSystemItem(true);
                break;
            }
        }

        ((AppLanguageAdapter) adapter).setData(languageModels);
        ((AppLanguageAdapter) adapter).notifyDataSetChanged();
    }

    protected AppLanguageAdapter initRecyclerView() {

        return new AppLanguageAdapter(fragmentActivity, null, new BaseRecycleViewAdapter.OnItemClickListener<LanguageModel>() {
            @Override
            public void onItemClick(View view, int position, LanguageModel item) {
                // The case-insensitive comparison with the current app language skips re-applying
                // the same locale and posting a change event for it.
                if (!item.getKey().equalsIgnoreCase(LocaleManager.getInstance(fragmentActivity).getAppLanguage())) {
                    LocaleManager.getInstance(fragmentActivity).setAppLanguage(item.getKey());
                    LocaleManager.getInstance(fragmentActivity).setSelectedLanguage(item.getKey());
                    LocaleManager.getInstance(fragmentActivity).wrapContext(fragmentActivity);

                    EventPoster.postEvent(new LanguageChangeEvent());
                }
                finish();
            }
        }

        );
    }

    // Language of the device itself, not the one applied to the app.
    private String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage().toLowerCase();
    }


    static class AppLanguageAdapter extends com.caltezo.adapter.BaseRecycleViewAdapter<LanguageModel, BaseViewHolder> {

        /**
         * Read once when the adapter is built; it is not refreshed, since the screen finishes
         * after any tap.
         */
        String selectedLanguage = LocaleManager.getInstance(context).getAppLanguage();
        boolean hasSystemItem;


        public AppLanguageAdapter(Context context, List<LanguageModel> list, OnItemClickListener<LanguageModel> onItemClickListener) {
            super(context, list, onItemClickListener);
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int type) {
            return createHolder(view, type);
        }

        @Override
        public void fillItem(BaseViewHolder baseViewHolder, int position, int type) {
            bindHolder((AppLanguageHolder) baseViewHolder, position, type);
        }


        @Override
        public int getLayoutId(int type) {
            return R.layout.item_list_app_language;
        }


        public void setHasSystemItem(boolean hasSystemItem) {
            this.hasSystemItem = hasSystemItem;
        }

        public AppLanguageHolder createHolder(View view, int type) {
            return new AppLanguageHolder(view);
        }

        public void bindHolder(AppLanguageHolder viewHolder, int position, int type) {
            LanguageModel item = getItem(position);
            viewHolder.tvName.setText(item.getName());
            viewHolder.tvLocalName.setText(item.getLocalDisplayName());
            // When the top row exists and its code equals the app language, only row 0 is checked
            // and the matching regular entry further down stays unchecked. For example, with both
            // the device and the app in fr, row 0 is ticked and the plain fr row is not. Otherwise
            // the row whose key matches the app language is checked.
            if (hasSystemItem && selectedLanguage.equalsIgnoreCase(getItem(0).getKey())) {
                viewHolder.radioButton.setChecked(position == 0 ? true : false);
            } else {
                viewHolder.radioButton.setChecked(selectedLanguage.equalsIgnoreCase(getItem(position).getKey()));
            }
        }

        static class AppLanguageHolder extends BaseViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_local_name)
            TextView tvLocalName;
            @BindView(R.id.rb_check)
            RadioButton radioButton;

            public AppLanguageHolder(View view) {
                super(view);
            }
        }
    }

}
