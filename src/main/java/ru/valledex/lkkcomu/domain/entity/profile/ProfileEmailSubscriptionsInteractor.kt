/*
 * RxJava contract: load the subscription texts as a Single, and save both mailing toggles together
 * as a Completable.
 */
package ru.valledex.lkkcomu.domain.entity.profile

import io.reactivex.Completable
import io.reactivex.Single

interface ProfileEmailSubscriptionsInteractor {

    fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions>
    fun saveEmailSubscriptions(isEnableForCounters: Boolean, isEnableForAds: Boolean): Completable
}
