/*
 * Integer ids for data-binding variables; id 0 stands for all of them.
 */
package com.ixlanex.chat;

public class BR {
  public static final int _all = 0;

  public static final int cancellationReason = 1;

  public static final int rideActivity = 2;

  public static final int viewModel = 3;
}
