/*
 * View binding for the payment-methods dialog. bind finds the add-credit row, the progress bar and
 * the list, then binds the included top bar with its own binding class. A NullPointerException
 * names the first required id that is missing.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

/**
 * Binds the views of dialog_my_payment_methods: the included top bar, the progress bar, the list
 * of payment methods and the add-credit row.
 */
public final class DialogMyPaymentMethodsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addNewCredit;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a plain view, so callers reach the top bar's children through it.
   */
  @NonNull
  public final TopBarDialogSheetBinding topLayout;

  private DialogMyPaymentMethodsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewCredit, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull TopBarDialogSheetBinding topLayout) {
    this.rootView = rootView;
    this.addNewCredit = addNewCredit;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the dialog's own root is bound. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.dialog_my_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyPaymentMethodsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error message names the missing one.
    int id;
    missingId: {
      id = R.id.add_new_credit;
      LinearLayout addNewCredit = ViewBindings.findChildViewById(rootView, id);
      if (addNewCredit == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Found as a plain View because it is the root of an included layout.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a view missing inside the top bar throws from
      // there rather than through this method's error path.
      TopBarDialogSheetBinding binding_topLayout = TopBarDialogSheetBinding.bind(topLayout);

      // Reached only after all four lookups and the nested bind succeed.
      return new DialogMyPaymentMethodsBinding((LinearLayout) rootView, addNewCredit, progress,
          recyclerView, binding_topLayout);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
