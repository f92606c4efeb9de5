// Stand-in for the OPPWA mobile SDK's TransactionType: SYNC is finished when reported, ASYNC needs
// the shopper to visit the redirect URL.
package com.oppwa.mobile.connect.provider;

public enum TransactionType { SYNC, ASYNC }
