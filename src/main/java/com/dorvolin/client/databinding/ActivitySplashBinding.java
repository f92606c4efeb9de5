/*
 * Holds direct references to the splash layout's RelativeLayout root and its loading text, main
 * icon and progress bar. inflate builds activity_splash without attaching it, optionally adds it
 * to the parent, then calls bind. bind looks each view up by id and builds the binding only when
 * all three exist; otherwise it throws a NullPointerException naming the missing resource.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ImageView mainIcon;

    @NonNull
    public final ProgressBar progress;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText,
            @NonNull ImageView mainIcon, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.loadingText = loadingText;
        this.mainIcon = mainIcon;
        this.progress = progress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false leaves the
        // attach to addView below; with attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The labelled block lets each failed lookup jump straight to the error with id still
        // holding the failed id; e.g. if main_icon is absent after loading_text was found, the
        // message names main_icon and progress is never searched.
        missingId: {
            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loading_text);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.main_icon;
            ImageView mainIcon = ViewBindings.findChildViewById(rootView, R.id.main_icon);
            if (mainIcon == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast assumes the layout's top
            // view is a RelativeLayout.
            return new ActivitySplashBinding((RelativeLayout) rootView, loadingText, mainIcon,
                    progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
