/*
 * Supplies a custom info window for pickup and vehicle map markers, showing the marker's title in
 * a card. The layout is inflated once in the constructor and bound to fields. Every marker shown
 * reuses those same views with fresh text.
 */
package com.dorvolin.client.ui.fragments.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    public static final String TAG_MARKER_PICKUP = "TAG_MARKER_PICKUP";
    public static final String TAG_MARKER_VEHICLE = "TAG_MARKER_VEHICLE";
    private boolean isOnRide = false;

    @BindView(R.id.eta_card_view)
    CardView cardView;
    @BindView(R.id.eta_text)
    TextView timeText;
    @BindView(R.id.eta_progress)
    ProgressBar progressBar;

    public MarkerInfoAdapter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is given; the view is returned to the map rather than added to a layout here.
        View inflate = inflater.inflate(R.layout.layout_eta_marker_info, null);
        ButterKnife.bind(this, inflate);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Markers with any other tag get null, which makes the map fall back to getInfoContents
        // and then to its default window.
        if (!TAG_MARKER_PICKUP.equals(marker.getTag()) && !TAG_MARKER_VEHICLE.equals(marker.getTag()))
            return null;
        cardView.setCardBackgroundColor(Color.parseColor(isOnRide ? "#07aecc" : "#3a4558"));
        progressBar.setVisibility(View.GONE);
        timeText.setText(marker.getTitle());
        return cardView.getRootView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
