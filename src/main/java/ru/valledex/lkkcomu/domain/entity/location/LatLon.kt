package ru.valledex.lkkcomu.domain.entity.location

import android.location.Location

/**
 * Builds a new LatLon from the latitude and longitude each time it is read.
 */
val Location.latLon: LatLon
    get() = LatLon(latitude, longitude)
