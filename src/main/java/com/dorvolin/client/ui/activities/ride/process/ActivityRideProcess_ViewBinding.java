/*
 * Binds the views of ActivityRideProcess with ButterKnife. The constructor finds each required
 * view by its R.id inside a root view, casts it to the expected widget class and stores it in a
 * field of the activity. unbind sets those same fields back to null. Field names, ids and classes
 * here must match both the activity's field declarations and the layout, since a lookup throws if
 * the id is absent or the view has another type. Construct it once the layout is in place, and
 * call unbind at most once, because a second call throws.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvolin.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityRideProcess_ViewBinding implements Unbinder {
  private ActivityRideProcess target;

  /**
   * Uses the activity window's decor view as the search root, so the content layout must already
   * be set when this runs.
   */
  public ActivityRideProcess_ViewBinding(ActivityRideProcess target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written, and the first missing or mistyped view stops binding with an
   * exception, leaving every later field unset.
   */
  public ActivityRideProcess_ViewBinding(ActivityRideProcess target, android.view.View source) {
    this.target = target;

    // The quoted text, such as field 'rootFrame', only serves to name the field in the exception
    // message when a lookup fails.
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", FrameLayout.class);
    target.rootll = Utils.findRequiredViewAsType(source, R.id.rootll, "field 'rootll'", RelativeLayout.class);
    // These views cover the request phase: the request layout, its animation and cancel button,
    // and the category-not-found layout with its image, message and two buttons.
    target.rideRequestLayout = Utils.findRequiredViewAsType(source, R.id.ride_request_layout, "field 'rideRequestLayout'", LinearLayout.class);
    target.rideCategoryNotFoundLayout = Utils.findRequiredViewAsType(source, R.id.ride_category_not_found_layout, "field 'rideCategoryNotFoundLayout'", LinearLayout.class);
    target.rideRequestAnimationView = Utils.findRequiredViewAsType(source, R.id.ride_request_animation_view, "field 'rideRequestAnimationView'", RelativeLayout.class);
    // The Lottie view is found under the id animation_view, which does not follow the field name,
    // so renaming either side means changing this line.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.rideCancelButton = Utils.findRequiredViewAsType(source, R.id.ride_cancel_button, "field 'rideCancelButton'", MyLoadingButton.class);
    target.rideCategoryNotFoundImage = Utils.findRequiredViewAsType(source, R.id.ride_category_not_found_image, "field 'rideCategoryNotFoundImage'", ImageView.class);
    target.rideCategoryNotFoundMessage = Utils.findRequiredViewAsType(source, R.id.ride_category_not_found_message, "field 'rideCategoryNotFoundMessage'", TextView.class);
    target.rideCategoryNotFoundButton = Utils.findRequiredViewAsType(source, R.id.ride_category_not_found_button, "field 'rideCategoryNotFoundButton'", FloatingActionButton.class);
    target.retryRideRequestButton = Utils.findRequiredViewAsType(source, R.id.retry_ride_request_button, "field 'retryRideRequestButton'", Button.class);
    // From here to rideCancellationButton the fields cover the driver and vehicle panel, including
    // a shimmer layout for the ride info and the call and cancellation buttons.
    target.driverInfoLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_layout, "field 'driverInfoLayout'", LinearLayout.class);
    target.layout_share_gps = Utils.findRequiredViewAsType(source, R.id.layout_share_gps, "field 'layout_share_gps'", LinearLayout.class);
    target.rideInfoLayout = Utils.findRequiredViewAsType(source, R.id.ride_info_layout, "field 'rideInfoLayout'", LinearLayout.class);
    target.rideInfoShimmerLayout = Utils.findRequiredViewAsType(source, R.id.ride_info_shimmer_layout, "field 'rideInfoShimmerLayout'", ShimmerFrameLayout.class);
    target.rideDriverImage = Utils.findRequiredViewAsType(source, R.id.ride_driver_image, "field 'rideDriverImage'", CircleImageView.class);
    target.rideVehicleImage = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_image, "field 'rideVehicleImage'", CircleImageView.class);
    target.rideDriverName = Utils.findRequiredViewAsType(source, R.id.ride_driver_name, "field 'rideDriverName'", TextView.class);
    target.rideDriverRate = Utils.findRequiredViewAsType(source, R.id.ride_driver_rate, "field 'rideDriverRate'", TextView.class);
    target.rideVehiclePlatteView = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_platte_view, "field 'rideVehiclePlatteView'", LinearLayout.class);
    // The plate number field reads ride_vehicle_number_text while the letters field reads
    // ride_vehicle_platte_text; the ids do not repeat the field names, so keep each pair exactly
    // as written.
    target.rideVehiclePlatteNumber = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_number_text, "field 'rideVehiclePlatteNumber'", TextView.class);
    target.rideVehiclePlatteLetters = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_platte_text, "field 'rideVehiclePlatteLetters'", TextView.class);
    target.rideVehicleManufacturerText = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_manufacturer_text, "field 'rideVehicleManufacturerText'", TextView.class);
    target.rideVehicleColor = Utils.findRequiredViewAsType(source, R.id.ride_vehicle_color, "field 'rideVehicleColor'", TextView.class);
    target.rideCallDriverButton = Utils.findRequiredViewAsType(source, R.id.ride_call_driver_button, "field 'rideCallDriverButton'", RelativeLayout.class);
    target.rideCancellationButton = Utils.findRequiredViewAsType(source, R.id.ride_cancellation_button, "field 'rideCancellationButton'", MyLoadingButton.class);
    // Title, address text, peek view, GPS, share-trip and emergency-call buttons, the requesting
    // timer and the request peek layout follow.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.peekView = Utils.findRequiredViewAsType(source, R.id.peek_view, "field 'peekView'", LinearLayout.class);
    target.gpsButton = Utils.findRequiredViewAsType(source, R.id.gps_button, "field 'gpsButton'", FloatingActionButton.class);
    target.shareTripButton = Utils.findRequiredViewAsType(source, R.id.share_trip_button, "field 'shareTripButton'", MyLoadingButton.class);
    target.callEmergencyButton = Utils.findRequiredViewAsType(source, R.id.call_emergency_button, "field 'callEmergencyButton'", MyLoadingButton.class);
    target.rideRequestingTimerLayout = Utils.findRequiredViewAsType(source, R.id.ride_requesting_timer_layout, "field 'rideRequestingTimerLayout'", LinearLayout.class);
    target.peekViewLayoutRequestRide = Utils.findRequiredViewAsType(source, R.id.peek_view_layout_request_ride, "field 'peekViewLayoutRequestRide'", LinearLayout.class);
    // findRequiredView returns a plain android.view.View without a cast, so this field must be
    // declared as View; the same holds for layoutMainDriverInfoBottomView at the end.
    target.topDashBottomLayout = Utils.findRequiredView(source, R.id.top_dash_bottom_layout, "field 'topDashBottomLayout'");
    // This is the CircleImageView from com.ixlanex.circularimageview, not the de.hdodenhof one
    // imported above and used for the driver and vehicle images.
    target.imagePingedDriver = Utils.findRequiredViewAsType(source, R.id.image_pinged_driver, "field 'imagePingedDriver'", com.ixlanex.circularimageview.CircleImageView.class);
    // Text, animation layout and shimmer that belong with the pinged-driver image bound just
    // above.
    target.textviewPingedDriver = Utils.findRequiredViewAsType(source, R.id.textview_pinged_driver, "field 'textviewPingedDriver'", TextView.class);
    target.pingedDriverAnimateLayout = Utils.findRequiredViewAsType(source, R.id.pinged_driver_animate_layout, "field 'pingedDriverAnimateLayout'", LinearLayout.class);
    target.shimmerPingeddriver = Utils.findRequiredViewAsType(source, R.id.shimmer_pinged_driver, "field 'shimmerPingeddriver'", ShimmerFrameLayout.class);
    // Emergency card, icon and info layout; the icon field is found under the id emergency_icon.
    target.emergencyButton = Utils.findRequiredViewAsType(source, R.id.emergency_button, "field 'emergencyButton'", CardView.class);
    target.emergencyImageview = Utils.findRequiredViewAsType(source, R.id.emergency_icon, "field 'emergencyImageview'", ImageView.class);
    target.emergencyInfoLayout = Utils.findRequiredViewAsType(source, R.id.emergency_info_layout, "field 'emergencyInfoLayout'", RelativeLayout.class);
    // Chat button with its unread-count layout and text, then the layout and message used when
    // chat is not possible.
    target.rideChatButton = Utils.findRequiredViewAsType(source, R.id.ride_chat_button, "field 'rideChatButton'", RelativeLayout.class);
    target.unreadMessagesCountLayout = Utils.findRequiredViewAsType(source, R.id.unread_count_layout, "field 'unreadMessagesCountLayout'", RelativeLayout.class);
    target.unreadMessagesCountTextview = Utils.findRequiredViewAsType(source, R.id.unread_count_textview, "field 'unreadMessagesCountTextview'", TextView.class);
    target.icChatBubbles = Utils.findRequiredViewAsType(source, R.id.ic_chat_bubbles, "field 'icChatBubbles'", ImageView.class);
    target.layoutCantChat = Utils.findRequiredViewAsType(source, R.id.layout_cant_chat, "field 'layoutCantChat'", RelativeLayout.class);
    target.textMessageCantChat = Utils.findRequiredViewAsType(source, R.id.text_message_cant_chat, "field 'textMessageCantChat'", TextView.class);
    target.layoutChangeLocationViews = Utils.findRequiredViewAsType(source, R.id.layout_change_location_views, "field 'layoutChangeLocationViews'", RelativeLayout.class);
    // pageViewStateBut is bound to the id state_page_normal, and warningMsgTextview to
    // warning_msg, so neither id turns up when searching for the field name.
    target.pageViewStateBut = Utils.findRequiredViewAsType(source, R.id.state_page_normal, "field 'pageViewStateBut'", FloatingActionButton.class);
    target.warningMsgTextview = Utils.findRequiredViewAsType(source, R.id.warning_msg, "field 'warningMsgTextview'", TextView.class);
    target.layoutMainDriverInfoBottomView = Utils.findRequiredView(source, R.id.layout_main_driver_info_bottom_view, "field 'layoutMainDriverInfoBottomView'");
  }

  /**
   * Drops the activity's references to every bound view, so after this call the views are no
   * longer reachable through those fields.
   */
  @Override
  public void unbind() {
    ActivityRideProcess target = this.target;
    // A second call finds target already null and throws, so the activity must call unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes the check above fail on any later call.
    this.target = null;

    // Each field bound in the constructor is reset here; a field added there must also be nulled
    // here, or the activity keeps holding that view.
    target.rootFrame = null;
    target.rootll = null;
    target.rideRequestLayout = null;
    target.rideCategoryNotFoundLayout = null;
    target.rideRequestAnimationView = null;
    target.lottieAnimationView = null;
    target.rideCancelButton = null;
    target.rideCategoryNotFoundImage = null;
    target.rideCategoryNotFoundMessage = null;
    target.rideCategoryNotFoundButton = null;
    target.retryRideRequestButton = null;
    target.driverInfoLayout = null;
    target.layout_share_gps = null;
    target.rideInfoLayout = null;
    target.rideInfoShimmerLayout = null;
    target.rideDriverImage = null;
    target.rideVehicleImage = null;
    target.rideDriverName = null;
    target.rideDriverRate = null;
    target.rideVehiclePlatteView = null;
    target.rideVehiclePlatteNumber = null;
    target.rideVehiclePlatteLetters = null;
    target.rideVehicleManufacturerText = null;
    target.rideVehicleColor = null;
    target.rideCallDriverButton = null;
    target.rideCancellationButton = null;
    target.title = null;
    target.addressText = null;
    target.peekView = null;
    target.gpsButton = null;
    target.shareTripButton = null;
    target.callEmergencyButton = null;
    target.rideRequestingTimerLayout = null;
    target.peekViewLayoutRequestRide = null;
    target.topDashBottomLayout = null;
    target.imagePingedDriver = null;
    target.textviewPingedDriver = null;
    target.pingedDriverAnimateLayout = null;
    target.shimmerPingeddriver = null;
    target.emergencyButton = null;
    target.emergencyImageview = null;
    target.emergencyInfoLayout = null;
    target.rideChatButton = null;
    target.unreadMessagesCountLayout = null;
    target.unreadMessagesCountTextview = null;
    target.icChatBubbles = null;
    target.layoutCantChat = null;
    target.textMessageCantChat = null;
    target.layoutChangeLocationViews = null;
    target.pageViewStateBut = null;
    target.warningMsgTextview = null;
    target.layoutMainDriverInfoBottomView = null;
  }
}
