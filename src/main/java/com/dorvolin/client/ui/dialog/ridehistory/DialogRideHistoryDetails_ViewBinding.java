/*
 * Connects each @BindView field of DialogRideHistoryDetails to its view in the inflated layout.
 * ButterKnife.bind finds this class by name when the dialog calls it in onViewCreated. The
 * constructor looks each view up by its id and checks its type, and unbind later clears every
 * field again. The binding holds its target only until the first unbind.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public class DialogRideHistoryDetails_ViewBinding implements Unbinder {
  private DialogRideHistoryDetails target;

  @UiThread
  public DialogRideHistoryDetails_ViewBinding(DialogRideHistoryDetails target, android.view.View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, and its message names the field, so a layout that lacks any of these ids
    // fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reportAction = Utils.findRequiredViewAsType(source, R.id.report_action, "field 'reportAction'", CardView.class);
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mapImage'", ImageView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.driver_image, "field 'driverImage'", CircularImage.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.canceledText = Utils.findRequiredViewAsType(source, R.id.cancelled_by_text, "field 'canceledText'", TextView.class);
    target.addressFrom = Utils.findRequiredViewAsType(source, R.id.address_from, "field 'addressFrom'", TextView.class);
    target.addressTo = Utils.findRequiredViewAsType(source, R.id.address_to, "field 'addressTo'", TextView.class);
    target.vehicleManufacturer = Utils.findRequiredViewAsType(source, R.id.vehicle_manufacturer_text, "field 'vehicleManufacturer'", TextView.class);
    target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model_text, "field 'vehicleModel'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'totalValue'", TextView.class);
    target.totalCurrency = Utils.findRequiredViewAsType(source, R.id.total_currency, "field 'totalCurrency'", TextView.class);
    target.fareableLayout = Utils.findRequiredViewAsType(source, R.id.fareable_layout, "field 'fareableLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogRideHistoryDetails target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding on to views from a layout that no longer
    // exists.
    target.toolbar = null;
    target.reportAction = null;
    target.mapImage = null;
    target.driverImage = null;
    target.driverName = null;
    target.dateText = null;
    target.ratingBar = null;
    target.canceledText = null;
    target.addressFrom = null;
    target.addressTo = null;
    target.vehicleManufacturer = null;
    target.vehicleModel = null;
    target.totalValue = null;
    target.totalCurrency = null;
    target.fareableLayout = null;
  }
}
