/*
 * A contract for publishing activity results and for observing them as an Observable stream.
 */
package app.gpay

import io.reactivex.Observable

interface GpayResultSource {
    fun publish(result: GpayResult)
    fun getResults(): Observable<GpayResult>
}
