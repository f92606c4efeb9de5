// Stand-in for the maker's analytics module (absent), which wraps analytics vendors (MixPanel,
// MoEngage, AppsFlyer). Nothing is recorded or sent: there are no vendor ids, and the user and
// login events are dropped.
package com.dorvolin.ixlanex_analytics.manager;

import android.content.Context;

public class AnalyticsManager {

    /** No AppsFlyer here: null. */
    public String getAppsflyerId() {
        return null;
    }

    /** No vendor here: null. */
    public String getDistinctId(Providers provider) {
        return null;
    }

    public void setDistinctId(Context context, String id, Providers... providers) {
    }

    public void login(Context context, String userId, Providers... providers) {
    }

    public void loginEvent(Context context, String userId, String phone, boolean success, Object properties, Providers... providers) {
    }

    public void loginErrorEvent(Context context, String phone, boolean success, int errorCode, Providers... providers) {
    }
}
