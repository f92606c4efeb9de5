/*
 * Fills DialogFavorite's twelve @BindView fields from the inflated view when ButterKnife.bind runs
 * in onViewCreated, and clears them again on unbind. The constructor and unbind handle the same
 * fields, so adding a bound view to the dialog means adding it in both places.
 */
package com.dorvolin.client.ui.dialog.fav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public class DialogFavorite_ViewBinding implements Unbinder {
    /**
     * Set while bound; null afterwards marks the bindings as cleared.
     */
    private DialogFavorite target;

    /**
     * Each lookup finds the view by id in source and casts it to the given class. If the view is
     * absent or of another type, it fails with an error naming the quoted field.
     */
    @UiThread
    public DialogFavorite_ViewBinding(DialogFavorite target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userRating = Utils.findRequiredViewAsType(source, R.id.user_rate, "field 'userRating'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircularImage.class);
        target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", LinearLayout.class);
        target.shoppingLayout = Utils.findRequiredViewAsType(source, R.id.shopping_layout, "field 'shoppingLayout'", LinearLayout.class);
        target.workLayout = Utils.findRequiredViewAsType(source, R.id.work_layout, "field 'workLayout'", LinearLayout.class);
        target.otherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'otherLayout'", LinearLayout.class);
        target.homeAddress = Utils.findRequiredViewAsType(source, R.id.home_address, "field 'homeAddress'", TextView.class);
        target.shoppingAddress = Utils.findRequiredViewAsType(source, R.id.shopping_address, "field 'shoppingAddress'", TextView.class);
        target.workAddress = Utils.findRequiredViewAsType(source, R.id.work_address, "field 'workAddress'", TextView.class);
        target.otherAddress = Utils.findRequiredViewAsType(source, R.id.other_address, "field 'otherAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling target before the fields makes a second unbind throw instead of silently
        // repeating.
        DialogFavorite target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the dialog outlive its view without holding on to it.
        target.toolbar = null;
        target.userName = null;
        target.userRating = null;
        target.userImage = null;
        target.homeLayout = null;
        target.shoppingLayout = null;
        target.workLayout = null;
        target.otherLayout = null;
        target.homeAddress = null;
        target.shoppingAddress = null;
        target.workAddress = null;
        target.otherAddress = null;
    }
}
