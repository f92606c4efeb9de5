/*
 * Binds FragmentHome's three annotated view fields to views in a source layout and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type. unbind nulls the fields and may be called only once per binding.
 */
package com.dorvolin.client.ui.fragments.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class FragmentHome_ViewBinding implements Unbinder {
    private FragmentHome target;

    public FragmentHome_ViewBinding(FragmentHome target, View source) {
        this.target = target;

        target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pin_layout, "field 'pinLayout'", LinearLayout.class);
        target.placeAddress = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'placeAddress'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        FragmentHome target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinLayout = null;
        target.placeAddress = null;
        target.cardView = null;
    }
}
