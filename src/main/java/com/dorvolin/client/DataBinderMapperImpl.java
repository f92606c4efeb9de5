/*
 * Turns a layout resource id plus the root view's tag into a binding object for five layouts, and
 * maps tags and property ids back to ids and names. getDataBinder translates the resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local constant, checks the view's tag against the
 * expected "layout/<name>_0" string, and constructs the matching binding class. getLayoutId goes
 * the other way, from tag to resource id, through InnerLayoutIdLookup. convertBrIdToString turns
 * the numeric ids declared in BR into names through InnerBrLookup, and collectDependencies returns
 * three mappers from other libraries.
 */
package com.dorvolin.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.databinding.ActivityMainProfileBindingImpl;
import com.dorvolin.client.databinding.ActivityRideBindingImpl;
import com.dorvolin.client.databinding.LayoutMainDriverInfoBindingImpl;
import com.dorvolin.client.databinding.LayoutMainRequestRideBindingImpl;
import com.dorvolin.client.databinding.LayoutRideCategoryNotFound1BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * has to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYRIDE = 1;

  private static final int LAYOUT_LAYOUTMAINDRIVERINFO = 2;

  private static final int LAYOUT_LAYOUTMAINREQUESTRIDE = 3;

  private static final int LAYOUT_LAYOUTRIDECATEGORYNOTFOUND1 = 4;

  private static final int LAYOUT_ACTIVITYMAINPROFILE = 5;

  /**
   * The initial capacity of 5 matches the five layouts registered in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ride, LAYOUT_ACTIVITYRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_driver_info, LAYOUT_LAYOUTMAINDRIVERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_request_ride, LAYOUT_LAYOUTMAINREQUESTRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ride_category_not_found_1, LAYOUT_LAYOUTRIDECATEGORYNOTFOUND1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_profile, LAYOUT_ACTIVITYMAINPROFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0, fails the > 0 test, and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws instead of returning null, so a view inflated
      // without a binding tag fails at this point.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRIDE: {
          // The tag must match exactly; a tag such as "layout/activity_ride_1" reaches the throw
          // below, and the exception message includes the tag that was received.
          if ("layout/activity_ride_0".equals(tag)) {
            return new ActivityRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINDRIVERINFO: {
          if ("layout/layout_main_driver_info_0".equals(tag)) {
            return new LayoutMainDriverInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_driver_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINREQUESTRIDE: {
          if ("layout/layout_main_request_ride_0".equals(tag)) {
            return new LayoutMainRequestRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_request_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRIDECATEGORYNOTFOUND1: {
          if ("layout/layout_ride_category_not_found_1_0".equals(tag)) {
            return new LayoutRideCategoryNotFound1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ride_category_not_found_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINPROFILE: {
          if ("layout/activity_main_profile_0".equals(tag)) {
            return new ActivityMainProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; for a known layout id, only the first
    // view's tag is checked for null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry, such as 5 or -1, returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixlanex.chat.DataBinderMapperImpl());
    result.add(new com.ixlanex.shared.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys 0 to 4 mirror the constants in BR and must stay in step with them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cancellationReason");
      sKeys.put(2, "rideActivity");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "activityMyProfile");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against. A new layout must be
   * added here, in INTERNAL_LAYOUT_ID_LOOKUP and in the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_ride_0", com.dorvolin.client.R.layout.activity_ride);
      sKeys.put("layout/layout_main_driver_info_0", com.dorvolin.client.R.layout.layout_main_driver_info);
      sKeys.put("layout/layout_main_request_ride_0", com.dorvolin.client.R.layout.layout_main_request_ride);
      sKeys.put("layout/layout_ride_category_not_found_1_0", com.dorvolin.client.R.layout.layout_ride_category_not_found_1);
      sKeys.put("layout/activity_main_profile_0", com.dorvolin.client.R.layout.activity_main_profile);
    }
  }
}
