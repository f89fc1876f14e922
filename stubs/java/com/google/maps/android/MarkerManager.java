// Stand-in for the library com.google.maps.android:android-maps-utils (MarkerManager): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the markers of a map in collections, each with its own info-window adapter and click
 * listener. It installs itself as the map's info-window adapter and hands each marker to the
 * adapter of the collection that holds it.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener {

    private final GoogleMap map;
    private final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        map.setInfoWindowAdapter(this);
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View b(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection != null && collection.infoWindowAdapter != null) {
            return collection.infoWindowAdapter.getInfoWindow(marker);
        }
        return null;
    }

    @Override
    public View e(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection != null && collection.infoWindowAdapter != null) {
            return collection.infoWindowAdapter.getInfoContents(marker);
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.markerClickListener != null
                && collection.markerClickListener.onMarkerClick(marker);
    }

    /** A group of markers on the map. */
    public class Collection {
        private final Set<Marker> markers = new LinkedHashSet<>();
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;
        private GoogleMap.OnMarkerClickListener markerClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        public void clear() {
            for (Marker marker : markers) {
                owners.remove(marker);
                marker.remove();
            }
            markers.clear();
        }

        public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }
    }
}
