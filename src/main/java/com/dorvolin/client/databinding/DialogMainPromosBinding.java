/*
 * Holds typed references to the views of the promos dialog layout under a LinearLayout root: an
 * apply button, an error layout, a progress bar, an edit text, a recycler view and a toolbar.
 * inflate inflates the layout detached and hands its root to bind. bind finds each child by id and
 * either returns a binding with all six fields set or throws, naming the first view it could not
 * find.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class DialogMainPromosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionApply;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText promosEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind builds instances, after every lookup has succeeded.
   */
  private DialogMainPromosBinding(@NonNull LinearLayout rootView, @NonNull Button actionApply,
      @NonNull LinearLayout errorLayout, @NonNull ProgressBar progress,
      @NonNull EditText promosEditText, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionApply = actionApply;
    this.errorLayout = errorLayout;
    this.progress = progress;
    this.promosEditText = promosEditText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainPromosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, not the parent; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.dialog_main_promos, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainPromosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so the exit path can name the failing view; action_apply is
      // checked first, so it is the one reported if all views are absent.
      id = R.id.action_apply;
      Button actionApply = ViewBindings.findChildViewById(rootView, id);
      if (actionApply == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.promos_edit_text;
      EditText promosEditText = ViewBindings.findChildViewById(rootView, id);
      if (promosEditText == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root element is a LinearLayout, matching the rootView field
      // and getRoot.
      return new DialogMainPromosBinding((LinearLayout) rootView, actionApply, errorLayout, progress,
          promosEditText, recyclerView, toolbar);
    }
    // Resolves the id to a name such as …:id/recycler_view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
