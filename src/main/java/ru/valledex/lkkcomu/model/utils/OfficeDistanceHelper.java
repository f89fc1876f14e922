/*
 * Gives the straight-line distance in whole metres from a stored user location to an office, using
 * Location.distanceBetween.
 */
package ru.valledex.lkkcomu.model.utils;

import android.location.Location;

import ru.valledex.lkkcomu.model.pojo.in.Office;

public class OfficeDistanceHelper {
    public Location location;

    public OfficeDistanceHelper(Location location) {
        this.location = location;
    }

    public int calculateDistanceToUser(Office office) {
        float[] resultsDistance = new float[5];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), office.getVlLatitude(), office.getVlLongitude(), resultsDistance);

        // Only index 0, the distance, is read; for example 1234.6 m rounds to 1235.
        return Math.round(resultsDistance[0]);
    }
}
