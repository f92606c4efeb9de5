// Stand-in for Google Play services' LocationSettingsResponse: the answer of a settings check that
// found the device's location settings good enough.
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
