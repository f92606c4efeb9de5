/*
 * Gives typed access to the many views of the activity_home layout, each found once by id: a
 * drawer, a sliding panel, a toolbar, recycler views and several toggle types. Inflating builds
 * the tree from that layout and hands the root to bind. bind searches below the root for every
 * required id in alphabetical order and throws on the first one it cannot find, so a returned
 * binding always has all its fields set. The included map layout becomes a nested binding. The
 * root FrameLayout is exposed twice: as rootView through getRoot and as the public rootFrame
 * field.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

/**
 * Instances come only from bind, since the constructor is private; every field is final and
 * assigned once.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Same object as rootFrame; kept private and returned by getRoot as the ViewBinding root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final RelativeLayout becomeDriverLayout;

  @NonNull
  public final LinearLayout bottomOptions;

  @NonNull
  public final DiscreteScrollView categoryRecyclerView;

  @NonNull
  public final MyLoadingButton confirmButton;

  @NonNull
  public final RelativeLayout dragView;

  /**
   * Must sit below the root FrameLayout, since bind finds it with findChildViewById, which
   * searches the root's descendants.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageSwitcher drawerSwitcher;

  /**
   * One of three fields of type ToggleButtonTextIn, together with near and recent.
   */
  @NonNull
  public final ToggleButtonTextIn fav;

  @NonNull
  public final ViewFlipper flipperLayout;

  @NonNull
  public final LinearLayout front;

  @NonNull
  public final FloatingActionButton gpsButton;

  /**
   * Holds the binding that bind builds from the view with id hms_gms_map_layout, not that view
   * itself.
   */
  @NonNull
  public final HmsGmsMapBinding hmsGmsMapLayout;

  @NonNull
  public final ImageView iconDriver;

  @NonNull
  public final ImageView iconMapType;

  @NonNull
  public final RelativeLayout layoutChangeLocationViews;

  /**
   * luggageOption and quiteOption share the horizontal toggle type, unlike the fav, near and
   * recent toggles.
   */
  @NonNull
  public final ToggleButtonTextInHorizontal luggageOption;

  @NonNull
  public final CardView mapType;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ToggleButtonTextIn near;

  @NonNull
  public final CardView paymentMethodCard;

  @NonNull
  public final ImageView paymentMethodImage;

  @NonNull
  public final TextView pinAddress;

  @NonNull
  public final CardView pinCardView;

  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final SmoothProgressBar placesProgress;

  /**
   * Neither bind nor the constructor sets an adapter or layout manager on this view.
   */
  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final ToggleButtonTextInHorizontal quiteOption;

  @NonNull
  public final ToggleButtonTextIn recent;

  @NonNull
  public final LinearLayout rideOptionsLayout;

  /**
   * Same FrameLayout as rootView; bind takes it by casting the root, not by searching, so it has
   * no id check.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RoundedButtonView searchButton;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topView;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind and the argument list at
   * its end. rootFrame sits in its sorted slot between rideOptionsLayout and searchButton.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView appVersionText,
      @NonNull RelativeLayout becomeDriverLayout, @NonNull LinearLayout bottomOptions,
      @NonNull DiscreteScrollView categoryRecyclerView, @NonNull MyLoadingButton confirmButton,
      @NonNull RelativeLayout dragView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageSwitcher drawerSwitcher, @NonNull ToggleButtonTextIn fav,
      @NonNull ViewFlipper flipperLayout, @NonNull LinearLayout front,
      @NonNull FloatingActionButton gpsButton, @NonNull HmsGmsMapBinding hmsGmsMapLayout,
      @NonNull ImageView iconDriver, @NonNull ImageView iconMapType,
      @NonNull RelativeLayout layoutChangeLocationViews,
      @NonNull ToggleButtonTextInHorizontal luggageOption, @NonNull CardView mapType,
      @NonNull NavigationView navView, @NonNull ToggleButtonTextIn near,
      @NonNull CardView paymentMethodCard, @NonNull ImageView paymentMethodImage,
      @NonNull TextView pinAddress, @NonNull CardView pinCardView, @NonNull LinearLayout pinLayout,
      @NonNull SmoothProgressBar placesProgress, @NonNull RecyclerView placesRecyclerView,
      @NonNull ToggleButtonTextInHorizontal quiteOption, @NonNull ToggleButtonTextIn recent,
      @NonNull LinearLayout rideOptionsLayout, @NonNull FrameLayout rootFrame,
      @NonNull RoundedButtonView searchButton, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.becomeDriverLayout = becomeDriverLayout;
    this.bottomOptions = bottomOptions;
    this.categoryRecyclerView = categoryRecyclerView;
    this.confirmButton = confirmButton;
    this.dragView = dragView;
    this.drawerLayout = drawerLayout;
    this.drawerSwitcher = drawerSwitcher;
    this.fav = fav;
    this.flipperLayout = flipperLayout;
    this.front = front;
    this.gpsButton = gpsButton;
    this.hmsGmsMapLayout = hmsGmsMapLayout;
    this.iconDriver = iconDriver;
    this.iconMapType = iconMapType;
    this.layoutChangeLocationViews = layoutChangeLocationViews;
    this.luggageOption = luggageOption;
    this.mapType = mapType;
    this.navView = navView;
    this.near = near;
    this.paymentMethodCard = paymentMethodCard;
    this.paymentMethodImage = paymentMethodImage;
    this.pinAddress = pinAddress;
    this.pinCardView = pinCardView;
    this.pinLayout = pinLayout;
    this.placesProgress = placesProgress;
    this.placesRecyclerView = placesRecyclerView;
    this.quiteOption = quiteOption;
    this.recent = recent;
    this.rideOptionsLayout = rideOptionsLayout;
    this.rootFrame = rootFrame;
    this.searchButton = searchButton;
    this.slidingLayout = slidingLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topView = topView;
  }

  /**
   * Returns the root FrameLayout, the same instance as rootFrame.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in every case, and the root is added by hand only when
    // attachToParent is true. That branch calls addView on parent, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in alphabetical order of name, not layout order. id is updated before each
      // one, so a break leaves it on the view that failed.
      id = R.id.app_version_text;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but another class throws ClassCastException instead of taking the
      // missing-view path.
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.become_driver_layout;
      RelativeLayout becomeDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (becomeDriverLayout == null) {
        break missingId;
      }

      // Example: in a layout without bottom_options, the first two lookups succeed and id becomes
      // R.id.bottom_options. The null result then breaks out, and the error names bottom_options
      // even if later views such as top_view are missing as well.
      id = R.id.bottom_options;
      LinearLayout bottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomOptions == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      DiscreteScrollView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MyLoadingButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.drag_view;
      RelativeLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_switcher;
      ImageSwitcher drawerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (drawerSwitcher == null) {
        break missingId;
      }

      id = R.id.fav;
      ToggleButtonTextIn fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.flipper_layout;
      ViewFlipper flipperLayout = ViewBindings.findChildViewById(rootView, id);
      if (flipperLayout == null) {
        break missingId;
      }

      id = R.id.front;
      LinearLayout front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.gps_button;
      FloatingActionButton gpsButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsButton == null) {
        break missingId;
      }

      id = R.id.hms_gms_map_layout;
      // The include is first found as a plain View, with the same null check as the others.
      View hmsGmsMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (hmsGmsMapLayout == null) {
        break missingId;
      }
      // The nested bind runs before icon_driver and the later ids are checked, so anything it
      // throws surfaces ahead of their missing-view errors.
      HmsGmsMapBinding binding_hmsGmsMapLayout = HmsGmsMapBinding.bind(hmsGmsMapLayout);

      id = R.id.icon_driver;
      ImageView iconDriver = ViewBindings.findChildViewById(rootView, id);
      if (iconDriver == null) {
        break missingId;
      }

      id = R.id.icon_map_type;
      ImageView iconMapType = ViewBindings.findChildViewById(rootView, id);
      if (iconMapType == null) {
        break missingId;
      }

      id = R.id.layout_change_location_views;
      RelativeLayout layoutChangeLocationViews = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeLocationViews == null) {
        break missingId;
      }

      id = R.id.luggage_option;
      ToggleButtonTextInHorizontal luggageOption = ViewBindings.findChildViewById(rootView, id);
      if (luggageOption == null) {
        break missingId;
      }

      id = R.id.map_type;
      CardView mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.near;
      ToggleButtonTextIn near = ViewBindings.findChildViewById(rootView, id);
      if (near == null) {
        break missingId;
      }

      id = R.id.payment_method_card;
      CardView paymentMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCard == null) {
        break missingId;
      }

      id = R.id.payment_method_image;
      ImageView paymentMethodImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodImage == null) {
        break missingId;
      }

      id = R.id.pin_address;
      TextView pinAddress = ViewBindings.findChildViewById(rootView, id);
      if (pinAddress == null) {
        break missingId;
      }

      id = R.id.pin_card_view;
      CardView pinCardView = ViewBindings.findChildViewById(rootView, id);
      if (pinCardView == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.places_progress;
      SmoothProgressBar placesProgress = ViewBindings.findChildViewById(rootView, id);
      if (placesProgress == null) {
        break missingId;
      }

      id = R.id.places_recycler_view;
      RecyclerView placesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      id = R.id.quite_option;
      ToggleButtonTextInHorizontal quiteOption = ViewBindings.findChildViewById(rootView, id);
      if (quiteOption == null) {
        break missingId;
      }

      id = R.id.recent;
      ToggleButtonTextIn recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.ride_options_layout;
      LinearLayout rideOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideOptionsLayout == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root itself is the frame. If the root
      // is not a FrameLayout, this cast throws ClassCastException before search_button is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.search_button;
      RoundedButtonView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type is the androidx.appcompat Toolbar, so a platform Toolbar carrying this
      // id would fail the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // toolbar_title is searched from the root, not from the toolbar, so it passes wherever it
      // sits below the root.
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view is the last check, so a failure here means every other required view was present.
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what the constructor's @NonNull parameters
      // rely on. The second cast of rootView repeats the one made for rootFrame and cannot fail
      // once that one passed.
      return new ActivityHomeBinding((FrameLayout) rootView, appVersionText, becomeDriverLayout,
          bottomOptions, categoryRecyclerView, confirmButton, dragView, drawerLayout,
          drawerSwitcher, fav, flipperLayout, front, gpsButton, binding_hmsGmsMapLayout, iconDriver,
          iconMapType, layoutChangeLocationViews, luggageOption, mapType, navView, near,
          paymentMethodCard, paymentMethodImage, pinAddress, pinCardView, pinLayout, placesProgress,
          placesRecyclerView, quiteOption, recent, rideOptionsLayout, rootFrame, searchButton,
          slidingLayout, toolbar, toolbarTitle, topView);
    }
    // Reached only through a break. getResourceName maps the stored numeric id to its
    // package:type/entry name, which goes into the NullPointerException message, so a missing
    // toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
