/*
 * Connects each annotated view field of the requesting activity to its view in the layout, and
 * clears those fields again. One constructor uses the activity window's decor view as the root for
 * lookups. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * while binding. unbind sets every field to null and can run only once.
 */
package com.dorvolin.client.ui.activities.ride.options;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;
import com.ixlanex.togglebutton.ToggleButtonTextInHorizontal;

public class ActivityRideRequesting_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have already been cleared.
   */
  private ActivityRideRequesting target;

  public ActivityRideRequesting_ViewBinding(ActivityRideRequesting target) {
    // The window's decor view contains the whole content layout, so every id below can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRideRequesting_ViewBinding(ActivityRideRequesting target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pinCardView = Utils.findRequiredViewAsType(source, R.id.pin_card_view, "field 'pinCardView'", CardView.class);
    target.pinAddress = Utils.findRequiredViewAsType(source, R.id.pin_address, "field 'pinAddress'", TextView.class);
    target.gpsButton = Utils.findRequiredViewAsType(source, R.id.gps_button, "field 'gpsButton'", FloatingActionButton.class);
    target.quiteOption = Utils.findRequiredViewAsType(source, R.id.quite_option, "field 'quiteOption'", ToggleButtonTextInHorizontal.class);
    target.luggageOption = Utils.findRequiredViewAsType(source, R.id.luggage_option, "field 'luggageOption'", ToggleButtonTextInHorizontal.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", MyLoadingButton.class);
    target.mapTypeButton = Utils.findRequiredViewAsType(source, R.id.map_type, "field 'mapTypeButton'", CardView.class);
    target.mapTypeIcon = Utils.findRequiredViewAsType(source, R.id.icon_map_type, "field 'mapTypeIcon'", ImageView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityRideRequesting target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first makes any later unbind hit the check above.
    this.target = null;

    // After this, activity code that touches these fields gets null, so views must not be used
    // once unbind has run.
    target.toolbar = null;
    target.pinCardView = null;
    target.pinAddress = null;
    target.gpsButton = null;
    target.quiteOption = null;
    target.luggageOption = null;
    target.confirmButton = null;
    target.mapTypeButton = null;
    target.mapTypeIcon = null;
    target.mapImage = null;
  }
}
