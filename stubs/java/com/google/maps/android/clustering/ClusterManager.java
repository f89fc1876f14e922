// Stand-in for the library com.google.maps.android:android-maps-utils (ClusterManager): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the items to show on a map and has its renderer put them on the map. This stand-in does
 * not group items: {@link #cluster()} makes one single-item cluster per item, so every item gets
 * its own marker.
 *
 * <p>Set it as the map's camera-idle and marker-click listener. The app calls two members by
 * obfuscated names: {@code b()} = {@link #cluster()} and {@code e()} = {@link #onCameraIdle()}.
 */
public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /** Receives clicks on cluster markers; returning true consumes the click. */
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private CameraPosition previousCamera;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.markerManager = new MarkerManager(map);
        this.clusterMarkers = markerManager.newCollection();
        this.markers = markerManager.newCollection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
        this.renderer.onAdd();
    }

    /** The collection holding the markers of single items. */
    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    /** The collection holding the markers of clusters. */
    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /** Replaces the renderer; the old one's markers are removed and the items shown again. */
    public void setRenderer(ClusterRenderer<T> newRenderer) {
        renderer.setOnClusterClickListener(null);
        renderer.onRemove();
        markers.clear();
        clusterMarkers.clear();
        renderer = newRenderer;
        renderer.onAdd();
        renderer.setOnClusterClickListener(clusterClickListener);
        cluster();
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** Shows the current items on the map, one marker per item. */
    public void cluster() {
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(new SingleItemCluster<>(item));
        }
        // The renderer runs at once on the calling thread, unlike the library, whose cluster()
        // groups items in a background task and renders afterwards.
        renderer.onClustersChanged(clusters);
    }

    /** Obfuscated name of {@link #cluster()}. */
    public void b() {
        cluster();
    }

    /** Shows the items again when the zoom has changed since they were last shown. */
    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousCamera == null || previousCamera.zoom != position.zoom) {
            previousCamera = position;
            cluster();
        }
    }

    /** Obfuscated name of {@link #onCameraIdle()}. */
    public void e() {
        onCameraIdle();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    private static final class SingleItemCluster<T extends ClusterItem> implements Cluster<T> {
        private final T item;

        SingleItemCluster(T item) {
            this.item = item;
        }

        @Override
        public LatLng getPosition() {
            return item.getPosition();
        }

        @Override
        public Collection<T> getItems() {
            return Collections.singletonList(item);
        }

        @Override
        public int getSize() {
            return 1;
        }
    }
}
