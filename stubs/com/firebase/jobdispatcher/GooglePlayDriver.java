// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), used only by a service the app
// never starts: the driver. There is no Google Play scheduler here, so it starts the
// job's JobService at once with Context.startService (jobs here only use Trigger.NOW).
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        context.startService(new Intent(context, job.serviceClass));
    }
}
