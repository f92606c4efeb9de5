/*
 * Shows one of three place lists, chosen by the active mode: favourite slots, recent places or
 * nearby places. Setters store the client data and the two place responses, and setActiveIcon
 * switches the mode and redraws. In fav mode a fixed four-slot table drives the rows, and a slot
 * with no saved favourite gets an add prompt instead of a place row. Taps go to the abstract
 * onClick or onAddFav, which a subclass supplies.
 */
package com.dorvolin.client.ui.activities.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener.FavAction;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.ixlanex.common.pojo.location.PlacesResponse;

/**
 * Abstract so the screen supplies tap handling; each row is an AddHolder or a BaseHolder, picked
 * by getItemViewType.
 */
abstract class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed slot order is home, work, market, other. In fav mode, adapter position n maps to
     * favPlacesType[n], so reordering this array reorders both the rows and what tapping them
     * does.
     */
    @NonNull
    private final FavPlaceType[] favPlacesType;
    
    private Context context;
    
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private final int HOLDER_ADD = 12;
    private final int HOLDER_BASE = 13;

    /**
     * Null until setActiveIcon is called; while null, getItemCount returns 0, so the list is
     * empty.
     */
    private ActiveIcon activeIcon;

    /**
     * Stored as given; replacing them does not redraw the list by itself.
     */
    private PlacesResponse recentPlaces, nearbyPlaces;
    private ClientDataResponse clientDataResponse;

    public PlacesAdapter(Context context) {
        this.context = context;

        favPlacesType = new FavPlaceType[]{
                new FavPlaceType(FavAction.home, R.drawable.ic_main_place_home, context.getString(R.string.my_home)),
                new FavPlaceType(FavAction.work, R.drawable.ic_main_place_work, context.getString(R.string.my_work)),
                new FavPlaceType(FavAction.market, R.drawable.ic_main_place_market, context.getString(R.string.market)),
                new FavPlaceType(FavAction.other, R.drawable.ic_main_place_other, context.getString(R.string.other)),
        };
    }

    @Override
    public int getItemViewType(int position) {
        // With no mode every row is a plain place row; fav is the only mode that can yield an add
        // prompt.
        if (activeIcon == null) return HOLDER_BASE;

        switch (activeIcon) {
            case fav:
                // Example: if favorites hold only a place labelled home, position 0 gives
                // HOLDER_BASE and positions 1 to 3 give HOLDER_ADD.
                PlaceItem favPlace = getFavPlace(favPlacesType[position].type);
                return (favPlace == null) ? HOLDER_ADD : HOLDER_BASE;
            case nearby:
                return HOLDER_BASE;
            case recent:
                return HOLDER_BASE;
            default:
                return HOLDER_BASE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case HOLDER_ADD:
                viewHolder = new AddHolder(LayoutInflater.from(context).inflate(R.layout.item_main_place_add, parent, false));
                break;
            case HOLDER_BASE:
                viewHolder = new BaseHolder(LayoutInflater.from(context).inflate(R.layout.item_main_place_base, parent, false));
                break;
        }

        if (viewHolder != null) {
            // Replaces the inflated root's layout params so each item wraps its content in both
            // directions.
            viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            FavPlaceType favPlaceType = favPlacesType[position];

            // Picks the prompt text by slot type; the text stays empty for a type not listed.
            String text = "";
            switch (favPlaceType.type) {
                case home:
                    text = context.getString(R.string.add_home);
                    break;
                case work:
                    text = context.getString(R.string.add_work);
                    break;
                case market:
                    text = context.getString(R.string.add_market);
                    break;
                case other:
                    text = context.getString(R.string.add_other);
                    break;
            }

            ((AddHolder) holder).addText.setText(text);
        } else if (holder instanceof BaseHolder) {
            String name = "", address = "";

            // Default pin icon, replaced only by a favourite slot's own icon.
            @DrawableRes int iconRes = R.drawable.ic_main_place_location;

            switch (activeIcon) {
                case fav:
                    // Without client data the row stays blank and keeps the default icon.
                    if (clientDataResponse == null) break;

                    FavPlaceType favPlaceType = favPlacesType[position];
                    PlaceItem favPlace = getFavPlace(favPlaceType.type);
                    if (favPlace != null) address = favPlace.address;
                    name = favPlaceType.text;
                    iconRes = favPlaceType.icon;

                    break;
                case nearby:
                    if (nearbyPlaces == null || nearbyPlaces.places == null) break;
                    name = nearbyPlaces.places.get(position).name;
                    address = nearbyPlaces.places.get(position).address;
                    break;
                case recent:
                    if (recentPlaces == null || recentPlaces.places == null) break;
                    name = recentPlaces.places.get(position).name;
                    address = recentPlaces.places.get(position).address;
                    break;
            }

            ((BaseHolder) holder).placeIcon.setImageResource(iconRes);
            ((BaseHolder) holder).placeName.setText((TextUtils.isEmpty(name) ? address : name));
            ((BaseHolder) holder).placeAddress.setText(address);
        }

        // Stores the bound position on the view; the listener reads it back from this tag at tap
        // time.
        holder.itemView.setTag(R.id.holder_position, position);
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = (int) view.getTag(R.id.holder_position);

            String address = null;
            Double[] location = null;

            switch (activeIcon) {
                case fav:
                    FavPlaceType favPlaceType = favPlacesType[adapterPosition];
                    PlaceItem favPlace = getFavPlace(favPlaceType.type);
                    // An empty favourite slot asks the subclass to add one; location stays null,
                    // so onClick below is skipped.
                    if (favPlace == null) {
                        onAddFav(favPlaceType.type, adapterPosition);
                    } else {
                        location = favPlace.location;
                        address = favPlace.address;
                    }
                    break;
                case nearby:
                    // These lists are read without null checks, relying on getItemCount having
                    // reported rows only when the list exists.
                    location = nearbyPlaces.places.get(adapterPosition).location;
                    address = nearbyPlaces.places.get(adapterPosition).address;
                    break;
                case recent:
                    location = recentPlaces.places.get(adapterPosition).location;
                    address = recentPlaces.places.get(adapterPosition).address;
                    break;
            }

            // onClick fires only for rows that have a location; address may still be null.
            if (location != null) onClick(location, address, adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        if (activeIcon == null) return 0;

        switch (activeIcon) {
            case fav:
                // Fav mode always shows four slots, whether or not they are filled.
                return favPlacesType.length;
            case nearby:
                return (nearbyPlaces == null || nearbyPlaces.places == null) ? 0 : nearbyPlaces.places.size();
            case recent:
                return (recentPlaces == null || recentPlaces.places == null) ? 0 : recentPlaces.places.size();
        }

        return 0;
    }

    /**
     * The only method here that calls notifyDataSetChanged, so after changing places or client
     * data it must run again for the rows to update.
     */
    public void setActiveIcon(ActiveIcon activeIcon) {
        this.activeIcon = activeIcon;

        notifyDataSetChanged();
    }

    public void setRecentPlaces(PlacesResponse recentPlaces) {
        this.recentPlaces = recentPlaces;
    }

    public void setNearbyPlaces(PlacesResponse nearbyPlaces) {
        this.nearbyPlaces = nearbyPlaces;
    }

    public void setClientDataResponse(ClientDataResponse clientDataResponse) {
        this.clientDataResponse = clientDataResponse;
    }

    public boolean hasNearbyPlaces() {
        return nearbyPlaces != null && !CollectionUtils.isEmpty(nearbyPlaces.places);
    }

    public boolean hasRecentPlaces() {
        return recentPlaces != null && !CollectionUtils.isEmpty(recentPlaces.places);
    }

    @Nullable
    public PlaceItem getFavPlace(@NonNull FavAction action) {
        if (clientDataResponse == null
                || clientDataResponse.data == null
                || clientDataResponse.data.favorites == null) return null;

        return clientDataResponse.data.favorites.stream()
                .filter(place -> place.label.equals(action.name()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Pairs a favourite action with its slot icon and label; the adapter holds one per fav-mode
     * row.
     */
    public static class FavPlaceType {
        FavAction type;
        @DrawableRes int icon;
        String text;

        public FavPlaceType(@NonNull FavAction type, @DrawableRes int icon, String text) {
            this.type = type;
            this.icon = icon;
            this.text = text;
        }
    }

    /**
     * Called from the row click listener with the place's location, its address and the tapped
     * position.
     */
    public abstract void onClick(@NonNull Double[] location, @Nullable String address, int position);

    /**
     * Called when a favourite slot with no saved place is tapped.
     */
    public abstract void onAddFav(@NonNull FavAction type, int position);

    /*
     * view holders
     *
     */

    class BaseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_icon)
        ImageView placeIcon;

        @BindView(R.id.place_name)
        TextView placeName;

        @BindView(R.id.place_address)
        TextView placeAddress;

        public BaseHolder(android.view.View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_text)
        TextView addText;

        public AddHolder(android.view.View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Selects which list is shown: fav rows come from favPlacesType, and recent and nearby rows
     * come from the stored responses.
     */
    enum ActiveIcon {
        fav,
        recent,
        nearby
    }
}
