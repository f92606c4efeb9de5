/*
 * A floating card pinned above a map marker for a pickup or drop-off point, showing its address,
 * an ETA and a change button. The caller passes the marker's screen point to moveView, which
 * places the card above it, keeps it inside horizontal bounds and lifts it when it would overlap
 * the other card. onChangeLocation switches between viewing and editing. In edit mode the pointer
 * shows and the button reads Save; leaving edit mode restores the saved address and clears
 * newAddress and newLocation. Subclasses handle the button through onClickChange.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorvolin.client.R;
import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.config.Utility;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

public abstract class ChangeLocationView extends RelativeLayout implements View.OnClickListener {

    public CardView mainView;
    public TextView addressView, eta, minutes;
    public MyLoadingButton changeBut;
    public CardView etaView;
    public RelativeLayout pointer;
    private View view;
    public ImageView locationIcon;

    public LocationType type;
    private String address;

    public int changeCount = 0;
    /**
     * Once a pickup has been changed this many times, the change button is hidden.
     */
    private int MAX_CHANGE_PICKUP = 3;

    /**
     * Sets the vertical offset moveView uses. While editing, the card sits the whole view's height
     * minus 10dp above the marker; otherwise it sits the main card's height plus 20dp above it.
     */
    private boolean onChanging = false;

    public ChangeLocationView(final Context context) {
        super(context);
        initView();
    }

    public ChangeLocationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChangeLocationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_change_location, this);

        mainView = view.findViewById(R.id.main_view);
        addressView = view.findViewById(R.id.address);
        eta = view.findViewById(R.id.eta);
        changeBut = view.findViewById(R.id.change_button);
        etaView = view.findViewById(R.id.eta_view);
        pointer = view.findViewById(R.id.pointer);
        minutes = view.findViewById(R.id.minutes);
        locationIcon = findViewById(R.id.location_icon);

        changeBut.setOnClickListener(this);

    }

    public String newAddress;
    public LatLng newLocation;

    public abstract void onClickChange();

    /**
     * Horizontal distance from the marker to the card's left edge. It is recorded on each animated
     * move and reused by non-animated moves, so the card keeps its clamped position relative to
     * the marker.
     */
    private float offsetX;

    public void moveView(final Point markerPoint, final float maxY, final float minY,
                         final float maxX, final float minX, final ChangeLocationView otherView, boolean withAnimation) {
        float thickness = Utility.dpToPx(2);
        // Hides the card once the marker is 50px or more past the left edge, or 50px or more past
        // maxX.
        if (markerPoint.x <= -50 || maxX - markerPoint.x <= -50) {
            hideView();
        } else {
            // This is the left edge that centres the card on the marker: a 200px-wide card over a
            // marker at x=500 starts at 400.
            float markerPositionRight = markerPoint.x - getWidth() / 2f;
            float pX = markerPositionRight;
            float pY = markerPoint.y - (onChanging ? getHeight() - Utility.dpToPx(10) : (mainView.getHeight() + Utility.dpToPx(20)));
            float viewRight = pX + getWidth();

            float viewBottom = pY + getHeight();

            if (otherView != null ) {
                // When this card's bottom reaches into the other card while its top is still above
                // it, this card is lifted 100px.
                if (viewBottom >= otherView.getY() && pY < otherView.getY()) {
                    pY -= 100;

                }  else if (pY <= (otherView.getY() + otherView.getHeight())) {

                    otherView.getY();
                }
            }
            // Without animation, x comes from the last recorded offset rather than the clamping
            // below. Before any animated move offsetX is 0, so the card's left edge sits on the
            // marker.
            if (!withAnimation) {
                setX(markerPoint.x - offsetX);
                setY(pY);
            } else {
                // Only a marker strictly between minX and maxX moves the card. With minX 0, a
                // 200px card and a marker at 50, the left edge would be -50, so pX becomes 0 plus
                // the 2dp border and offsetX becomes 50 minus that.
                if (markerPoint.x > minX && markerPoint.x < maxX) {
                    if (markerPositionRight < minX) {
                        pX = minX + thickness;
                    } else if (viewRight > maxX) {
                        pX = maxX - getWidth() - thickness;
                    }
                    offsetX = markerPoint.x - pX;
                    ObjectAnimator.ofFloat(this, "x", getX(), pX).setDuration(400).start();
                    ObjectAnimator.ofFloat(this, "y", getY(), pY).setDuration(400).start();
                }
            }

            // A card faded out by hideView fades back in on the next move that keeps it on screen.
            if (getAlpha() == 0f) {
                animate().alpha(1f).setDuration(200);
            }

        }
    }

    public boolean isVisible() {
        // A card counts as visible only when fully faded in, so a card in the middle of a fade is
        // reported as not visible.
        return getVisibility() == View.VISIBLE && getAlpha() == 1f;
    }

    public void hideView() {
        animate().alpha(0f).setDuration(200);
    }

    @Override
    public void onClick(final View view) {
        if (view == changeBut) {
            onClickChange();
        }
    }

    public void onChangeLocation(boolean changing) {
        // The call is ignored while the button shows loading, so the mode cannot switch during a
        // save.
        if (changeBut.isLoading()) return;
        this.onChanging = changing;

        if (changing) {
            pointer.setVisibility(VISIBLE);
            changeBut.setButtonText(R.string.save);
        } else {
            addressView.setText(address);
            newAddress = null;
            newLocation = null;
            pointer.setVisibility(GONE);
            changeBut.setButtonText(R.string.change);
        }

        // Reaching the pickup limit hides the button in either mode.
        if (type == LocationType.pickup && changeCount == MAX_CHANGE_PICKUP) {
            changeBut.setVisibility(GONE);
        }

    }

    public void setEta(String eta) {
        if (eta != null) {
            // Letters are stripped, so "12min" becomes "12". A value made only of letters ends up
            // empty and hides the ETA.
            eta = eta.replaceAll("[a-zA-Z]", "");
        }
        if (eta == null || eta.isEmpty()) {
            setEtaViewVisibility(GONE);
            this.eta.setText("");
            minutes.setText("");
        } else {
            setEtaViewVisibility(VISIBLE);
            this.eta.setText(eta);
            minutes.setText("Min");
        }
    }

    public void setAddress(String address) {
        this.address = address;
        addressView.setText(address);
    }

    public void onSavingNewAddress(boolean loading) {
        changeBut.setLoading(loading);
        // After the loading state is toggled, the same pickup-limit check as in onChangeLocation
        // runs again.
        if (type == LocationType.pickup && changeCount == MAX_CHANGE_PICKUP) {
            changeBut.setVisibility(GONE);
        }
    }


    public void setEtaViewVisibility(int visibility) {
        etaView.setVisibility(visibility);

        RelativeLayout addressLayout = view.findViewById(R.id.address_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addressLayout.getLayoutParams();
        // With the ETA gone, the address gets a 10dp start margin instead of sitting flush.
        params.setMarginStart(Utility.dpToPx(visibility == GONE ? 10 : 0));
        addressLayout.setLayoutParams(params);

    }

    /**
     * Shows the change button only while the ride lets this point move: the pickup while searching
     * or accepted (and under MAX_CHANGE_PICKUP changes), the drop-off from searching through on_ride.
     * Call after setType.
     */
    public void setRideStatus(final RidePhase status) {
        boolean canChange = type == LocationType.pickup
                ? (status == RidePhase.initiated || status == RidePhase.accepted) && changeCount < MAX_CHANGE_PICKUP
                : status == RidePhase.initiated || status == RidePhase.accepted || status == RidePhase.nearby
                || status == RidePhase.arrived || status == RidePhase.on_ride;
        changeBut.setVisibility(canChange ? VISIBLE : GONE);
    }

    public void setType(final LocationType type) {
        this.type = type;
        // Only a pickup gets the search-from icon; any other type gets the pin.
        locationIcon.setImageResource(type == LocationType.pickup ? R.drawable.ic_search_from : R.drawable.ic_pin_point_location);
    }

}
