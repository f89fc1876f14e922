// Stand-in for the library com.google.maps.android:android-maps-utils (DefaultClusterRenderer): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shows every cluster of at least {@link #getMinClusterSize()} items as one cluster marker and
 * every other item as its own marker. Each change of the clusters replaces all markers.
 * Subclasses choose the marker images through {@link #onBeforeClusterItemRendered} and
 * {@link #getDescriptorForCluster}.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private final Context context;
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, Cluster<T>> clusterByMarker = new HashMap<>();
    private ClusterManager.OnClusterClickListener<T> clusterClickListener;

    /**
     * The map argument is ignored here; the library's renderer keeps the map it is given.
     */
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.clusterManager = clusterManager;
    }

    /** Clusters smaller than this are shown as separate item markers. */
    public int getMinClusterSize() {
        return 4;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= getMinClusterSize();
    }

    @Override
    public void onAdd() {
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(marker -> {
            Cluster<T> cluster = clusterByMarker.get(marker);
            return cluster != null && clusterClickListener != null
                    && clusterClickListener.onClusterClick(cluster);
        });
    }

    @Override
    public void onRemove() {
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getMarkerCollection().clear();
        clusterManager.getClusterMarkerCollection().clear();
        clusterByMarker.clear();
    }

    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Markers are cleared and rebuilt at once on the calling thread here, while the library
        // renders cluster changes in the background, reuses existing markers and animates them.
        clusterManager.getMarkerCollection().clear();
        clusterManager.getClusterMarkerCollection().clear();
        clusterByMarker.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = clusterManager.getClusterMarkerCollection().addMarker(options);
                clusterByMarker.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions()
                            .position(item.getPosition())
                            .title(item.getTitle())
                            .snippet(item.getSnippet());
                    onBeforeClusterItemRendered(item, options);
                    clusterManager.getMarkerCollection().addMarker(options);
                }
            }
        }
    }

    /** Lets subclasses change the marker of a single item before it is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Sets the cluster marker's image from {@link #getDescriptorForCluster}. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(getDescriptorForCluster(cluster));
    }

    /** The image of a cluster marker: a blue circle with the number of items. */
    protected BitmapDescriptor getDescriptorForCluster(Cluster<T> cluster) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circle);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * density);
        float baseline = size / 2f - (text.descent() + text.ascent()) / 2f;
        // The exact item count is drawn here, while the library shows rounded labels such as 10+
        // for larger clusters.
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, baseline, text);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
