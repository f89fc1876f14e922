/*
 * Exposes the email-subscription read and save calls of ProfileApi without changing their results.
 * Each call is moved onto the RxJava IO scheduler with subscribeOn.
 */
package ru.valledex.lkkcomu.domain.entity.profile

import app.data.api.service.ProfileApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProfileEmailSubscriptionsInteractorImpl(private val profileRepo: ProfileApi) :
    ProfileEmailSubscriptionsInteractor {

    /**
     * subscribeOn only affects where the upstream work runs, so callers still choose their own
     * observeOn thread for results.
     */
    override fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions> =
        profileRepo
            .getEmailSubscriptions()
            .subscribeOn(Schedulers.io())

    override fun saveEmailSubscriptions(isEnableForCounters: Boolean, isEnableForAds: Boolean): Completable =
        profileRepo
            .saveEmailSubscriptions(isEnableForCounters, isEnableForAds)
            .subscribeOn(Schedulers.io())
}
