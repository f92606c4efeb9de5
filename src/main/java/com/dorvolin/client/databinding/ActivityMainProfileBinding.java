/*
 * Abstract data-binding base for the profile layout. It holds the ten views as final fields and
 * the two bindable variables. Its static factories inflate or bind through DataBindingUtil's
 * default component, and the subclass supplies the setters and the binding pass.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.myprofile.ActivityMyProfile;
import com.dorvolin.client.ui.activities.myprofile.MyProfileViewModel;
import com.ixlanex.circularimageview.CircularImage;

/**
 * Binding for R.layout.activity_main_profile: the photo and the client's details from viewModel;
 * a tap on one asks activityMyProfile to change it.
 */
public abstract class ActivityMainProfileBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from views the subclass located, and none
   * is null.
   */
  @NonNull
  public final TextView birthDate;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final CircularImage userImage;

  /**
   * Read by the subclass's click listeners at tap time. While it is null, taps do nothing.
   */
  @Bindable
  protected ActivityMyProfile mActivityMyProfile;

  /**
   * Source of the displayed texts. While it is null, the subclass binds null text to every field.
   */
  @Bindable
  protected MyProfileViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register. The subclass
   * passes 7.
   */
  protected ActivityMainProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthDate, TextView email, TextView firstName, TextView fullName, TextView gender,
      TextView lastName, TextView password, TextView phoneNumber, TextView referralCode,
      CircularImage userImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDate = birthDate;
    this.email = email;
    this.firstName = firstName;
    this.fullName = fullName;
    this.gender = gender;
    this.lastName = lastName;
    this.password = password;
    this.phoneNumber = phoneNumber;
    this.referralCode = referralCode;
    this.userImage = userImage;
  }

  /**
   * Implemented by the subclass, whose setters also request a full rebind.
   */
  public abstract void setActivityMyProfile(@Nullable ActivityMyProfile activityMyProfile);

  @Nullable
  public ActivityMyProfile getActivityMyProfile() {
    return mActivityMyProfile;
  }

  public abstract void setViewModel(@Nullable MyProfileViewModel viewModel);

  @Nullable
  public MyProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout through data binding, so the returned object is the binding attached to
    // the new root.
    return ViewDataBinding.<ActivityMainProfileBinding>inflateInternal(inflater, R.layout.activity_main_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Null root and no attaching: the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  public static ActivityMainProfileBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_main_profile. The layout id lets data binding pick the
    // matching binding class before the cast.
    return (ActivityMainProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main_profile);
  }
}
