/*
 * Assigns integer ids to the bindable property names, with zero named _all.
 */
package com.dorvolin.client;

public class BR {
  public static final int _all = 0;

  public static final int cancellationReason = 1;

  public static final int rideActivity = 2;

  public static final int viewModel = 3;

  public static final int activityMyProfile = 4;
}
