// Stand-in for the maker's analytics module (absent): the parameters an AppsFlyer deep link can carry.
package com.dorvolin.ixlanex_analytics.providers.appsflyer;

public enum ConversionOption {
    share_code, balance
}
