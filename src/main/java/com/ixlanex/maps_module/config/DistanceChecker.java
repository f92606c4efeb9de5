/*
 * Follows a moving position against a route polyline and reports through overridable callbacks
 * that do nothing by default. Each setCurrentLocation call runs three checks in a fixed order.
 * First it averages recent bearings to drive rotateCamera. Then it tests whether the position lies
 * within a tolerance of the route, raising notNearToList if not. Last it compares the distance to
 * the route's final point with an arrival radius to pick nearbyClient or farawayClient. The route,
 * radius and tolerance come from setLocations, setRules and setMaxDistance, and onPause suspends
 * only the route check.
 */
package com.ixlanex.maps_module.config;

import android.location.Location;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.ixlanex.common.pojo.rule2.RuleData;

import java.util.LinkedList;
import java.util.List;

public abstract class DistanceChecker {
    private boolean isOnRouteMode;
    /**
     * Arrival radius, 300 until setRules supplies a maxArrivalDistance; a rule without one keeps
     * the current value.
     */
    private float clientRadius = 300f;

    public void setRules(RuleData rule) {
        if (rule != null) {
            if (rule.maxArrivalDistance != null) {
                this.clientRadius = rule.maxArrivalDistance.value;
            }
        }
    }

    private List<LatLng> locations;

    public void setLocations(List<LatLng> locations) {
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // up in the next checks.
        this.locations = locations;
    }

    //main list contain latest locations for get bearing
    private List<Location> latestSavedLocations = new LinkedList<>();
    /**
     * Removal happens only once the list already exceeds this count, and before the add, so the
     * window settles at seven fixes, not six.
     */
    private final int latestSavedLocationsCount = 6;
    /**
     * Tolerance passed to PolyUtil.isLocationOnPath, which measures it in meters; 20 by default,
     * and setMaxDistance ignores values of zero or less.
     */
    private float MAX_DISTANCE = 20f;
    private boolean isInProcess = false;
    private int closestLocationIndex = -1;
    private float smallestDistance = -1;
    private final float MAX_ACCURATE_LOCATION = 22f;
    private final float LAST_LOCATION_CHECK_DISTANCE = 5f;
    private boolean isPause;
    private Location currentLocation;

    /**
     * Circular mean: each bearing becomes a unit vector, and atan2 gives the angle of their sum.
     * For bearings of 350 and 10 the sines cancel and the cosines add, giving 0, where a plain
     * average would give 180. A negative result such as -20 becomes 340, and an empty list gives
     * 0.
     */
    public static float getAverageBearing(List<Location> locations) {
        if (CollectionUtils.isEmpty(locations)) return 0;
        double sinSum = 0;
        double cosSum = 0;
        for (Location location : locations) {
            double rad = Math.toRadians(location.getBearing());
            sinSum += Math.sin(rad);
            cosSum += Math.cos(rad);
        }
        float mean = (float) Math.toDegrees(Math.atan2(sinSum, cosSum));
        return mean < 0 ? mean + 360f : mean;
    }

    public void setCurrentLocation(Location location) {

        // Each fix is handled synchronously, and the callbacks fire on every call, not only when a
        // state changes.
        currentLocation = location;
        checkRotate();
        checkNearbyRoute();
        checkNearbyClient();
        isInProcess = false;
    }

    private float rotate;

    private void checkRotate() {
        if (!CollectionUtils.isEmpty(latestSavedLocations) && latestSavedLocations.size() > latestSavedLocationsCount) {
            latestSavedLocations.remove(0);
        }
        latestSavedLocations.add(currentLocation); //add last location

        rotate = getAverageBearing(latestSavedLocations);
        // A mean of exactly 0, a due-north heading, never reaches rotateCamera.
        if (rotate > 0) {
            rotateCamera(rotate);
        }
    }

    private void checkNearbyRoute() {
        if (isPause) return;
        // Routes of 20 points or fewer are not checked; geodesic is true, so distances follow
        // great circles.
        if (currentLocation != null && !CollectionUtils.isEmpty(locations) && locations.size() > 20) {
            boolean onPath = PolyUtil.isLocationOnPath(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    locations, true, MAX_DISTANCE);//current location must stay in path
            if (!onPath) {
                notNearToList();
            }
        }
    }

    private void checkNearbyClient() {
        if (currentLocation != null && !CollectionUtils.isEmpty(locations)) {
            // The last route point serves as the pickup target.
            LatLng latLng = locations.get(locations.size() - 1);
            Location pickup = new Location("pickup");
            pickup.setLatitude(latLng.latitude);
            pickup.setLongitude(latLng.longitude);
            float distance = Utility.distanceTo(currentLocation, pickup);

            // A distance exactly equal to the radius counts as far away.
            if(distance < clientRadius ) {
                nearbyClient();
            }else {
                farawayClient();
            }
        }
    }

    private void processEnableAndDisableRoutes() {
        if (closestLocationIndex == -1) enabledRoutes(locations);
        else {
            List<LatLng> disabledList = new LinkedList<>();
            List<LatLng> enabledList = new LinkedList<>();
            for (int i = 0; i < locations.size(); i++) {
                if (i < closestLocationIndex) {
                    disabledList.add(locations.get(i));
                } else if (i > closestLocationIndex) {
                    enabledList.add(locations.get(i));
                } else { //closest point belongs to both lists
                    enabledList.add(locations.get(i));
                    disabledList.add(locations.get(i));
                }
            }
            disabledRoutes(disabledList);
            enabledRoutes(enabledList);
        }
    }

    public boolean isInProcess() {
        return isInProcess;
    }

    public void setMaxDistance(float distance) {
        if (distance > 0) MAX_DISTANCE = distance;
    }

    /**
     * Callbacks for subclasses, empty by default
     **/
    public void notNearToList() {}

    public void disabledRoutes(List<LatLng> disableRoutes) {}

    public void enabledRoutes(List<LatLng> enableRoutes) {}

    public void rotateCamera(float angle) {}

    public void nearbyClient() {}

    public void farawayClient() {}

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }

    public List<LatLng> getLocations() {
        return locations;
    }

    public boolean isOnRouteMode() {
        return isOnRouteMode;
    }

    public void setOnRouteMode(boolean onRouteMode) {
        isOnRouteMode = onRouteMode;
    }

}
