/*
 * Keeps the location-enabled flag in a BehaviorRelay. The constructor may seed it from
 * LocationManager, and later posts replace it. Subscribers get the latest value, then every
 * change.
 */
package app.ui.base

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Holds whether device location is enabled. LocationReceiver posts every change; given a context,
 * the store starts from the current system setting.
 */
class LocationStore(context: Context? = null) {

    /**
     * Replays the last state to new subscribers; without a context it has no value before the
     * first postLocation.
     */
    private val locationRelay = BehaviorRelay.create<Boolean>()

    init {
        // A null context, or a service that is not a LocationManager, leaves the relay without a
        // value.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        locationManager?.let { locationRelay.accept(LocationManagerCompat.isLocationEnabled(it)) }
    }

    fun locationState(): Observable<Boolean> = locationRelay.hide()

    /**
     * Every post is emitted, even one equal to the current state.
     */
    fun postLocation(isEnabled: Boolean) = locationRelay.accept(isEnabled)
}
