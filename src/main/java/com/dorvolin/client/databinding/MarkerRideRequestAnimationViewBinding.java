/*
 * Inflates marker_ride_request_animation_view and holds its LinearLayout root together with the
 * Lottie animation child. Both inflate overloads end in bind, which looks up the child by id and
 * returns a binding only when it is present.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvolin.client.R;

public final class MarkerRideRequestAnimationViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    private MarkerRideRequestAnimationViewBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView animationView) {
        this.rootView = rootView;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkerRideRequestAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarkerRideRequestAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can use it when building
        // the root's layout parameters; attaching, if asked for, is done separately below.
        View root = inflater.inflate(R.layout.marker_ride_request_animation_view, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the one-argument overload avoids this
            // by passing null with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarkerRideRequestAnimationViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.animation_view;
            // A missing child leaves the labelled block with id still holding R.id.animation_view,
            // which the code after the block turns into its error message.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new MarkerRideRequestAnimationViewBinding((LinearLayout) rootView, animationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the full resource name, such as "com.dorvolin.client:id/animation_view", rather than
        // the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
