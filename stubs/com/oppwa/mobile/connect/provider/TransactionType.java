// Stand-in for the OPPWA mobile SDK's TransactionType: SYNC is finished when reported (the only
// type this stand-in reports).
package com.oppwa.mobile.connect.provider;

public enum TransactionType { SYNC }
