/*
 * Wraps the dialog_payment_redirect_url layout: a progress bar, a WebView and an included top bar
 * that has its own TopBarDialogSheetBinding. bind looks up the three in order, binds the included
 * bar as soon as it is found, and throws if any lookup comes back empty. Both inflate overloads
 * build the tree and then call bind.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class DialogPaymentRedirectUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * A nested binding, not a view; the bar's root view is reached through its own getRoot.
   */
  @NonNull
  public final TopBarDialogSheetBinding topBarLayout;

  @NonNull
  public final WebView webView;

  private DialogPaymentRedirectUrlBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TopBarDialogSheetBinding topBarLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.topBarLayout = topBarLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentRedirectUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentRedirectUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_redirect_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentRedirectUrlBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      // Found as a plain View because it is passed straight to the nested binding rather than
      // stored.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method directly, not through the missingId
      // path. The bar is also bound before webView is checked, so a missing webView discards the
      // finished nested binding.
      TopBarDialogSheetBinding binding_topBarLayout = TopBarDialogSheetBinding.bind(topBarLayout);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DialogPaymentRedirectUrlBinding((LinearLayout) rootView, progress,
          binding_topBarLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
