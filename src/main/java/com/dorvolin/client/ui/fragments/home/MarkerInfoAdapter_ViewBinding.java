/*
 * Looks up the ETA card, text and progress views in the inflated marker layout, stores them in a
 * MarkerInfoAdapter and clears them again on unbind. A missing or wrongly typed view makes the
 * constructor throw, and a second unbind throws because target is already null.
 */
package com.dorvolin.client.ui.fragments.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class MarkerInfoAdapter_ViewBinding implements Unbinder {
    private MarkerInfoAdapter target;

    public MarkerInfoAdapter_ViewBinding(MarkerInfoAdapter target, View source) {
        this.target = target;

        target.timeText = Utils.findRequiredViewAsType(source, R.id.eta_text, "field 'timeText'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.eta_card_view, "field 'cardView'", CardView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.eta_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MarkerInfoAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated call fails the check above.
        this.target = null;

        target.timeText = null;
        target.cardView = null;
        target.progressBar = null;
    }
}
