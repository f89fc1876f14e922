/*
 * Implements the profile operations on top of ProfileService: personal attributes, password
 * change, phone confirmation, advertising and account subscriptions, e-mail mailing flags and
 * passport checks. Most requests are keyed by the session label, which is read fresh on each call.
 * The phone and e-mail confirmation calls instead send the stored user id and the Countable count.
 * Responses are checked in one of three ways: the validateResponse extension,
 * BaseResponse.fetchResult, or local checks that turn a failed Example into an ApiException. The
 * phone passed to confirmEmailCode is saved in AppPreferences and later reused by
 * resetSubscriptions, so that call depends on an earlier successful confirmation.
 */
package app.data.profile

import app.account.validation.validateResponse
import app.catalog.mapper.toAttributes
import app.di.module.Countable
import app.di.Labeled
import app.form.validation.UiMetadataCache
import app.data.api.service.ProfileApi
import app.resources.ErrorMessages
import app.storage.AppPreferences
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.PaspDetailsFailedDto
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.ProfileSubChange
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.map
import ru.valledex.lkkcomu.data.api.model.response.profile.mapToEntity
import ru.valledex.lkkcomu.data.api.model.response.profile.toPaspDetailsFailed
import ru.valledex.lkkcomu.data.api.service.ProfileService
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.SubscribeExampleAdd
import ru.valledex.lkkcomu.model.utils.QueryMapper

