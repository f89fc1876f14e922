/*
 * Defines the profile layer's contract: loading the assembled ProfileComponents fresh or cached,
 * saving password changes and linked systems, updating message and ad subscriptions, and reading
 * password, Lorlavan and passport status. Most calls are asynchronous RxJava Singles or
 * Completables, but isProfileLoaded, isLorlavanEnabled, getPasswordSettings and
 * getSectionElementParams return synchronously. observeSubscribeMes is the only Flowable here, so
 * it is the one call that can emit more than once.
 */
package app.profile.impl

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

interface ProfileSource {
    fun getProfileComponents(): Single<ProfileComponents>
    fun getProfileComponentsCached(): Single<ProfileComponents>
    fun isProfileLoaded(): Boolean
    /**
     * The three nullable arguments let a single call carry any mix of password change, password
     * settings and linked system alongside the current profile; the result reports whether phone
     * confirmation is needed.
     */
    fun savePasswordChange(
        profile: ProfileComponents,
        passwordChange: PasswordChange?,
        passwordSettings: PasswordSet?,
        linkedSystem: LinkedSystem?
    ): Single<ProfileSaveResult>
    fun updateSubscribeMes(subscribeMes: ProfileSubscribeMes): Single<ProfileSubscribeMes>
    fun updateSubscribeAds(
        subscribeAds: ProfileSubscribeAds,
        operationMode: ProfileSubscriptionMode
    ): Single<ProfileSubscribeAds>

    fun getLsSubscrEmails(idService: Int): Single<List<SetLsSubscrEmailResponse>>

    fun observeSubscribeMes(): Flowable<List<ProfileSubscribeMes>>

    /**
     * Overload of updateSubscribeMes that also takes a ProfileSubscriptionMode, matching the shape
     * of updateSubscribeAds.
     */
    fun updateSubscribeMes(
        subscribeMes: ProfileSubscribeMes,
        operationMode: ProfileSubscriptionMode
    ): Single<ProfileSubscribeMes>

    fun isLorlavanEnabled(): Boolean

    fun getPasswordChangeCompletable(): Completable
    fun getPasswordSetCompletable(): Completable

    fun getPasswordSetStatus(): Single<Boolean>
    fun getLorlavanStatus(): Single<Boolean>
    fun getPasswordSettings(): PasswordSettings
    /**
     * Returns two ints together; the pair has the same type as the parameter of
     * MirRegistrationSource.getMirRegistrationParams.
     */
    fun getSectionElementParams() : Pair<Int, Int>
    fun getResultMessage(): Single<String>
    fun getPassportDetailsFailed(): Single<PaspDetailsFailed>
    fun getPromoEventCompletable(): Completable
    fun getSubscribeAds(): Single<List<ProfileSubscribeAds>>
    fun getSubscribeMesResult(subscribeMes: ProfileSubscribeMes): Single<ProfileSubscribeMes>
    fun logout(): Completable
    /**
     * Switches fingerprint login over and emits the new state.
     */
    fun toggleFingerprint(): Single<Boolean>
}
