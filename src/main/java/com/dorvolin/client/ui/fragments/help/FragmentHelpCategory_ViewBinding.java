package com.dorvolin.client.ui.fragments.help;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.common.ui.view.EgoInfoContactView;

/**
 * Binds the contact view and the list of fragment_help_category. Each id is required in the
 * layout.
 */
public class FragmentHelpCategory_ViewBinding implements Unbinder {
  private FragmentHelpCategory target;

  @UiThread
  public FragmentHelpCategory_ViewBinding(FragmentHelpCategory target, android.view.View source) {
    this.target = target;

    target.infoContactView = Utils.findRequiredViewAsType(source, R.id.contact_info_view, "field 'infoContactView'", EgoInfoContactView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentHelpCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoContactView = null;
    target.recyclerView = null;
  }
}
