/*
 * Keeps the latest connection flag in a BehaviorRelay, so each new subscriber first receives the
 * most recent value.
 */
package app.ui.base

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class ConnectionStateHolder {

    private val connectionRelay = BehaviorRelay.create<Boolean>()

    fun observeConnection(): Observable<Boolean> = connectionRelay.hide()

    fun setConnected(isConnected: Boolean) = connectionRelay.accept(isConnected)
}
