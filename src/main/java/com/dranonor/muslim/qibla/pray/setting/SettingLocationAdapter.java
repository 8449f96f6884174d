/*
 * Shows saved locations as rows, at most six, and lets the user select or delete them. Row 0 is
 * styled as the highlighted entry with a visible icon. Every other row gets a gray background, and
 * a close button unless it is the only row. Tapping a row reports its current position through an
 * IntCallback. Tapping close asks for confirmation, then removes the entry from the list and from
 * AppSettings and refreshes every row.
 */
package com.dranonor.muslim.qibla.pray.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.IntCallback;

/**
 * <p>
 * RecyclerView是一个控制数据结构和UI之间交互的组件，RecyclerView通过Adapter内部实现与数据交互的接口。
 * Adapter通过RecyclerView.Adapter定义这个适配器主要包括3个方法：
 * onCreateViewHolder()
 * onBindViewHolder()
 * getItemCount()
 * <p>
 */
public class SettingLocationAdapter extends RecyclerView.Adapter<SettingLocationAdapter.LocationViewHolder> {

    private Context context;
    private Resources resources;
    private LayoutInflater inflater;

    /**
     * The list given to the constructor or to setLocations is held as is, not copied, so deletions
     * here also change the caller's list.
     */
    private List<LocationCompat> locations;

    /**
     * Stays null until setOnItemClickListener is called; until then row taps do nothing.
     */
    private IntCallback itemClickListener;

    public SettingLocationAdapter(Context context, List<LocationCompat> locations) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);

        this.locations = locations;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        bindItem(holder, position);
    }


    @NonNull
    public LocationViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(inflater.inflate(R.layout.item_setting_postion, parent, false));
    }

    public void bindItem(@NonNull final LocationViewHolder h, int position) {
        final LocationCompat location = locations.get(position);
        h.cityName.setText(location.getCity());
        // Only the icon and the background differ between the first row and the others; the text
        // is white in both branches.
        if (position == 0) {
            h.cityName.setTextColor(resources.getColor(R.color.white));
            h.icon.setVisibility(View.VISIBLE);
            h.container.setBackgroundResource(R.drawable.rectangle_green_solid);
        } else {
            h.cityName.setTextColor(resources.getColor(R.color.white));
            h.icon.setVisibility(View.GONE);
            h.container.setBackgroundResource(R.drawable.rectangle_gray_solid);
        }
        h.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because earlier deletions can shift rows
                // after binding. The location, however, is the one captured when the row was
                // bound.
                confirmDelete(h.getLayoutPosition(), location);
            }
        });

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onIndexChanged(h.getLayoutPosition());
                }
            }
        });
        // With one item, or on row 0, the close button is hidden. INVISIBLE keeps its space, so
        // row layouts stay aligned.
        if (getItemCount() == 1 || position == 0) {
            h.closeButton.setVisibility(View.INVISIBLE);
        } else {
            h.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (locations != null) {
            // at most 6 locations are shown
            return locations.size() > 6 ? 6 : locations.size();
        }
        return 0;
    }

    private void confirmDelete(final int position, final LocationCompat location) {
        // Positions past the end of the list, and row 0, return without showing a dialog, so the
        // first location can never be deleted here.
        if (locations.size() <= position || position == 0) {
            return;
        }
        DialogBuilder.with(context).setMessage(R.string.ask_delete).setNegativeButton(R.string.no).setPositiveButton(R.string.ensure,
                (dialog, which) -> deleteLocation(position, location, dialog, which))
                .show();
    }

    private void deleteLocation(final int position, final LocationCompat location, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The bounds are checked again because the list can change while the dialog is open.
        if (position < locations.size()) {
            locations.remove(position);
            AppSettings.getInstance().removePrayerTimeConfig(location);
            AppSettings.getInstance().removeLocation(location);
            // A full refresh rebinds every row, so the new row 0 gets its highlighted style and
            // the close buttons' visibility is recomputed.
            notifyDataSetChanged();
        }
    }

    /**
     * The adapter is not notified here; the caller has to trigger a refresh for the new list to
     * show.
     */
    public void setLocations(List<LocationCompat> locations) {
        this.locations = locations;
    }

    public void setOnItemClickListener(IntCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's four child views once so binding can reuse them.
     */
    static class LocationViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView cityName;
        LinearLayout container;
        ImageView closeButton;

        LocationViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_location);
            cityName = itemView.findViewById(R.id.city_name);
            container = itemView.findViewById(R.id.ll_location);
            closeButton = itemView.findViewById(R.id.img_close);
        }

    }
}
