/*
 * Shows a vertical, divider-separated list of prayer-name sets, one row per entry in the country
 * values array. Each row has a title, the set's names joined with commas, and a check box. Tapping
 * a row makes it the only checked one, saves its index through AppSettings.setPrayerNameType,
 * sends an analytics event and notifies an optional IntCallback. The row that starts checked comes
 * from PrayerAlarmScheduler.getMethodIndex().
 */
package com.dranonor.muslim.qibla.pray.setting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;

import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.IntCallback;
import unnamed.PrayerAlarmScheduler;

public class PrayerNamesActivity extends BusinessActivity {

    @Override
    public void initObservers() {

    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.prayer_names);
    }

    @Override
    public void loadData() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview_prayer_names);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        PrayerNamesAdapter adapter = new PrayerNamesAdapter(this);
        // The activity registers an empty callback, so a tap's effects are only the save, the
        // event and the redraw done inside the adapter.
        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int selectedIndex) {

            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows are addressed by position. Position i uses countryNames[i] for the title and
     * nameResIds[i] for the names, so both arrays must have at least getItemCount() entries.
     */
    public static class PrayerNamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private IntCallback onItemClickListener;

        /**
         * Holds the index of the checked row, or -1 for none. It is compared against each bound
         * position to set the check box.
         */
        private int selectedPosition = -1;

        private LayoutInflater inflater;
        private Context context;
        private Resources resources;
        private String[] countryNames;
        private int[] nameResIds;

        /**
         * selectedPosition is assigned twice. The last assignment wins, so the first checked row
         * comes from PrayerAlarmScheduler.getMethodIndex(), not from getPrayerNameType().
         */
        public PrayerNamesAdapter(Context context) {
            this.context = context;
            this.resources = context.getResources();
            inflater = LayoutInflater.from(context);
            selectedPosition = AppSettings.getInstance().getPrayerNameType();
            countryNames = resources.getStringArray(R.array.prayer_names_country_values);
            nameResIds = PrayerAlarmScheduler.prayerNameArrayIds();
            selectedPosition = PrayerAlarmScheduler.getMethodIndex();
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_prayer_names, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * The click listener is attached again on every bind. It reads holder.getLayoutPosition()
         * when the tap happens, so it uses the row's current position, not the position captured
         * at bind time.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = holder.getLayoutPosition();
                    AppSettings.getInstance().setPrayerNameType(holder.getLayoutPosition());
                    EventTracker.getInstance().createEvent("e_general_setting")
                            .put("type", "prayerName")
                            .put("value", selectedPosition)
                            .send();
                    // Rebinds every visible row so the old check box clears and only the newly
                    // selected row shows as checked.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onIndexChanged(holder.getLayoutPosition());
                    }
                }
            });

            // Each bind sets the check box explicitly to true or false. Without this, a recycled
            // view could keep a tick from an earlier row.
            if (selectedPosition == position) {
                ((ItemViewHolder) holder).checkBox.setChecked(true);
            } else {
                ((ItemViewHolder) holder).checkBox.setChecked(false);
            }

            bindNames((ItemViewHolder) holder, position);
        }

        /**
         * nameResIds[position] is a string-array resource ID. Its entries are joined and shown
         * under the title from countryNames.
         */
        private void bindNames(ItemViewHolder holder, int position) {
            holder.namesView.setText(joinWithCommas(resources.getStringArray(nameResIds[position])));
            holder.titleView.setText(countryNames[position]);
        }

        public void setOnItemClickListener(IntCallback onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Appends each item followed by a comma, then deletes the last character. For example,
         * ["A","B"] gives "A,B," and then "A,B". The array must be non-empty, because the deletion
         * always runs.
         */
        private String joinWithCommas(String[] array) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i< array.length; i++) {
                sb.append(array[i] + ",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        @Override
        public int getItemCount() {
            // The list length comes only from countryNames, so nameResIds has to be at least as
            // long.
            return countryNames.length;
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView namesView;
            CheckBox checkBox;

            ItemViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_prayer_title);
                namesView = view.findViewById(R.id.tv_prayer_names);
                checkBox = view.findViewById(R.id.checkbox);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prayer_names;
    }
}
