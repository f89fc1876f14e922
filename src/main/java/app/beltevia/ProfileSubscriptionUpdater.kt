/*
 * Declares one subscription update for a service that completes without a value.
 */
package app.beltevia

import io.reactivex.Completable

interface ProfileSubscriptionUpdater {
    fun updateBelteVia(idService: String, provider: Int, isEmailSubscribed: Boolean): Completable
}