abstract class ProfileRepositoryImpl(
    private val profileService: ProfileService,
    private val uiMetadataCachedRepo: UiMetadataCache,
    private val sessionProvider: Labeled,
    private val profileResources: ErrorMessages,
    private val appPrefsManager: AppPreferences,
    private val apiVersionProvider: Countable
) : ProfileApi {

    /**
     * Takes the attributes of the first data entry. When data is null or that entry has no
     * attributes, the stream fails with an ApiException built from the whole Example.
     */
    override fun loadAttributes(): Single<List<Attribute>> =
        profileService.getProfileAttributes(session()).flatMap { example: Example ->
            when (val attributes = example.data?.get(0)?.attributes) {
                null -> Single.error(ApiException(example))
                else -> Single.just(attributes)
            }
        }

    /**
     * Deferring means the session label and the query map are built when the Single is subscribed,
     * not when this method is called, so each resubscription rebuilds the request.
     */
    override fun submitAttributes(attrs: List<Attribute>): Single<Example> =
        Single.defer { changePersonalInfo(attrs) }.validateResponse()

    /**
     * Requests an SMS code for the given phone. Only after the response passes validateResponse is
     * the phone saved through saveConfirmPhone, and the Example itself is then dropped.
     */
    override fun confirmEmailCode(phone: String): Completable =
        profileService.requestCodeOnSms(
                appPrefsManager.userId, phone,
                apiVersionProvider.count()
            ).validateResponse()
            .doOnSuccess { example: Example -> saveConfirmPhone(phone, example) }
            .ignoreElement()

    /**
     * The response is mapped locally, without validateResponse or fetchResult.
     */
    override fun loadAdsSubscriptions(): Single<List<ProfileSubscribeAds>> =
        profileService.getAdSubsProfile(session())
            .map { mapAdsSubscriptions(it) }

    override fun updateAdsSubscription(
        item: ProfileSubscribeAds,
        mode: ProfileSubscriptionMode
    ): Completable =
        Single.defer { changeSubscription(item, mode) }.validateResponse()
            .ignoreElement()

    override fun updateMesSubscription(
        item: ProfileSubscribeMes,
        mode: ProfileSubscriptionMode
    ): Completable {
        // Only EMAIL mode sends true; every other mode sends false.
        var isPrSubscr = false
        if (mode == ProfileSubscriptionMode.EMAIL) {
            isPrSubscr = true
        }
        // Deferred so the session label and the item fields are read at subscription time. Every
        // argument goes as a string, so the flag is sent as the text true or false, and any null
        // field would be sent as the text null.
        return Single.defer {
            profileService.userChangeLsSub(
                session(),
                isPrSubscr.toString(),
                item.emailKdSubscr.toString(),
                item.idService.toString(),
                item.nmEmail.toString(),
                item.nmSubscrReason.toString()
            )
        }.validateResponse().ignoreElement()
    }

    // 102 is the e-mail subscriptions section
    override fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions> =
        uiMetadataCachedRepo.getSectionElementCached(102)
            .map { mapEmailSubscriptions(it) }

    /**
     * This response skips validateResponse; checkPasswordChange alone decides the outcome from the
     * Example.
     */
    override fun changePassword(passwordChange: PasswordChange): Completable =
        profileService.profileChangePassword(
            session(),
            passwordChange.oldPassword,
            passwordChange.newPassword
        )
            .flatMapCompletable { example: Example -> checkPasswordChange(example) }

    /**
     * Sends the stored user id and the given e-mail to the confirmation-repeat endpoint. Only
     * completion or failure reaches the caller.
     */
    override fun removeSubscription(email: String): Completable =
        profileService.sendEmailConfirmRepeat(appPrefsManager.userId, email,
                apiVersionProvider.count()
            ).validateResponse().ignoreElement()

    /**
     * Repeats the SMS request for the phone saved by confirmEmailCode. When nothing is stored, an
     * empty string is sent.
     */
    override fun resetSubscriptions(): Completable =
        confirmEmailCode(appPrefsManager.getPhoneConfirmation().orEmpty())

    /**
     * The response is neither validated nor unwrapped. Any emitted value completes, and only an
     * error from the service call itself fails.
     */
    override fun updateProfileContact(
        cdService: String,
        kdSubscription: Int,
        prSubscr: Boolean,
        email: String
    ): Completable = profileService.setLsSub(session(), cdService, kdSubscription, prSubscr, email).ignoreElement()

    override fun loadSubscribeEmails(cdService: Int): Single<List<SetLsSubscrEmailResponse>> =
        profileService.setLsSubscrEmail(session(), cdService)
            .compose(BaseResponse.fetchResult<List<SetLsSubscrEmailResponse>>())

    /**
     * Returned exactly as the service gives it, without validation.
     */
    override fun loadSubscribeInfoExample(cdService: String): Single<ProfileSubscribeInfoExample> =
        profileService.getLsPdSubscrInfo(sessionProvider.label(), cdService)

    /**
     * Same shape as updateProfileContact but against setLsSubMoe, and the response content is
     * likewise not checked.
     */
    override fun updateProfile(
        cdService: String,
        kdSubscription: Int,
        prSubscr: Boolean,
        value: String
    ): Completable = profileService.setLsSubMoe(
        sessionProvider.label(),
        cdService,
        kdSubscription,
        prSubscr,
        value
    ).ignoreElement()

    /**
     * success must be exactly true, so null counts as failure and carries the response's error
     * code and message. Only the first data entry is mapped. An empty list makes first() throw
     * inside flatMap, which RxJava delivers as an error of the stream.
     */
    override fun loadProfileConfirmation(): Single<ProfileConfirmation> =
        profileService.getProfileConfirmation(session()).flatMap {
            when {
                it.success == true ->
                    Single.just(
                        it.data.orEmpty().first().mapToEntity()
                    )
                else -> Single.error(ApiException(it.errorCode, it.errorMessage))
            }
        }

    override fun saveEmailSubscriptions(
        isEnableForCounter: Boolean,
        isEnableForAds: Boolean
    ): Completable =
        profileService.emailSubscrChgFlags(
                session(),
                isEnableForCounter,
                isEnableForAds
            ).validateResponse().ignoreElement()

    /**
     * Only the first item of the payload is used; see mapPaspDetailsFailed.
     */
    override fun loadPaspDetailsFailed(): Single<PaspDetailsFailed> =
        profileService.getPaspDetailsFailed(sessionProvider.label())
            .compose(BaseResponse.fetchResult<List<PaspDetailsFailedDto>>())
            .map { mapPaspDetailsFailed(it) }

    /**
     * Attributes are converted with toAttributes and then with the top-level toQueryMap of
     * app.catalog.mapper, not with this class's toQueryMap, which handles ProfileSubChange.
     */
    private fun changePersonalInfo(attrs: List<Attribute>) =
        profileService.profileChangePersonalInfo(
            session(),
            app.catalog.mapper.toQueryMap(
                attrs.toAttributes()
            )
        )

    // result code 135 means the old password is invalid
    private fun checkPasswordChange(example: Example) = when {
        // This is checked before isSuccess, so result 135 always gives its own ApiException with
        // code "135" and the requiredMessage text, whatever the success flag says. Null data or a
        // null kdResult falls through to the general check.
        example.data?.get(0)?.kdResult == 135 ->
            Completable.error(ApiException(
                "135",
                profileResources.requiredMessage
            ))
        // Any other failed response becomes an ApiException built from the Example; otherwise the
        // password change completes.
        example.isSuccess.not() -> Completable.error(ApiException(example))
        else -> Completable.complete()
    }

    /**
     * The item and mode are mapped to a ProfileSubChange, which toQueryMap then flattens into
     * query parameters.
     */
    private fun changeSubscription(item: ProfileSubscribeAds, mode: ProfileSubscriptionMode) =
        profileService.changeProfileSub(
            session(),
            toQueryMap(item.map(mode))
        )

    /**
     * The HashMap built by QueryMapper from the change becomes the query map sent to
     * changeProfileSub.
     */
    fun toQueryMap(change: ProfileSubChange) = QueryMapper(change).toHashMap()

    /**
     * Only the phone is stored; the Example is not used here.
     */
    private fun saveConfirmPhone(phone: String, example: Example) =
        appPrefsManager.setPhoneConfirmation(phone)

    /**
     * The label is read on every request, so a changed label takes effect on the next call.
     */
    fun session() = sessionProvider.label()

    companion object {
        // An empty payload list makes first() throw NoSuchElementException. Since this runs inside
        // map, it surfaces as an error of the loadPaspDetailsFailed stream.
        private fun mapPaspDetailsFailed(it: List<PaspDetailsFailedDto>): PaspDetailsFailed =
            it.first().toPaspDetailsFailed()

        // element 132 holds the counters mailing, element 133 the ads mailing
        private fun mapEmailSubscriptions(it: Example): ProfileEmailSubscriptions {
            // Null data gives no elements, so both values fall back to empty strings.
            val elements = it.data?.get(0)?.elements ?: listOf()
            // Only the first content entry of the first matching element is read. For example,
            // elements holding kdElement 132 with content value x and no 133 entry give cdEmail x
            // and an empty myEmail.
            val cdEmail = elements.firstOrNull { it.kdElement == 132 }?.content?.firstOrNull()?.vlContent.orEmpty()
            val myEmail = elements.firstOrNull { it.kdElement == 133 }?.content?.firstOrNull()?.vlContent.orEmpty()
            return ProfileEmailSubscriptions(cdEmail, myEmail)
        }

        // A null data field yields an empty list instead of an error.
        private fun mapAdsSubscriptions(it: SubscribeExampleAdd): List<ProfileSubscribeAds> =
            it.data ?: emptyList()
    }
}
