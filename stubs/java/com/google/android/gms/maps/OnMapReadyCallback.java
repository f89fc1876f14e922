// Stand-in for the library com.google.android.gms:play-services-maps (OnMapReadyCallback), which no registry here serves.
package com.google.android.gms.maps;

/** Receives the map once it is ready to be used. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
