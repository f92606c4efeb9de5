/*
 * Wraps an inflated item_payment_method layout, whose root must be a LinearLayout, and exposes its
 * four child views as final fields so callers need no further lookups. Both inflate overloads end
 * in bind, which finds each child by id and builds the instance only when all four are present.
 * Otherwise bind throws, naming the first id it could not find. The fields are final, so one
 * binding stays tied to one view tree for its whole life.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentMethodCheck;

  @NonNull
  public final TextView paymentMethodDisplay;

  @NonNull
  public final AppCompatImageButton paymentMethodEdit;

  @NonNull
  public final ImageView paymentMethodIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView paymentMethodCheck, @NonNull TextView paymentMethodDisplay,
      @NonNull AppCompatImageButton paymentMethodEdit, @NonNull ImageView paymentMethodIcon) {
    this.rootView = rootView;
    this.paymentMethodCheck = paymentMethodCheck;
    this.paymentMethodDisplay = paymentMethodDisplay;
    this.paymentMethodEdit = paymentMethodEdit;
    this.paymentMethodIcon = paymentMethodIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout params;
    // use the three-argument form when the item will sit in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies the root's layout params and attaching happens separately below; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a shared exit: each failed lookup breaks out with id still holding the
    // missing id, so one error path serves all four views.
    missingId: {
      id = R.id.payment_method_check;
      // Lookups run in a fixed order and stop at the first miss; if both the check and display
      // views are absent, only payment_method_check is reported.
      ImageView paymentMethodCheck = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCheck == null) {
        break missingId;
      }

      id = R.id.payment_method_display;
      TextView paymentMethodDisplay = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDisplay == null) {
        break missingId;
      }

      id = R.id.payment_method_edit;
      AppCompatImageButton paymentMethodEdit = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodEdit == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemPaymentMethodBinding((LinearLayout) rootView, paymentMethodCheck,
          paymentMethodDisplay, paymentMethodEdit, paymentMethodIcon);
    }
    // getResourceName returns a package:type/entry name, so a missing display view gives a message
    // ending in id/payment_method_display.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
