package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.profile.PasswordChange
import ru.valledex.lkkcomu.data.api.model.response.profile.SetLsSubscrEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUnLinkUserResponse
import ru.valledex.lkkcomu.domain.entity.profile.PaspDetailsFailed
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation
import ru.valledex.lkkcomu.domain.entity.profile.ProfileEmailSubscriptions
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscriptionMode

/**
 * API модуля профиля.
 */
interface ProfileApi {

    /**
     * Изменить пароль профиля.
     */
    fun changePassword(passwordChange: PasswordChange): Completable

    /**
     * Подтвердить мобильный телефон.
     * @param phone - номер телефона
     * @param isConfirmed - подтверждение намерения пользователя
     * @param simpleAnswer - подтверждение "простым ответом", контрольное слово
     */
    fun updateProfile(phone: String, code: Int, isConfirmed: Boolean, simpleAnswer: String): Completable

    /**
     * Подтвердить контактные телефоны.
     * @param phone - номер телефона
     * @param isConfirmed - подтверждение намерения пользователя
     * @param simpleAnswer - подтверждение "простым ответом", контрольное слово
     */
    fun updateProfileContact(phone: String, code: Int, isConfirmed: Boolean, simpleAnswer: String) : Completable

    /**
     * По умолчанию ничего не делает.
     */
    fun confirmPhone(code: String) : Completable = Completable.complete()

    /**
     * Подтверждение email.
     */
    fun confirmEmailCode(code: String): Completable

    /**
     * Сохранить подписки email/sms.
     */
    fun saveEmailSubscriptions(phone: Boolean, email: Boolean): Completable

    /**
     * Загрузить текущий email для подтверждения.
     */
    fun loadProfileConfirmation(): Single<ProfileConfirmation>

    /**
     * Загрузить связи LorlaVan.
     *
     * По умолчанию возвращает пустой список.
     */
    fun loadLorlavanLinks(): Single<List<LorlavanUnLinkUserResponse>> = Single.just(emptyList())

    /**
     * Загрузить данные о паспорте, требующие внимания.
     */
    fun loadPaspDetailsFailed(): Single<PaspDetailsFailed>

    /**
     * Загрузить данные из профиля.
     */
    fun loadAttributes(): Single<List<Attribute>>

    /**
     * Отправить данные анкеты.
     */
    fun submitAttributes(list: List<Attribute>): Single<Example>

    /**
     * Подтвердить отключение подписки.
     */
    fun removeSubscription(idSubmit: String): Completable

    /**
     * Загрузить подписки на email по договору.
     */
    fun loadSubscribeEmails(contractId: Int): Single<List<SetLsSubscrEmailResponse>>

    /**
     * Загрузить информацию о подписке.
     */
    fun loadSubscribeInfoExample(flow: String): Single<ProfileSubscribeInfoExample>

    /**
     * Загрузить все подписки на оповещение.
     */
    fun loadMesSubscriptions(): Single<List<ProfileSubscribeMes>>

    /**
     * Загрузить все подписки на рассылку.
     */
    fun loadAdsSubscriptions(): Single<List<ProfileSubscribeAds>>

    /**
     * Изменить подписку на оповещение.
     */
    fun updateMesSubscription(
            subscribe: ProfileSubscribeMes,
            mode: ProfileSubscriptionMode
    ): Completable

    /**
     * Изменить подписку на рассылку.
     */
    fun updateAdsSubscription(
            subscribe: ProfileSubscribeAds,
            mode: ProfileSubscriptionMode
    ): Completable

    /**
     * Загрузить текущий email и его подтверждение.
     */
    fun getEmailSubscriptions(): Single<ProfileEmailSubscriptions>

    /**
     * Сбросить подписки.
     */
    fun resetSubscriptions(): Completable
}
