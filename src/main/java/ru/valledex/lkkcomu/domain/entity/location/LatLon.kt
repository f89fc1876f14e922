/*
 * A coordinate pair, plus an extension that builds one from an Android Location.
 */
package ru.valledex.lkkcomu.domain.entity.location

import android.location.Location

data class LatLon(val latitude: Double, val longitude: Double)

val Location.latLon: LatLon
    get() = LatLon(latitude, longitude)
