package ru.valledex.lkkcomu.presentation.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.ui.base.LocationStore
import org.koin.core.context.GlobalContext

class LocationReceiver : BroadcastReceiver() {

    /**
     * The lookup runs once, on first receive; a null result is cached too, so later broadcasts
     * never retry it.
     */
    private val locationServiceLazy = lazy {
        GlobalContext.getOrNull()?.getOrNull<LocationStore>(LocationStore::class)
    }

    fun getLocationService(): LocationStore? = locationServiceLazy.value

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent) {
        // A missing EXTRA_PROVIDER_ENABLED extra is posted as false, and nothing is posted when no
        // LocationStore is found.
        getLocationService()?.postLocation(intent.getBooleanExtra(LocationManager.EXTRA_PROVIDER_ENABLED, false))
    }
}
