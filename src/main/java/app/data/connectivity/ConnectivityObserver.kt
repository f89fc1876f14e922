package app.data.connectivity

import io.reactivex.Observable

/**
 * Basic interface for observer of connectivity
 */
interface ConnectivityObserver {
    /**
     * Emits Boolean connectivity states for as long as it is observed.
     */
    fun observeConnectivity(): Observable<Boolean>
}
