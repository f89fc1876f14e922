// Stand-in for the library com.google.android.gms:play-services-maps (UiSettings), which no registry here serves.
package com.google.android.gms.maps;

/** The map's user-interface settings. */
public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
