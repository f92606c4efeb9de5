// Stand-in for the maker's analytics module (absent): the analytics vendors an event can go to.
package com.dorvolin.ixlanex_analytics.manager;

public enum Providers {
    MixPanel, Moengage, AppsFlyer
}
