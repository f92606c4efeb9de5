// Stand-in for the OPPWA mobile SDK's Connect: only its ProviderMode (the environment; the app uses LIVE).
package com.oppwa.mobile.connect.provider;

public class Connect {

    public enum ProviderMode { LIVE }
}
