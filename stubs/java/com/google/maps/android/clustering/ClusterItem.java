// Stand-in for the library com.google.maps.android:android-maps-utils (ClusterItem): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** An item placed on the map by a {@link ClusterManager}. */
public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
