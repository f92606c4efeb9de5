// Stand-in for the OPPWA mobile SDK's OppThreeDSConfig: the 3-D Secure settings (no challenge is
// ever shown here, so there is nothing to set).
package com.oppwa.mobile.connect.threeds;

public class OppThreeDSConfig {
}
