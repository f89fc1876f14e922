/*
 * Publishes primary and secondary number strings through two streams that replay the latest value
 * to each new subscriber.
 */
package app.catalog.cache

import io.reactivex.subjects.BehaviorSubject

interface NumberRelay {

    fun pushPrimaryNumber(number: String)
    fun pushSecondaryNumber(number: String)

    fun getPrimaryNumbers(): BehaviorSubject<String>
    fun getSecondaryNumbers(): BehaviorSubject<String>
}
