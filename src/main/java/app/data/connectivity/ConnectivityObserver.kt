package app.data.connectivity

import h.a.l_2

/**
 * Basic interface for observer of connectivity
 */
interface ConnectivityObserver {
    /**
     * Emits Boolean connectivity states for as long as it is observed.
     */
    fun observeConnectivity(): l_2<Boolean>
}
