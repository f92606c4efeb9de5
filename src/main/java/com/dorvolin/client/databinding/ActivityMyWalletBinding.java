/*
 * View binding for the wallet screen. bind looks up each required view under the root in a fixed
 * order, and at the first one not found it throws a NullPointerException naming that id. inflate
 * inflates without attaching, optionally adds the root to the parent, and then binds.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

/**
 * Binds the views of activity_my_wallet: the balance and its currency, the recharge (or pay) button,
 * the transaction list and its two progress bars.
 */
public final class ActivityMyWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView butText;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rechargeWallet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView walletValueText;

  /**
   * Private: instances come only from bind, after all nine views are found.
   */
  private ActivityMyWalletBinding(@NonNull LinearLayout rootView,
      @NonNull TextView butText,
      @NonNull ImageView buttonIcon,
      @NonNull TextView currency,
      @NonNull ProgressBar loadMoreProgress,
      @NonNull ProgressBar progress,
      @NonNull LinearLayout rechargeWallet,
      @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar,
      @NonNull TextView walletValueText) {
    this.rootView = rootView;
    this.butText = butText;
    this.buttonIcon = buttonIcon;
    this.currency = currency;
    this.loadMoreProgress = loadMoreProgress;
    this.progress = progress;
    this.rechargeWallet = rechargeWallet;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.walletValueText = walletValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own root comes back rather than the parent. With
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_my_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWalletBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A labelled block: any break skips the return and falls through to the error path.
    missingId: {
      id = R.id.but_text;
      // Searches only the descendants of rootView. A missing view yields null, which ends the
      // lookups at once.
      TextView butText = ViewBindings.findChildViewById(rootView, id);
      if (butText == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recharge_wallet;
      LinearLayout rechargeWallet = ViewBindings.findChildViewById(rootView, id);
      if (rechargeWallet == null) {
        break missingId;
      }

      // The list the screen fills with transactions. It is required like every other view here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallet_value_text;
      TextView walletValueText = ViewBindings.findChildViewById(rootView, id);
      if (walletValueText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ActivityMyWalletBinding((LinearLayout) rootView, butText, buttonIcon, currency, loadMoreProgress, progress, rechargeWallet, recyclerView, toolbar, walletValueText);
    }
    // getResourceName gives the full resource name of the missing id. For example, with no toolbar
    // the message ends in its ".../toolbar" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
