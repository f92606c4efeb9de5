// Stand-in for the Google Maps SDK's GoogleMap: the map a MapView hands out. It draws nothing; it
// keeps its markers, polylines, circles, camera, zoom limits, map type and UI settings, and calls the app's
// listeners as the real map does, on the main looper: a camera move from the app
// (moveCamera at once, animateCamera after its duration) reports move started
// (REASON_DEVELOPER_ANIMATION), move, the CancelableCallback's onFinish and idle; a newer move or a
// drag on the MapView cancels a running animation (onCancel, move canceled). Drags on the MapView
// pan the camera (REASON_GESTURE) and taps on a marker go to the marker click listener. A MapView
// not laid out yet counts as the size of the screen.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final int DEFAULT_ANIMATION_MS = 300;
    private static final int MARKER_TAP_RADIUS_DP = 24;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();

    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveCanceledListener cameraMoveCanceledListener;
    private OnCameraIdleListener cameraIdleListener;

    /** The running animation: its start and end on the main looper, whether it has started, its callback. */
    private Runnable animationStart;
    private Runnable animationEnd;
    private boolean animationStarted;
    private CancelableCallback animationCallback;
    private boolean dragging;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // Markers, polylines

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition to = positionAfter(update);
        cancelAnimation();
        camera = to;
        handler.post(() -> {
            if (cameraMoveStartedListener != null)
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        CameraPosition to = positionAfter(update);
        cancelAnimation();
        animationCallback = callback;
        animationStarted = false;
        animationStart = () -> {
            animationStarted = true;
            if (cameraMoveStartedListener != null)
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        };
        animationEnd = () -> {
            animationStart = null;
            animationEnd = null;
            animationCallback = null;
            camera = to;
            if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
            if (callback != null) callback.onFinish();
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        };
        handler.post(animationStart);
        handler.postDelayed(animationEnd, Math.max(durationMs, 0));
    }

    /** Stops the running animation: its callback gets onCancel, and move canceled is reported if it had started. */
    private void cancelAnimation() {
        if (animationEnd == null) return;
        handler.removeCallbacks(animationStart);
        handler.removeCallbacks(animationEnd);
        CancelableCallback callback = animationCallback;
        animationStart = null;
        animationEnd = null;
        animationCallback = null;
        if (animationStarted && cameraMoveCanceledListener != null) cameraMoveCanceledListener.onCameraMoveCanceled();
        if (callback != null) callback.onCancel();
    }

    private CameraPosition positionAfter(CameraUpdate update) {
        CameraPosition to = update.positionFrom(width(), height(), density(), maxZoomPreference);
        // newLatLng keeps the current zoom
        if (Float.isNaN(to.zoom)) to = CameraPosition.fromLatLngZoom(to.target, camera.zoom);
        float zoom = Math.max(minZoomPreference, Math.min(maxZoomPreference, to.zoom));
        return zoom == to.zoom ? to : CameraPosition.fromLatLngZoom(to.target, zoom);
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, minZoomPreference));
        if (this.maxZoomPreference < this.minZoomPreference) this.maxZoomPreference = this.minZoomPreference;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        this.maxZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, maxZoomPreference));
        if (this.minZoomPreference > this.maxZoomPreference) this.minZoomPreference = this.maxZoomPreference;
    }

    // Look and settings

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** False when the style is not a JSON array (the map keeps its look then). */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // Listeners

    /** Nothing to load here: the map counts as loaded once the callback is set. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** No info window is shown here (a marker tap goes to the click listener only), so the adapter is not kept. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** No info window is shown here, so there is none to click and the listener is not kept. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    // Touches on the MapView

    /** A drag by (dx, dy) pixels moves the map with the finger. */
    void onDrag(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        if (!dragging) {
            dragging = true;
            cancelAnimation();
            if (cameraMoveStartedListener != null)
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        Point centre = new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy));
        camera = CameraPosition.fromLatLngZoom(getProjection().fromScreenLocation(centre), camera.zoom);
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    void onDragEnd() {
        if (!dragging) return;
        dragging = false;
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    /** A tap on a marker (the last added one on top) goes to the marker click listener. */
    void onTap(float x, float y) {
        if (markerClickListener == null) return;
        Projection projection = getProjection();
        float radius = MARKER_TAP_RADIUS_DP * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
    }

    /** Drops pending callbacks when the MapView is destroyed. */
    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        animationStart = null;
        animationEnd = null;
        animationCallback = null;
    }

    private int width() {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
