/*
 * Updates subscription settings for one service. It loads subscribe info from ProfileApi on the io
 * scheduler, takes the first record or an empty info object, and checks the e-mail when e-mail
 * subscription is requested. It then hands off to one of two provider-specific update paths.
 * Whether the chain succeeds or fails, a FULL_UPDATE event goes to ProfilePipeline when it ends.
 */
package app.beltevia

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeInfo

import app.data.api.service.ProfileApi
import app.pipeline.profile.ProfilePipeline
import app.pipeline.profile.ProfileUpdateType

class ProfileSubscriptionUpdaterImpl(
    val profileRepo: ProfileApi,
    val profileUpdatePipeline: ProfilePipeline
) : ProfileSubscriptionUpdater {

    /** Обновление значений подписки для лс и услуги
     */
    override fun updateBelteVia(idService: String, provider: Int, isEmailSubscribed: Boolean): Completable {
        return Completable.defer {
            profileRepo.loadSubscribeInfoExample(idService)
                .subscribeOn(Schedulers.io())
                .map { example ->
                    example.data?.let { it.firstOrNull() } ?: run {
                        // A null or empty data list falls back to a new info object instead of
                        // failing the chain.
                        ProfileSubscribeInfo()
                    }
                }
                .flatMapCompletable {
                    Completable.defer {
                        // A missing nmEmail is checked as an empty string; a failed check ends the
                        // chain with an error before any update request.
                        if (isEmailSubscribed && !Attribute.isEmailValid(it.nmEmail ?: "")) {
                            Completable.error(
                                Throwable(
                                    "Не корректный e-mail для " +
                                            "подключения подписки"
                                )
                            )
                        } else {
                            // Provider 2 takes the two-step path; any other value, unknown ones
                            // included, takes the default path.
                            when (provider) {
                                //провайдер МО
                                2 -> makeDefaultSubscriptionMoe(it, isEmailSubscribed)
                                else -> makeDefaultSubscription(it, isEmailSubscribed)
                            }
                        }
                    }
                }
                .doFinally {
                    //полное обновление профиля
                    profileUpdatePipeline.sendEvent(ProfileUpdateType.FULL_UPDATE)
                }
        }
    }

    /** Подписка по умолчанию для остальных провайдеров
     * делаем запрос на изменение подписки для выбранного лс
     */
    fun makeDefaultSubscription(
        info: ProfileSubscribeInfo,
        needMail: Boolean
    ): Completable {
        return Completable.defer {
            // A null idService completes with no request; otherwise a request is sent only when
            // mail is wanted, with emailKdSubscr defaulting to 0 and the flag fixed to true.
            info.idService?.let {
                if (needMail) {
                    profileRepo.updateProfile(
                        info.idService.toString(),
                        info.emailKdSubscr ?: 0,
                        true,
                        info.nmEmail ?: ""
                    )
                } else {
                    Completable.complete()
                }
            } ?: Completable.complete()
        }
    }

    /** Подписка по умолчанию для МО
     * делаем запрос на изменение подписки для выбранного лс
     */
    fun makeDefaultSubscriptionMoe(
        info: ProfileSubscribeInfo,
        needMail: Boolean
    ): Completable {
        // The first update always sends needMail as the flag for emailKdSubscr; a null idService
        // skips both updates.
        return info.idService?.let {
            profileRepo.updateProfile(
                info.idService.toString(),
                info.emailKdSubscr ?: 0,
                needMail,
                info.nmEmail ?: ""
            ).andThen(Completable.defer {
                //без e-mail подписки включаем подписку по physKdSubscr
                if (!needMail) {
                    // Runs only after the first update succeeds and only without mail, switching
                    // physKdSubscr on; needMail false gives two requests, true gives one.
                    profileRepo.updateProfile(
                        info.idService.toString(),
                        info.physKdSubscr ?: 0,
                        true,
                        info.nmEmail ?: ""
                    )
                } else {
                    Completable.complete()
                }
            })
        } ?: Completable.complete()
    }
}
