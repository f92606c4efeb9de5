/*
 * Binds the home screen's views into the matching fields of a Base instance and clears them again,
 * using ButterKnife's Unbinder contract. The one-argument constructor takes the target's window
 * decor view as the root and passes it to the two-argument constructor. That constructor looks up
 * each view id under the root and casts it to the field's type. The binding keeps the target until
 * unbind() nulls every field it set and drops the target, so it must be created after the layout
 * is in place and unbound at most once.
 */
package com.dorvolin.client.ui.activities.home;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;
import com.ixlanex.common.ui.slidingup.SlidingUpPanelLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.togglebutton.ToggleButtonTextIn;
import com.ixlanex.togglebutton.ToggleButtonTextInHorizontal;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class Base_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here means the bindings are already
   * released, which unbind() uses to reject a second call.
   */
  private Base target;

  /**
   * Searches the whole window, so every id below must exist somewhere in the content the target
   * has already put on its window.
   */
  @UiThread
  public Base_ViewBinding(Base target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller pass any root view instead of the decor view. It touches views, so it must run
   * on the UI thread.
   */
  @UiThread
  public Base_ViewBinding(Base target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws an IllegalStateException naming the quoted field
    // if the id is absent under source or the view is not of the given class. A layout change that
    // drops or retypes one of these ids therefore fails here instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.fav, "field 'favBtn'", ToggleButtonTextIn.class);
    target.nearbyBtn = Utils.findRequiredViewAsType(source, R.id.near, "field 'nearbyBtn'", ToggleButtonTextIn.class);
    target.recentBtn = Utils.findRequiredViewAsType(source, R.id.recent, "field 'recentBtn'", ToggleButtonTextIn.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.drawerSwitcher = Utils.findRequiredViewAsType(source, R.id.drawer_switcher, "field 'drawerSwitcher'", ImageSwitcher.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", RoundedButtonView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", MyLoadingButton.class);
    target.drawerNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'drawerNavigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.placesRecyclerView = Utils.findRequiredViewAsType(source, R.id.places_recycler_view, "field 'placesRecyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method_card, "field 'paymentMethod'", CardView.class);
    target.paymentMethodImage = Utils.findRequiredViewAsType(source, R.id.payment_method_image, "field 'paymentMethodImage'", ImageView.class);
    // The field's type is DiscreteScrollView, so the view under category_recycler_view must be
    // that widget, not a plain RecyclerView, or the type check fails.
    target.rideCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'rideCategoriesRecyclerView'", DiscreteScrollView.class);
    target.gpsButton = Utils.findRequiredViewAsType(source, R.id.gps_button, "field 'gpsButton'", FloatingActionButton.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper_layout, "field 'flipper'", ViewFlipper.class);
    target.mapTypeButton = Utils.findRequiredViewAsType(source, R.id.map_type, "field 'mapTypeButton'", CardView.class);
    target.mapTypeIcon = Utils.findRequiredViewAsType(source, R.id.icon_map_type, "field 'mapTypeIcon'", ImageView.class);
    target.rideOptionsLayout = Utils.findRequiredViewAsType(source, R.id.ride_options_layout, "field 'rideOptionsLayout'", LinearLayout.class);
    target.quiteOption = Utils.findRequiredViewAsType(source, R.id.quite_option, "field 'quiteOption'", ToggleButtonTextInHorizontal.class);
    target.luggageOption = Utils.findRequiredViewAsType(source, R.id.luggage_option, "field 'luggageOption'", ToggleButtonTextInHorizontal.class);
    target.layoutChangeLocationViews = Utils.findRequiredViewAsType(source, R.id.layout_change_location_views, "field 'layoutChangeLocationViews'", RelativeLayout.class);
    target.pinCardView = Utils.findRequiredViewAsType(source, R.id.pin_card_view, "field 'pinCardView'", CardView.class);
    target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pin_layout, "field 'pinLayout'", LinearLayout.class);
    target.pinAddress = Utils.findRequiredViewAsType(source, R.id.pin_address, "field 'pinAddress'", TextView.class);
    target.placesProgress = Utils.findRequiredViewAsType(source, R.id.places_progress, "field 'placesProgress'", SmoothProgressBar.class);
  }

  /**
   * Must run on the UI thread, and overriding classes are expected to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    Base target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding stops holding the target while the
    // local copy finishes the work below.
    this.target = null;

    // Every field set in the constructor is nulled here so the target stops holding views after
    // teardown. A field added to the constructor needs a matching line in this list.
    target.toolbar = null;
    target.favBtn = null;
    target.nearbyBtn = null;
    target.recentBtn = null;
    target.slidingUpPanelLayout = null;
    target.drawerSwitcher = null;
    target.searchButton = null;
    target.confirmButton = null;
    target.drawerNavigationView = null;
    target.drawerLayout = null;
    target.placesRecyclerView = null;
    target.toolbarTitle = null;
    target.paymentMethod = null;
    target.paymentMethodImage = null;
    target.rideCategoriesRecyclerView = null;
    target.gpsButton = null;
    target.topView = null;
    target.flipper = null;
    target.mapTypeButton = null;
    target.mapTypeIcon = null;
    target.rideOptionsLayout = null;
    target.quiteOption = null;
    target.luggageOption = null;
    target.layoutChangeLocationViews = null;
    target.pinCardView = null;
    target.pinLayout = null;
    target.pinAddress = null;
    target.placesProgress = null;
  }
}
