/*
 * Gives typed access to the navigation header layout. inflate builds the view tree, bind finds the
 * user image, name and rate views under the root, and the private constructor stores them. bind
 * throws a NullPointerException naming the first missing id, so any instance it returns holds all
 * three views.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutNavHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRate;

  private LayoutNavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView userImage,
      @NonNull TextView userName, @NonNull TextView userRate) {
    this.rootView = rootView;
    this.userImage = userImage;
    this.userName = userName;
    this.userRate = userRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached to anything and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the view manually, so the returned binding's root
    // is the inflated view rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The lookups run in the order user_image, user_name, user_rate, and the first one that fails
    // decides the reported id.
    missingId: {
      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_rate;
      TextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutNavHeaderBinding((RelativeLayout) rootView, userImage, userName, userRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:type/entry form, which makes the message easy to
    // trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
