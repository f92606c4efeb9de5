// Stand-in for Google Play services' Geofence: a circular region (centre, radius in metres) watched
// until it expires. The platform proximity alert behind GeofencingClient reports both entering and
// leaving and knows no request id, so the transition types and the id are not kept.
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    final double latitude;
    final double longitude;
    final float radius;
    final long expirationDuration;

    private Geofence(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
        expirationDuration = builder.expirationDuration;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration = -1;

        public Builder setRequestId(String requestId) {
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Geofence build() {
            return new Geofence(this);
        }
    }
}
