// Stand-in for the library com.google.maps.android:android-maps-utils (ClusterRenderer): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

/** Puts the clusters of a {@link ClusterManager} on the map as markers. */
public interface ClusterRenderer<T extends ClusterItem> {

    /** Replaces the markers shown with markers for {@code clusters}. */
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener);

    /** Called when the renderer is attached to its cluster manager. */
    void onAdd();

    /** Called when the renderer is detached; it removes its markers. */
    void onRemove();
}
