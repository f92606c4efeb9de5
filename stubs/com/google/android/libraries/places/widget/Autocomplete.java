// Stand-in for the Places SDK's Autocomplete: reads the Status an autocomplete screen put in its
// result; a result without one (or no result) reads as a plain error.
package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class Autocomplete {
    private static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent != null ? intent.getParcelableExtra(EXTRA_STATUS, Status.class) : null;
        return status != null ? status : new Status(CommonStatusCodes.ERROR, "Autocomplete failed");
    }
}
