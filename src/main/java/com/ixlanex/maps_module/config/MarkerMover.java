/*
 * Animates a map marker through a queue of points. Each public start call appends points and, if
 * no slide is running, takes the head of the queue and slides the marker there linearly over
 * duration milliseconds. When enabled, it also turns the marker toward the bearing from its old
 * position. When a slide ends, the next queued point is taken, so points play one after another
 * until the queue is empty. Subclasses learn each target through setCurrentMarkerLocation and each
 * finished slide through updateMap.
 */
package com.ixlanex.maps_module.config;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixlanex.common.pojo.maps.Location;

import java.util.LinkedList;
import java.util.List;

public class MarkerMover {

    /**
     * isMarkerMoving is true from the start of a slide until its end callback; isMarkerRotating is
     * true while a rotation runnable keeps reposting.
     */
    private boolean isMarkerRotating = false, isMarkerMoving = false, rotateEnabled = true;
    /**
     * Pending target points, oldest first; duplicates are kept, and each one still costs a full
     * slide.
     */
    private List<Location> locations = new LinkedList<>();
    private Marker marker;
    /**
     * Length in milliseconds of both the slide and the rotation.
     */
    private long duration = 700;

    public void start(Marker marker, com.ixlanex.common.pojo.pubnub.ChannelMessage value) {
        if (marker == null) {
            return;
        }
        this.marker = marker;
        // Points from the message are appended after any still pending; an empty or missing list
        // just restarts the queue.
        if (value.locationInfo != null && value.locationInfo.locations != null && value.locationInfo.locations.size() > 0) {
            locations.addAll(value.locationInfo.locations);
        }
        start();
    }

    public void start(Marker marker, com.ixlanex.common.pojo.pubnub.ChannelMessage value, boolean rotateEnabled) {
        // The flag persists, so it also applies to later calls of the other start overloads.
        this.rotateEnabled = rotateEnabled;
        start(marker, value);
    }

    public void start(Marker marker, android.location.Location currentLocation, android.location.Location distinationLocation) {
        if (marker == null) {
            return;
        }
        this.marker = marker;
        // Both points are queued, so the marker first slides to currentLocation and then to the
        // destination; a null point is skipped.
        if (currentLocation != null) {
            locations.add(new Location(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
        if (distinationLocation != null) {
            locations.add(new Location(distinationLocation.getLatitude(), distinationLocation.getLongitude()));
        }
        start();
    }

    private void start() {
        // A running slide picks up newly queued points when it ends, so nothing starts here.
        if (isMarkerMoving)
            return;
        if (!CollectionUtils.isEmpty(locations)) {
            isMarkerMoving = true;
            android.location.Location destinationLocation = new android.location.Location("destination");
            destinationLocation.setLongitude(locations.get(0).longitude);
            destinationLocation.setLatitude(locations.get(0).latitude);
            android.location.Location previsLocation = new android.location.Location("marker");
            previsLocation.setLatitude(marker.getPosition().latitude);
            previsLocation.setLongitude(marker.getPosition().longitude);
            // The subclass is told the target before the slide begins, not when the marker
            // arrives.
            setCurrentMarkerLocation(destinationLocation);
            animateMarker(destinationLocation, this.marker);
            if (rotateEnabled)
                rotateMarker(marker, getBearing(previsLocation, destinationLocation));
            locations.remove(0);
        } else
            isMarkerMoving = false;
    }

    private float getBearing(android.location.Location start, android.location.Location end) {
        return start.bearingTo(end);
    }

    public void rotateMarker(final Marker marker, final float toRotation) {
        if (marker == null)
            return;
        // A rotation request that arrives while another rotation runs is dropped rather than
        // queued.
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    // This is a linear blend from the starting angle to the target angle; for
                    // example, from 0 to 90, after 350 of 700 ms t is 0.5 and rot is 45.
                    float rot = t * toRotation + (1 - t) * startRotation;
                    // e.g. rot -200 gives -rot 200, which is over 180, so the marker is set to
                    // 160.
                    float newRotation = -rot > 180 ? rot + 360 : rot;
                    marker.setRotation(newRotation);
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }


    protected void setCurrentMarkerLocation(android.location.Location location) {

    }

    protected void updateMap() {

    }


    /**
     * The start position is captured once, and each frame then sets the marker to the interpolated
     * point between start and end.
     */
    private void animateMarker(final android.location.Location destinationLocation, final Marker myMarker) {
        if (myMarker != null) {
            final LatLng startPosition = new LatLng(myMarker.getPosition().latitude, myMarker.getPosition().longitude);
            final LatLng endPosition = new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude());
            myMarker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        myMarker.setPosition(new LatLng(newPosition.latitude, newPosition.longitude));
                    } catch (Exception ex) {
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the flag before start lets the next queued point begin immediately;
                    // updateMap runs after that next slide has started.
                    isMarkerMoving = false;
                    start();
                    updateMap();
                }
            });
            valueAnimator.start();
        }
    }


    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // For example, from 170 to -170 the delta -340 becomes 20, so the halfway
                    // point gives longitude 180 rather than 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
}
