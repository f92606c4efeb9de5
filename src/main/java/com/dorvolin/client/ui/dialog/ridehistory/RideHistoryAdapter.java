package com.dorvolin.client.ui.dialog.ridehistory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.R;
import com.dorvolin.client.databinding.ItemRideHistoryBinding;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.ride.history.RideHistoryItem;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lists past rides (item_ride_history). It reads the list it was given, so rides added to that
 * list show after notifyDataSetChanged. Subclasses decide what a tap does.
 */
public abstract class RideHistoryAdapter extends RecyclerView.Adapter<RideHistoryAdapter.Holder> {

    private final Context context;
    private final List<RideHistoryItem> array;
    private final DecimalFormat format = new DecimalFormat();

    public RideHistoryAdapter(Context context, List<RideHistoryItem> array) {
        this.context = context;
        this.array = array;
    }

    public abstract void onClick(int pos, RideHistoryItem rideHistoryItem);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemRideHistoryBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RideHistoryItem item = array.get(position);
        ItemRideHistoryBinding binding = holder.binding;

        if (!TextUtils.isEmpty(item.driverPhotoUrl))
            Picasso.with(context).load(item.driverPhotoUrl)
                    .placeholder(R.drawable.ic_driver_account_placeholder)
                    .error(R.drawable.ic_driver_account_placeholder)
                    .into(binding.driverImage);
        else {
            Picasso.with(context).cancelRequest(binding.driverImage);
            binding.driverImage.setImageResource(R.drawable.ic_driver_account_placeholder);
        }

        if (!TextUtils.isEmpty(item.mapPhotoUrl))
            Picasso.with(context).load(item.mapPhotoUrl).into(binding.mapImage);
        else {
            Picasso.with(context).cancelRequest(binding.mapImage);
            binding.mapImage.setImageResource(R.drawable.ic_map_type_normal);
        }

        String firstName = item.driverFirstName != null ? item.driverFirstName : "";
        String lastName = item.driverLastName != null ? item.driverLastName : "";
        binding.driverNameText.setText(firstName.concat(" ").concat(lastName));
        binding.dateText.setText(item.time);
        // A cancelled ride shows who cancelled it instead of its rating.
        binding.ratingBar.setRating((float) item.rating);
        binding.ratingBar.setVisibility(item.isCanceled ? android.view.View.GONE : android.view.View.VISIBLE);
        binding.cancelledByText.setVisibility(item.isCanceled ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.cancelledByText.setText(item.canceledByDisplay);
        binding.fareValueText.setText(format.format(item.totalFare));
        String currency = PreferenceClient.open(context).getCurrency();
        if (currency != null)
            binding.fareCurrencyText.setText(currency);

        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION)
                onClick(pos, array.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemRideHistoryBinding binding;

        Holder(ItemRideHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
