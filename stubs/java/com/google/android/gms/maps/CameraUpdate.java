// Stand-in for the library com.google.android.gms:play-services-maps (CameraUpdate), which no registry here serves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera; made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {

    interface Change {
        CameraPosition apply(GoogleMap map, CameraPosition current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(GoogleMap map, CameraPosition current) {
        return change.apply(map, current);
    }
}
