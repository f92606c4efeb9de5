// Stand-in for the maker's analytics module (absent): the conversion data of the AppsFlyer
// deep link the app was opened from. No AppsFlyer here, so there is never any.
package com.dorvolin.ixlanex_analytics.providers.appsflyer;

import java.util.Map;

public class DeepLinkHandler {

    private static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    public static DeepLinkHandler instance() {
        return INSTANCE;
    }

    /** No deep link ever delivers conversion data here: null. */
    public ConversionData getConversionData() {
        return null;
    }

    public void clearConversionData() {
    }

    public static class ConversionData {
        public Map<ConversionOption, String> parameters;
    }
}
