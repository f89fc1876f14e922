// Stand-in for the library com.google.maps.android:android-maps-utils (Cluster): served here, but it builds on play-services-maps, which no registry here serves.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Items shown together at one position. */
public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
