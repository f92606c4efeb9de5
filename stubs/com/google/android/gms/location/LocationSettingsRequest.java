// Stand-in for Google Play services' LocationSettingsRequest: the location requests whose device
// settings SettingsClient checks. The stand-in SettingsClient only asks whether GPS is on, so the
// requests are not kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
