package app.core.ui

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

/**
 * Subscribes to network provider fixes; every fix is passed to onLocationChanged on the calling
 * thread's looper. The caller must hold a location permission. Without a network provider on the
 * device nothing is requested and null is returned; else the listener, for removeUpdates.
 */
@SuppressLint("MissingPermission")
fun LocationManager.requestNetworkLocation(onLocationChanged: (Location) -> Unit): LocationListener? {
    if (LocationManager.NETWORK_PROVIDER !in allProviders) return null
    val listener = LocationListener { location -> onLocationChanged(location) }
    requestLocationUpdates(
        LocationManager.NETWORK_PROVIDER,
        0L,
        0f,
        listener
    )
    return listener
}
