/*
 * Binds ActivityAddFavMap's five view fields by looking each id up in a source view, which
 * defaults to the activity window's decor view. unbind sets those fields back to null and may run
 * only once.
 */
package com.dorvolin.client.ui.activities.addFav;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;

public class ActivityAddFavMap_ViewBinding implements Unbinder {
    private ActivityAddFavMap target;

    public ActivityAddFavMap_ViewBinding(ActivityAddFavMap target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityAddFavMap_ViewBinding(ActivityAddFavMap target, android.view.View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so the layout must hold all five ids.
        target.placeAddress = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'placeAddress'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pinLocationDone = Utils.findRequiredViewAsType(source, R.id.pin_location_button, "field 'pinLocationDone'", LoadingButton.class);
        target.gpsButton = Utils.findRequiredViewAsType(source, R.id.gpsButton, "field 'gpsButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ActivityAddFavMap target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.placeAddress = null;
        target.cardView = null;
        target.toolbar = null;
        target.pinLocationDone = null;
        target.gpsButton = null;
    }
}
