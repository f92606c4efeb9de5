/*
 * Wraps the layout_eta_marker_info layout: a LinearLayout root holding a CardView, a ProgressBar
 * and a TextView. The inflate overloads inflate the layout and then call bind, which checks all
 * three children before the private constructor runs. If any child is missing, bind throws a
 * NullPointerException whose message carries that child's resource name. The references are final
 * and stay bound to one inflated tree.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class LayoutEtaMarkerInfoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView etaCardView;

  @NonNull
  public final ProgressBar etaProgress;

  @NonNull
  public final TextView etaText;

  /**
   * Called only from bind, with all three views already confirmed non-null.
   */
  private LayoutEtaMarkerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView etaCardView, @NonNull ProgressBar etaProgress,
      @NonNull TextView etaText) {
    this.rootView = rootView;
    this.etaCardView = etaCardView;
    this.etaProgress = etaProgress;
    this.etaText = etaText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEtaMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEtaMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent, if given, shapes only the layout params; whether to attach
    // is decided below.
    View root = inflater.inflate(R.layout.layout_eta_marker_info, parent, false);
    // True needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEtaMarkerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block gives the three lookups one shared failure exit, with id recording which view
    // was not found.
    missingId: {
      id = R.id.eta_card_view;
      CardView etaCardView = ViewBindings.findChildViewById(rootView, id);
      if (etaCardView == null) {
        break missingId;
      }

      id = R.id.eta_progress;
      // The view with this id must be a ProgressBar or a subclass for the typed lookup to succeed.
      ProgressBar etaProgress = ViewBindings.findChildViewById(rootView, id);
      if (etaProgress == null) {
        break missingId;
      }

      id = R.id.eta_text;
      TextView etaText = ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutEtaMarkerInfoBinding((LinearLayout) rootView, etaCardView, etaProgress,
          etaText);
    }
    // For example, if eta_card_view and eta_progress exist but eta_text does not, this resolves
    // the eta_text id to its package:id/eta_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
