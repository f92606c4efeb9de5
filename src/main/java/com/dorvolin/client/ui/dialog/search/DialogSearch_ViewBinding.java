/*
 * Wires the search dialog's views into fields of a DialogSearch and later clears them. The
 * constructor looks up seven views by id in the given root and stores each in the matching target
 * field. unbind nulls those fields so the dialog holds no references to its views, and it may run
 * only once per binding.
 */
package com.dorvolin.client.ui.dialog.search;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.common.ui.edittext.ClearableEditText;

public class DialogSearch_ViewBinding implements Unbinder {
    private DialogSearch target;

    public DialogSearch_ViewBinding(DialogSearch target, android.view.View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from the source or the view is
        // of another type; the quoted field name goes into that message.
        target.topSection = Utils.findRequiredViewAsType(source, R.id.top_section, "field 'topSection'", LinearLayout.class);
        target.bottomSection = Utils.findRequiredViewAsType(source, R.id.bottom_section, "field 'bottomSection'", LinearLayout.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", ImageButton.class);
        target.inputFrom = Utils.findRequiredViewAsType(source, R.id.input_from, "field 'inputFrom'", ClearableEditText.class);
        target.inputTo = Utils.findRequiredViewAsType(source, R.id.input_to, "field 'inputTo'", ClearableEditText.class);
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DialogSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above and throw.
        this.target = null;

        target.topSection = null;
        target.bottomSection = null;
        target.closeButton = null;
        target.inputFrom = null;
        target.inputTo = null;
        target.searchRecyclerView = null;
        target.progress = null;
    }
}
