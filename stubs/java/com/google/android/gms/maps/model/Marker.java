// Stand-in for the library com.google.android.gms:play-services-maps (Marker), which no registry here serves.
package com.google.android.gms.maps.model;

/** A marker on a map, made by {@code GoogleMap.addMarker}. */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final Runnable onRemove;
    private boolean removed;

    /**
     * Used by {@code GoogleMap.addMarker}; {@code onRemove} takes the marker off its map.
     */
    public Marker(MarkerOptions options, Runnable onRemove) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("MarkerOptions must have a position");
        }
        this.position = options.getPosition();
        // Snippet and icon from the options are dropped, so this Marker has no getSnippet, unlike
        // the Google Maps Marker.
        this.title = options.getTitle();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (!removed) {
            removed = true;
            if (onRemove != null) {
                onRemove.run();
            }
        }
    }
}
