/*
 * Binds sorted search results and their distance texts to list rows, and a tap on a row asks
 * MapMarkerHelper to navigate to that place. The two lists run in parallel: index i of each
 * describes the same place. updateData swaps both at once before every row is drawn again.
 */
package com.dranonor.muslim.qibla.places;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelia.business.entity.SearchResult;
import com.google.android.gms.maps.model.LatLng;
import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.MapMarkerHelper;

public class PlacesRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<SearchResult> results;
    private List<String> distances;
    private final Context context;

    public PlacesRecycleViewAdapter(Context context, List<SearchResult> results, List<String> distances) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.results = results;
        this.distances = distances;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlacesRecycleViewAdapter.PlaceViewHolder(inflater.inflate(R.layout.item_places_list, parent, false));
    }

    /**
     * Takes the new lists as given rather than copying them. notifyDataSetChanged redraws every
     * row, since no finer change is known.
     */
    public void updateData(List<SearchResult> results, List<String> distances) {
        this.results = results;
        this.distances = distances;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SearchResult result = results.get(position);
        PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
        // Hidden first because a recycled row may still show the previous place's phone number.
        viewHolder.phoneView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.getPhoneNumber())) {
            viewHolder.phoneView.setVisibility(View.VISIBLE);
            viewHolder.phoneView.setText(result.getPhoneNumber());
        }

        viewHolder.nameView.setText(result.getName());
        viewHolder.addressView.setText(result.getVicinity());
        viewHolder.distanceView.setText(distances.get(position));
        // The listener captures this row's result, so rebinding a recycled row gives it the new
        // place's coordinates.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapMarkerHelper.getInstance().navigateToLocation(context, new LatLng(result.getGeometry().getLocation().getLat(), result.getGeometry().getLocation().getLng()));
            }
        });
        String[] types = result.getTypes();
        int icon = 0;

        // The first type that matches any group decides the icon and ends the loop. For example,
        // types [cafe, restaurant] give the café icon. Mosque, point_of_interest and church all
        // share one icon.
        for (int i = 0; i < types.length; i++) {
            if (types[i].contains("restaurant")) {
                icon = R.drawable.qzcs_tubiao_yinshi_2;
                break;
            } else if (types[i].contains("cafe")) {
                icon = R.drawable.qzcs_tubiao_kafei_2;
                break;
            } else if (types[i].contains("grocery_or_supermarket")) {
                icon = R.drawable.qzcs_tubiao_gouwu_2;
                break;
            } else if (types[i].contains("mosque") || types[i].contains("point_of_interest") || types[i].contains("church")){
                icon = R.drawable.qzs_qingzhenshi_2;
                break;
            }
        }
        // With no match the icon stays 0, which clears the image instead of keeping a recycled
        // row's old icon.
        viewHolder.iconView.setImageResource(icon);
    }

    @Override
    public int getItemCount() {
        // A null list or a size mismatch shows no rows. This keeps onBindViewHolder from reading
        // past the end of distances.
        return (distances!=null
                && results != null
                && results.size() == distances.size()) ? results.size() : 0;
    }

    /**
     * Looks up the row's five views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class PlaceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView phoneView;

        PlaceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.place_icon);
            nameView = itemView.findViewById(R.id.place_name);
            addressView = itemView.findViewById(R.id.place_address);
            distanceView = itemView.findViewById(R.id.place_distance);
            phoneView = itemView.findViewById(R.id.place_phoneNumber);
        }
    }
}
