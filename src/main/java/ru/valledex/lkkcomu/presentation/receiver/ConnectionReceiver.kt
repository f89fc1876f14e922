/*
 * On each broadcast it checks whether the active network is connected and passes that flag to a
 * ConnectionStateHolder taken from Koin. The holder is looked up lazily on first use, and if none
 * is found, onReceive only reads the network state.
 */
package ru.valledex.lkkcomu.presentation.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.ui.base.ConnectionStateHolder
import org.koin.core.context.GlobalContext

class ConnectionReceiver : BroadcastReceiver() {

    /**
     * Resolved once per receiver instance, and a null from that first lookup is kept as well.
     */
    private val connectionStateLazy = lazy {
        GlobalContext.getOrNull()?.getOrNull<ConnectionStateHolder>(ConnectionStateHolder::class)
    }

    fun getConnectionState(): ConnectionStateHolder? = connectionStateLazy.value

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing connectivity service or no active network both count as disconnected.
        val isConnected = connectivityManager?.activeNetworkInfo?.isConnected == true
        getConnectionState()?.setConnected(isConnected)
    }
}
