// Stand-in for Google Play services' SmsRetrieverClient: starting the user-consent listener
// succeeds; no SMS ever arrives here, so no SMS_RETRIEVED broadcast follows.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
