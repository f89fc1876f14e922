package app.profile.impl

import h.a.b_2
import h.a.h_2
import h.a.u
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordSet
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem
import ru.valledex.lkkcomu.model.pojo.`in`.PasswordSettings
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * Profile data plus the account's password, subscription and link settings.
 */
interface ProfileSource {
    fun getProfileComponents(): u<ProfileComponents>
    /**
     * Returns the last loaded components without fetching again; check isProfileLoaded first if a
     * load may not have happened.
     */
    fun getProfileComponentsCached(): u<ProfileComponents>
    fun isProfileLoaded(): Boolean
    /**
     * Either password argument may be null; the result says whether the phone must still be
     * confirmed.
     */
    fun savePasswordChange(
        profile: ProfileComponents,
        passwordChange: PasswordChange?,
        passwordSettings: PasswordSet?,
        linkedSystem: LinkedSystem
    ): u<ProfileSaveResult>
    fun updateSubscribeMes(subscribeMes: ProfileSubscribeMes): u<ProfileSubscribeMes>
    fun updateSubscribeAds(
        subscribeAds: ProfileSubscribeAds,
        operationMode: ProfileSubscriptionMode
    ): u<ProfileSubscribeAds>

    fun getLsSubscrEmails(idService: Int): u<List<SetLsSubscrEmailResponse>>

    fun observeSubscribeMes(): h_2<List<ProfileSubscribeMes>>

    /**
     * Overload that also takes the subscription operation mode, matching updateSubscribeAds.
     */
    fun updateSubscribeMes(
        subscribeMes: ProfileSubscribeMes,
        operationMode: ProfileSubscriptionMode
    ): u<ProfileSubscribeMes>

    /**
     * Synchronous flag read.
     */
    fun isLorlavanEnabled(): Boolean

    /**
     * These completables finish without a value and only signal that an event happened.
     */
    fun getPasswordChangeCompletable(): b_2
    fun getPasswordSetCompletable(): b_2

    fun getPasswordSetStatus(): u<Boolean>
    fun getLorlavanStatus(): u<Boolean>
    fun getPasswordSettings(): PasswordSettings
    /**
     * Same section and element pair shape as the Mir registration lookup.
     */
    fun getSectionElementParams() : Pair<Int, Int>
    fun getResultMessage(): u<String>
    fun getPassportDetailsFailed(): u<PaspDetailsFailed>
    fun getPromoEventCompletable(): b_2
    fun getSubscribeAds(): u<List<ProfileSubscribeAds>>
    fun getSubscribeMesResult(subscribeMes: ProfileSubscribeMes): u<ProfileSubscribeMes>
}
