/*
 * Binds the activity_fragment layout, whose root FrameLayout is itself exposed as
 * fragmentContainer. Both inflate overloads funnel into bind, which wraps the given root.
 */
package com.ixlanex.shared.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlanex.shared.base.R;

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand keeps root as the inflated view.
    // Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    // The check runs at runtime because @NonNull is not enforced.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so rootView and fragmentContainer are the same view object.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ActivityFragmentBinding((FrameLayout) rootView, frameLayout);
  }
}
