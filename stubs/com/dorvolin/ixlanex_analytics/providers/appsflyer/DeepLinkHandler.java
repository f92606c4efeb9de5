// Stand-in for the maker's analytics module (absent): keeps the conversion data of the AppsFlyer
// deep link the app was opened from. No AppsFlyer here, so nothing delivers any: it stays null.
package com.dorvolin.ixlanex_analytics.providers.appsflyer;

import java.util.Map;

public class DeepLinkHandler {

    private static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    private ConversionData conversionData;

    public static DeepLinkHandler instance() {
        return INSTANCE;
    }

    public ConversionData getConversionData() {
        return conversionData;
    }

    public void clearConversionData() {
        conversionData = null;
    }

    public static class ConversionData {
        public Map<ConversionOption, String> parameters;
    }
}
