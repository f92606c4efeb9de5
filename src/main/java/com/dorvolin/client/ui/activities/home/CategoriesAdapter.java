/*
 * Feeds a strip of ride categories and switches between shimmer placeholders and real category
 * rows with a single load flag. While load is true, every row uses the placeholder layout. After
 * setLoad(false), rows are built from EstimateItem entries with an icon, texts, cost and surge.
 * Taps reach the subclass through onItemClick. setData and clear change the list without
 * notifying, so a later setLoad call, which notifies, refreshes the view.
 */
package com.dorvolin.client.ui.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.common.pojo.ride.estimate.EstimateItem;
import com.squareup.picasso.Picasso;

import java.util.List;

abstract class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private static final int TYPE_SHIMMER = 1;
    private static final int TYPE_CAT = 2;
    private List<EstimateItem> array;
    /**
     * Starts true, so the strip shows placeholders until the caller turns loading off.
     */
    private boolean load = true;

    /**
     * Called only when the tapped position still lies inside the current list.
     */
    public abstract void onItemClick(int position, EstimateItem item);

    CategoriesAdapter(Context context, List<EstimateItem> array) {
        this.context = context;
        this.array = array;
    }

    public void setLoad(boolean load) {
        this.load = load;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object in place. The adapter keeps the reference it was given, so the
     * caller's list is emptied too.
     */
    public void clear() {
        if (array == null) return;
        array.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the flag, not on the position, so all rows switch layout together.
        // With load true and 5 items, the strip shows 5 placeholders.
        return (load) ? TYPE_SHIMMER : TYPE_CAT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CAT) {
            mView = LayoutInflater.from(context).inflate(R.layout.item_ride_category, parent, false);
            holder = new Holder(mView);
        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.item_ride_category_placeholder, parent, false);
            holder = new ShimmerHolder(mView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof Holder) {
            Holder holder = (Holder) viewHolder;
            EstimateItem item = array.get(position);
            // Cancels any pending image load on this recycled view, so a late download cannot
            // overwrite the icon set below.
            if (context != null) Picasso.with(context).cancelRequest(holder.catImage);
            // The three known categories use bundled drawables, and any other category loads its
            // focused photo URL.
            switch (item.category) {
                case "vip":
                    holder.catImage.setImageResource(R.drawable.ic_vehicle_category_e_luxe);
                    break;
                case "family":
                    holder.catImage.setImageResource(R.drawable.ic_vehicle_category_e_xxl);
                    break;
                case "economy":
                    holder.catImage.setImageResource(R.drawable.ic_vehicle_category_e_cruse);
                    break;
                default:
                    if (context != null)
                        Picasso.with(context).load(item.focusedPhotoUrl).into(holder.catImage);
                    break;
            }
            holder.catDesc.setText(item.categoryDescription);
            holder.itemView.setTag(R.id.holder_position, position);
            holder.itemView.setOnClickListener(view -> {
                // The position is checked again at click time because the list may have been
                // cleared or replaced since binding. For example, a row bound at 4 does nothing
                // once the list shrinks to 3 items.
                int currentPosition = (int) view.getTag(R.id.holder_position);
                if (!array.isEmpty()) {
                    if (currentPosition < array.size()) {
                        onItemClick(currentPosition, array.get(currentPosition));
                    }
                }
            });
            holder.catName.setText(item.categoryDisplay);
            holder.catCost.setText(item.ride.costDisplay);
            holder.catCost.setVisibility(View.VISIBLE);
            holder.catSurge.setText(String.valueOf(item.surgeFactor).concat(" x"));
        } else if (viewHolder instanceof ShimmerHolder) {
            ((ShimmerHolder) viewHolder).frameLayout.startShimmerAnimation();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 3 rows while loading, so three placeholders fill the strip,
        // and none once loading ends.
        return (array != null && !array.isEmpty()) ? array.size() : (load ? 3 : 0);
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end.
     */
    EstimateItem getItem(int position) {
        if (array != null && array.size() > position)
            return array.get(position);
        return null;
    }

    public void setData(List<EstimateItem> data) {
        // Only swaps the reference, so the strip redraws on the next notify, such as setLoad.
        this.array = data;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rideCategory)
        TextView catName;
        @BindView(R.id.category_desc)
        TextView catDesc;
        @BindView(R.id.cost)
        TextView catCost;
        @BindView(R.id.surge)
        TextView catSurge;
        @BindView(R.id.image_view)
        ImageView catImage;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShimmerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shimmer_frame_layout)
        ShimmerFrameLayout frameLayout;

        ShimmerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
