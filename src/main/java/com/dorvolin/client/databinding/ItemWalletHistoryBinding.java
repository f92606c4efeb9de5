/*
 * Gives typed access to the five child views of a wallet-history row whose root is a
 * RelativeLayout. Rows are made through inflate, which delegates to bind. bind checks the children
 * in a fixed order and throws with the first missing ID, so a returned binding has no null fields.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class ItemWalletHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView descr;

  /**
   * Nested RelativeLayout found under ID layout_1; it is separate from the root view.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final ImageView sign;

  @NonNull
  public final TextView time;

  private ItemWalletHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView descr, @NonNull RelativeLayout layout1, @NonNull ImageView sign,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.amount = amount;
    this.descr = descr;
    this.layout1 = layout1;
    this.sign = sign;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the row detached and without the layout params set on its XML
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the add below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_wallet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descr = ViewBindings.findChildViewById(rootView, id);
      if (descr == null) {
        break missingId;
      }

      // The XML ID layout_1 becomes the field layout1, so the two names differ.
      id = R.id.layout_1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.sign;
      ImageView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Only reached when all five views exist; the cast throws ClassCastException if the row root
      // is not a RelativeLayout.
      return new ItemWalletHistoryBinding((RelativeLayout) rootView, amount, descr, layout1, sign,
          time);
    }
    // id holds the last ID attempted, so if sign is missing the message names sign, whatever its
    // position among other missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
