// Stand-in for the OPPWA mobile SDK's Connect: only its ProviderMode (test or live environment).
package com.oppwa.mobile.connect.provider;

public class Connect {

    public enum ProviderMode { TEST, LIVE }
}
