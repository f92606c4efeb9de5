/*
 * Gives each name a distinct int constant, counting up from zero at _all.
 */
package com.ixlanex.shared.base;

public class BR {
  public static final int _all = 0;

  public static final int cancellationReason = 1;

  public static final int rideActivity = 2;

  public static final int viewModel = 3;
}
