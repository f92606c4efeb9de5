/*
 * View binding for the dialog_chat layout. It holds typed references to thirteen child views,
 * among them a RecyclerView, a shimmer layout, an EditText and a Lottie animation view. Both
 * inflate overloads build the layout and pass its root to bind. bind looks up each child by id and
 * returns a binding only when all of them are found; otherwise it throws and names the first id
 * that was missing.
 */
package com.ixlanex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.chat.R;

public final class DialogChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView callAnimationIcon;

  @NonNull
  public final RelativeLayout callButton;

  @NonNull
  public final RelativeLayout layout9;

  @NonNull
  public final LinearLayout layoutCantChat;

  @NonNull
  public final RelativeLayout layoutEdittext;

  @NonNull
  public final EditText rideChatEdittext;

  @NonNull
  public final RecyclerView rideChatRecyclerView;

  @NonNull
  public final ShimmerFrameLayout rideChatShimmerLayout;

  @NonNull
  public final TextView rideChatTitleLayout;

  @NonNull
  public final RelativeLayout sendChatButton;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final TextView textMessageCantChat;

  @NonNull
  public final View topBarBottomSheet;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private DialogChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView callAnimationIcon, @NonNull RelativeLayout callButton,
      @NonNull RelativeLayout layout9, @NonNull LinearLayout layoutCantChat,
      @NonNull RelativeLayout layoutEdittext, @NonNull EditText rideChatEdittext,
      @NonNull RecyclerView rideChatRecyclerView,
      @NonNull ShimmerFrameLayout rideChatShimmerLayout, @NonNull TextView rideChatTitleLayout,
      @NonNull RelativeLayout sendChatButton, @NonNull ImageView sendIcon,
      @NonNull TextView textMessageCantChat, @NonNull View topBarBottomSheet) {
    this.rootView = rootView;
    this.callAnimationIcon = callAnimationIcon;
    this.callButton = callButton;
    this.layout9 = layout9;
    this.layoutCantChat = layoutCantChat;
    this.layoutEdittext = layoutEdittext;
    this.rideChatEdittext = rideChatEdittext;
    this.rideChatRecyclerView = rideChatRecyclerView;
    this.rideChatShimmerLayout = rideChatShimmerLayout;
    this.rideChatTitleLayout = rideChatTitleLayout;
    this.sendChatButton = sendChatButton;
    this.sendIcon = sendIcon;
    this.textMessageCantChat = textMessageCantChat;
    this.topBarBottomSheet = topBarBottomSheet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind was given.
    return rootView;
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the
    // layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_chat, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both inflate overloads call this, and it also works on a view tree inflated elsewhere that
   * contains these ids.
   */
  @NonNull
  public static DialogChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id before searching, so break missingId leaves id pointing at the
    // first absent view for the error below.
    missingId: {
      id = R.id.call_animation_icon;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id.
      LottieAnimationView callAnimationIcon = ViewBindings.findChildViewById(rootView, id);
      if (callAnimationIcon == null) {
        break missingId;
      }

      id = R.id.call_button;
      RelativeLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.layout_9;
      RelativeLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = R.id.layout_cant_chat;
      LinearLayout layoutCantChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutCantChat == null) {
        break missingId;
      }

      id = R.id.layout_edittext;
      RelativeLayout layoutEdittext = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdittext == null) {
        break missingId;
      }

      id = R.id.ride_chat_edittext;
      EditText rideChatEdittext = ViewBindings.findChildViewById(rootView, id);
      if (rideChatEdittext == null) {
        break missingId;
      }

      id = R.id.ride_chat_recyclerView;
      RecyclerView rideChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rideChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.ride_chat_shimmer_layout;
      ShimmerFrameLayout rideChatShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideChatShimmerLayout == null) {
        break missingId;
      }

      id = R.id.ride_chat_title_layout;
      TextView rideChatTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideChatTitleLayout == null) {
        break missingId;
      }

      id = R.id.send_chat_button;
      RelativeLayout sendChatButton = ViewBindings.findChildViewById(rootView, id);
      if (sendChatButton == null) {
        break missingId;
      }

      id = R.id.send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.text_message_cant_chat;
      TextView textMessageCantChat = ViewBindings.findChildViewById(rootView, id);
      if (textMessageCantChat == null) {
        break missingId;
      }

      id = R.id.top_bar_bottom_sheet;
      // topBarBottomSheet is typed as a plain View, so any widget with this id is accepted.
      View topBarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (topBarBottomSheet == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout fails this
      // cast with a ClassCastException.
      return new DialogChatBinding((RelativeLayout) rootView, callAnimationIcon, callButton,
          layout9, layoutCantChat, layoutEdittext, rideChatEdittext, rideChatRecyclerView,
          rideChatShimmerLayout, rideChatTitleLayout, sendChatButton, sendIcon,
          textMessageCantChat, topBarBottomSheet);
    }
    // getResourceName gives "package:type/entry", so the message reads e.g. "Missing required view
    // with ID: com.ixlanex.chat:id/send_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing id surfaces as a NullPointerException at bind time rather than later, when the
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
