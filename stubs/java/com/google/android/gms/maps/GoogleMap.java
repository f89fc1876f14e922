// Stand-in for the library com.google.android.gms:play-services-maps (GoogleMap), which no registry here serves.
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map kept in memory, with no tiles: it holds the markers and the camera and calls its
 * listeners. There is nothing to load, so the map-loaded callback runs soon after it is set;
 * after every camera change the camera-idle listener runs. A tap on the map view within 24 dp
 * of a marker (Web Mercator projection around the camera target) is a marker click: the
 * marker-click listener runs and, unless it returns true, the camera moves to the marker and
 * the info window from the info-window adapter is shown in the middle of the view. Any other
 * tap closes the info window and goes to the map-click listener.
 *
 * <p>The app implements the info-window adapter under its obfuscated name {@link a_2}, with
 * {@code b(Marker)} = getInfoWindow and {@code e(Marker)} = getInfoContents.
 */
public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the click was handled and the default behaviour should not run. */
        boolean onMarkerClick(Marker marker);
    }

    /** Supplies the views of a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole info window; null uses the default frame around {@link #e}. */
        View b(Marker marker);

        /** The contents of the default info window frame; null uses the default contents. */
        View e(Marker marker);

        default View getInfoWindow(Marker marker) {
            return b(marker);
        }

        default View getInfoContents(Marker marker) {
            return e(marker);
        }
    }

    /** Obfuscated name of {@link InfoWindowAdapter}, which the app implements. */
    public interface a_2 extends InfoWindowAdapter {
    }

    private static final double WORLD_DP = 256.0;
    private static final float TAP_RADIUS_DP = 24f;

    private final FrameLayout view;
    private View infoWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(FrameLayout view) {
        this.view = view;
        if (view != null) {
            final GestureDetector taps = new GestureDetector(view.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            onTap(e.getX(), e.getY());
                            return true;
                        }
                    });
            // Only single taps are read here: dragging, pinching and rotating never move the
            // camera, unlike Google Maps, where those gestures change the camera and then fire the
            // camera-idle listener.
            view.setOnTouchListener((v, event) -> taps.onTouchEvent(event));
        }
    }

    int viewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    int viewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    float density() {
        return view == null ? 1f : view.getResources().getDisplayMetrics().density;
    }

    /** World pixel position of a point at the current zoom (Web Mercator). */
    private double[] worldPixels(LatLng point) {
        double size = WORLD_DP * density() * Math.pow(2, cameraPosition.zoom);
        double lat = Math.max(-85.0511, Math.min(85.0511, point.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (point.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    /** Screen position of a point: the camera target is the middle of the view. */
    private PointF toScreen(LatLng point) {
        double[] p = worldPixels(point);
        double[] c = worldPixels(cameraPosition.target);
        return new PointF((float) (viewWidth() / 2.0 + p[0] - c[0]), (float) (viewHeight() / 2.0 + p[1] - c[1]));
    }

    /** The point under a screen position. */
    private LatLng fromScreen(float sx, float sy) {
        double size = WORLD_DP * density() * Math.pow(2, cameraPosition.zoom);
        double[] c = worldPixels(cameraPosition.target);
        double x = c[0] + sx - viewWidth() / 2.0;
        double y = c[1] + sy - viewHeight() / 2.0;
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private void onTap(float x, float y) {
        Marker nearest = null;
        double best = TAP_RADIUS_DP * density();
        for (Marker marker : markers) {
            PointF p = toScreen(marker.getPosition());
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= best) {
                best = distance;
                nearest = marker;
            }
        }
        if (nearest != null) {
            clickMarker(nearest);
        } else {
            hideInfoWindow();
            if (mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(x, y));
            }
        }
    }

    private void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showInfoWindow(marker);
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (view == null || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            // A null from getInfoWindow falls back to the bare getInfoContents view with no frame
            // around it, and when both are null no window is shown, unlike Google Maps, which
            // wraps the contents in its default frame and otherwise shows the default
            // title-and-snippet window.
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            infoWindow = window;
            // The window sits in the middle of the view rather than anchored above the marker as
            // in Google Maps; after the camera move in clickMarker the marker is at that middle
            // too.
            view.addView(window, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null && view != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker(options, () -> markers.remove(holder[0]));
        markers.add(holder[0]);
        return holder[0];
    }

    /** Removes every marker. */
    public void clear() {
        hideInfoWindow();
        List<Marker> all = new ArrayList<>(markers);
        markers.clear();
        for (Marker marker : all) {
            marker.remove();
        }
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(this, cameraPosition);
        postCameraIdle();
    }

    /** Applies the change at once (nothing is drawn, so there is nothing to animate). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void postCameraIdle() {
        handler.post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    // ---- settings and listeners ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag: no location permission is checked and no location is shown, unlike
     * Google Maps, which throws SecurityException when location permission has not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Runs {@code callback} once, soon after, since a map without tiles is loaded at once. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback != null) {
            handler.post(() -> {
                if (mapLoadedCallback == callback) {
                    mapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            });
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
