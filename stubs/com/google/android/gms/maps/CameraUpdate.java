// Stand-in for the Google Maps SDK's CameraUpdate: a camera move made by CameraUpdateFactory,
// turned into a camera position for the map's view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** target with zoom, or bounds framed with padding pixels. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, before the map's zoom limits. */
    CameraPosition positionFrom(int width, int height, float density, float maxZoom) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target, zoom);
        }
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double dx = Projection.mercatorX(bounds.northeast.longitude) - west;
        if (dx < 0) dx += 1.0;
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double dy = Projection.mercatorY(bounds.southwest.latitude) - north;
        int availableWidth = width - 2 * padding;
        int availableHeight = height - 2 * padding;
        if (availableWidth <= 0 || availableHeight <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): View size is too small after padding is applied.");
        }
        double world = Projection.worldSize(0f, density);
        double fitZoom = maxZoom;
        if (dx > 0) fitZoom = Math.min(fitZoom, Math.log(availableWidth / (dx * world)) / Math.log(2));
        if (dy > 0) fitZoom = Math.min(fitZoom, Math.log(availableHeight / (dy * world)) / Math.log(2));
        return CameraPosition.fromLatLngZoom(Projection.fromMercator(west + dx / 2, north + dy / 2), (float) fitZoom);
    }
}
