// Stand-in for the library com.google.android.gms:play-services-maps (CameraUpdateFactory), which no registry here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes camera changes. */
public final class CameraUpdateFactory {

    /** The world is 256 dp wide at zoom 0 and doubles with every zoom level. */
    private static final double WORLD_DP = 256.0;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    /** Moves the camera to {@code latLng}, keeping the zoom. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((map, current) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    /** Moves the camera to {@code latLng} at {@code zoom}. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((map, current) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    /**
     * Centres the camera on {@code bounds} at the greatest zoom at which the bounds fit into the
     * map view less {@code padding} pixels on every side (Web Mercator projection).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((map, current) -> {
            float density = map.density();
            double widthDp = (map.viewWidth() - 2.0 * padding) / density;
            double heightDp = (map.viewHeight() - 2.0 * padding) / density;
            // Before layout this stub fits the bounds into one 256 dp tile; applying the library's
            // newLatLngBounds update while the map size is 0 throws instead.
            if (widthDp <= 0 || heightDp <= 0) {
                // The view has not been laid out: fit into one world tile.
                widthDp = WORLD_DP;
                heightDp = WORLD_DP;
            }
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
                    / (2 * Math.PI);
            // Bounds crossing the 180th meridian give a negative fraction here, so only latitude
            // sets the zoom; the library measures across the meridian.
            double zoomX = lngFraction > 0 ? log2(widthDp / WORLD_DP / lngFraction) : MAX_ZOOM;
            double zoomY = latFraction > 0 ? log2(heightDp / WORLD_DP / latFraction) : MAX_ZOOM;
            float zoom = clampZoom((float) Math.min(zoomX, zoomY));
            return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
        });
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.0511, Math.min(85.0511, latitude));
        double rad = Math.toRadians(lat);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(0f, Math.min(MAX_ZOOM, zoom));
    }
}
