/*
 * A latitude/longitude pair in degrees, with a great-circle distance and a string key.
 */
package ru.valledex.lkkcomu.domain.entity.office

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

data class Location(val lat: Double, val lon: Double) {

    /**
     * Divides by 57.29578 to turn degrees into radians, then applies the spherical law of cosines
     * with radius 6366000 m; the final /1000 gives kilometres.
     */
    fun calculateDistraction(location: Location): Double {

        val l1 = lat / 57.29578f
        val l2 = lon / 57.29578f
        val k1 = location.lat / 57.29578f
        val k2 = location.lon / 57.29578f
        return 6366000 * acos(cos(l1) * cos(l2) * cos(k1) * cos(k2) + cos(l1) * sin(l2) * cos(k1) * sin(k2) + sin(l1) * sin(k1)) / 1000
    }

    /**
     * For example, (55.7, 37.6) gives "55.737.6".
     */
    fun getKey() = lat.toString() + lon.toString()
}
