/*
 * Looks up four required views by id under the given root and stores them in the activity's fields
 * after the superclass constructor runs, then nulls those fields on unbind.
 */
package com.dorvolin.client.ui.activities.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class ActivityHome_ViewBinding extends Base_ViewBinding {
  private ActivityHome target;

  public ActivityHome_ViewBinding(ActivityHome target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHome_ViewBinding(ActivityHome target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", FrameLayout.class);
    target.becomeDriverLayout = Utils.findRequiredViewAsType(source, R.id.become_driver_layout, "field 'becomeDriverLayout'", RelativeLayout.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'appVersionText'", TextView.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityHome target = this.target;
    // The first unbind nulls the stored target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFrame = null;
    target.becomeDriverLayout = null;
    target.appVersionText = null;
    target.front = null;

    // The superclass is released only after this class's fields are cleared.
    super.unbind();
  }
}
