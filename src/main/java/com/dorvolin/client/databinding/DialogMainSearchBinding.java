/*
 * Wraps the dialog_main_search layout, exposing its two sections, close button, two
 * ClearableEditText inputs, progress bar and result list as non-null fields. Either inflate
 * overload builds the tree and calls bind, which checks the seven IDs in order and throws on the
 * first absent one. Only the private constructor sets the fields, and only after every lookup
 * succeeded, so a returned binding never has a null view.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.common.ui.edittext.ClearableEditText;

public final class DialogMainSearchBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ClearableEditText inputFrom;

  @NonNull
  public final ClearableEditText inputTo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final LinearLayout topSection;

  private DialogMainSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSection, @NonNull ImageButton close,
      @NonNull ClearableEditText inputFrom, @NonNull ClearableEditText inputTo,
      @NonNull ProgressBar progress, @NonNull RecyclerView searchResultRecyclerView,
      @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.close = close;
    this.inputFrom = inputFrom;
    this.inputTo = inputTo;
    this.progress = progress;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the inflated root itself; when attachToParent is
    // true, the root is added to the parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // With both input_from and input_to absent, input_from is checked first and is the ID named in
    // the exception.
    missingId: {
      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      // IDs such as close and progress also appear in other layouts, but the search stays under
      // this rootView, so views in other trees never match.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input_from;
      ClearableEditText inputFrom = ViewBindings.findChildViewById(rootView, id);
      if (inputFrom == null) {
        break missingId;
      }

      id = R.id.input_to;
      ClearableEditText inputTo = ViewBindings.findChildViewById(rootView, id);
      if (inputTo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // Reached only once all seven views were found.
      return new DialogMainSearchBinding((LinearLayout) rootView, bottomSection, close, inputFrom,
          inputTo, progress, searchResultRecyclerView, topSection);
    }
    // The break leaves id at the failing lookup, so the exception names that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
