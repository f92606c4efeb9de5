/*
 * Binds the view_arrow layout, a single ImageView root with no other bound views, so the binding
 * only wraps and returns that root.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvolin.client.R;

public final class ViewArrowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewArrowBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is left to addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrowBinding bind(@NonNull View rootView) {
    // The null check is the only validation; the ImageView cast below rejects roots of any other
    // type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewArrowBinding((ImageView) rootView);
  }
}
