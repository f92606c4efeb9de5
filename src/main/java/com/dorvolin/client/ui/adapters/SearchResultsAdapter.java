/*
 * Shows place search results beneath fixed option rows. Row 0 is always "pin on map", row 1 is
 * "tell driver" while enableToAdapter is true, and every later row maps to an entry of array,
 * shifted by the number of option rows. Each row's position is stored as a view tag that the click
 * listeners read back to pick the option or the place. Subclasses supply the option and place
 * click handling and the favorite storage. The favorite icon deletes an existing favorite or opens
 * a bottom sheet to add one.
 */
package com.dorvolin.client.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.dorvolin.client.ui.dialog.search.DialogSearch;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.pojo.location.PlaceItem;

import java.util.List;

public abstract class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.Holder> {
    private Context context;
    private List<PlaceSearchItem> array;
    /**
     * Decides whether the "tell driver" row exists; onBindViewHolder, both click listeners and
     * getItemCount all branch on it and must agree.
     */
    private boolean enableToAdapter = true;
    /**
     * Kept in a field so the sheet's own callback can dismiss it.
     */
    private BottomSheet favBottomSheet;

    public SearchResultsAdapter(Context context, List<PlaceSearchItem> array) {
        this.context = context;
        this.array = array;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_place_search_result, parent, false);
        Holder holder = new Holder(view);
        // Replaces the inflated layout params with wrap-content in both directions.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Hides the secondary line on option rows; place rows set it again from their data further
        // down.
        holder.placeSecondaryText.setVisibility(position < 2 ? View.GONE : View.VISIBLE);

        // The click listeners read these tags back to recover the bound position.
        holder.favImageView.setTag(R.id.holder_position, position);
        holder.itemView.setTag(R.id.holder_position, position);
        // Holders are recycled, so visibility left over from a previous row is reset here before
        // the branches set it.
        holder.eventImageView.setVisibility(View.GONE);
        holder.placeImage.setVisibility(View.VISIBLE);
        holder.placePrimaryText.setVisibility(View.VISIBLE);

        int tintColor;
        if (position == 0) {
            tintColor = context.getResources().getColor(R.color.search_pin_tint);
            holder.placePrimaryText.setText(context.getString(R.string.pin_on_map));
            holder.placeImage.setImageResource(R.drawable.ic_set_on_map);
            holder.favImageView.setVisibility(View.GONE);
        } else if (position == 1 && enableToAdapter) {
            tintColor = context.getResources().getColor(R.color.search_pin_tint);
            holder.placePrimaryText.setText(context.getString(R.string.tell_driver));
            holder.placeImage.setImageResource(R.drawable.ic_tell_the_driver);
            holder.favImageView.setVisibility(View.GONE);
        } else {
            tintColor = context.getResources().getColor(R.color.search_place_tint);

            int index = 0;
            // Subtracts the option rows. With enableToAdapter true, position 2 gives array[0] and
            // position 5 gives array[3]; with it false, position 1 gives array[0].
            if (!enableToAdapter)
                index = position - 1;
            else index = position - 2;
            PlaceSearchItem placeSearchItem = array.get(index);
            holder.placePrimaryText.setText(placeSearchItem.primaryText);
            holder.placeSecondaryText.setText(placeSearchItem.secondaryText);
            holder.placeImage.setImageResource(R.drawable.ic_search_place);


            holder.placePrimaryText.setVisibility(placeSearchItem.primaryText == null || placeSearchItem.primaryText.isEmpty() ? View.GONE : View.VISIBLE);
            holder.placeSecondaryText.setVisibility(placeSearchItem.secondaryText == null || placeSearchItem.secondaryText.isEmpty() ? View.GONE : View.VISIBLE);


            // The favorite icon shows only for places with an id, and it is activated when
            // checkFav finds an existing favorite for that id.
            if (placeSearchItem.placeId != null) {
                holder.favImageView.setVisibility(View.VISIBLE);
                holder.favImageView.setActivated(checkFav(placeSearchItem.placeId) != null);
            } else {
                holder.favImageView.setVisibility(View.GONE);
            }
        }


        // action

        holder.itemView.setOnClickListener(v -> {
            // Uses the same offset as onBindViewHolder, so any change to the option rows must be
            // made in both places.
            int index = (Integer) v.getTag(R.id.holder_position);
            if (index == 0) {
                onOptionsClick(DialogSearch.SelectOption.MAP_PIN);
            } else if (index == 1 && enableToAdapter) {
                onOptionsClick(DialogSearch.SelectOption.TELL_DRIVER);
            } else {
                index = enableToAdapter ? index - 2 : index - 1;
                PlaceSearchItem placeSearchItem = array.get(index);
                onViewClick(placeSearchItem);
            }
        });

        holder.favImageView.setOnClickListener(v -> {
            int index = (Integer) v.getTag(R.id.holder_position);
            // The icon is hidden on option rows, so the tag here always belongs to a place row and
            // the subtraction never goes negative.
            index = enableToAdapter ? index - 2 : index - 1;
            PlaceSearchItem placeSearchItem = array.get(index);
            handleFav(placeSearchItem.placeId);

        });


        // Applied after the branches, using the pin tint for option rows and the place tint for
        // results.
        ImageViewCompat.setImageTintList(holder.placeImage, ColorStateList.valueOf(tintColor));

    }

    private void handleFav(String placeId) {
        // checkFav decides the toggle: a found favorite is deleted; otherwise the user picks an
        // action in the bottom sheet, which is dismissed before addFav receives that action.
        PlaceItem favItem = checkFav(placeId);
        if (favItem != null) {
            deleteFav(favItem);
        } else {
            favBottomSheet = BottomSheetBuilder.getClientPlaceFavBottomSheet(context, placeId, (action, object) -> {
                favBottomSheet.dismiss();
                addFav(action, placeId);
            });
            favBottomSheet.show();

        }
    }

    @Override
    public int getItemCount() {
        // One row for "pin on map", plus one for "tell driver" when enabled. With it enabled and
        // three results the count is 5; a null array leaves only the option rows.
        int size = 1;
        if (enableToAdapter)
            size += 1;
        return array != null ? size + array.size() : size;
    }

    protected abstract void onOptionsClick(DialogSearch.SelectOption option);

    protected abstract void onViewClick(PlaceSearchItem placeSearchItem);


    protected abstract void addFav(BottomSheetClientFavListener.FavAction action, String placeId);

    protected abstract PlaceItem checkFav(String placeId);

    protected abstract void deleteFav(PlaceItem favItem);

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.primary_text)
        TextView placePrimaryText;
        @BindView(R.id.secondary_text)
        TextView placeSecondaryText;
        @BindView(R.id.place_image_view)
        ImageView placeImage;
        @BindView(R.id.fav_image_view)
        ImageView favImageView;
        @BindView(R.id.event_image_view)
        ImageView eventImageView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Starts inactive; onBindViewHolder sets the real favorite state for place rows.
            favImageView.setActivated(false);
        }
    }
}
