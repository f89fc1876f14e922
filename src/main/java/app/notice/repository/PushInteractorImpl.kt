/*
 * Routes push tokens to PushNotificationRepo and stores push parameters in Preferences, all on the
 * io scheduler. Both token paths skip an empty token and log an error. Otherwise they choose the
 * repo call by the session label: an empty label uses savePushToken, and any other label uses
 * saveProfilePushToken.
 */
package app.notice.repository

import app.di.Labeled
import app.di.Logger
import app.remote.Preferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams

class PushInteractorImpl(
    private val sessionProvider: Labeled,
    private val storage: Preferences,
    private val pushNotificationRepo: PushNotificationRepo
) : PushInteractor {

    companion object {
        /**
         * Preferences key under which savePushParams stores the parameters, including a null
         * value.
         */
        private const val KEY_PUSH_PARAMS = "push-params"
    }

    override fun savePushToken(token: String): Completable {
        // The when runs at call time, so the label is read when savePushToken is called, not when
        // the Completable is subscribed.
        return when {
            token.isEmpty() -> {
                Logger.error("Push notification token is empty")
                Completable.complete()
            }
            sessionProvider.label().isEmpty() -> {
                pushNotificationRepo.savePushToken(token)
            }
            else -> {
                pushNotificationRepo.saveProfilePushToken(token)
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getPushToken(): Single<String> {
        return pushNotificationRepo
            .getPushToken()
            .subscribeOn(Schedulers.io())
    }

    override fun savePushParams(pushNotificationParams: PushNotificationParams?): Completable {
        // fromCallable delays the write until subscription. An exception thrown by putValue
        // becomes an error of the Completable.
        return Completable.fromCallable {
            storage.putValue(
                KEY_PUSH_PARAMS,
                pushNotificationParams,
                true
            )
        }.subscribeOn(Schedulers.io())
    }

    override fun refreshPushToken(): Completable {
        // Unlike savePushToken, the label is checked when the fetched token arrives, and a failed
        // fetch ends the Completable with an error.
        return pushNotificationRepo.getPushToken()
            .flatMapCompletable { token ->
                when {
                    token.isEmpty() -> {
                        Logger.error("Push notification token is empty")
                        Completable.complete()
                    }
                    sessionProvider.label().isEmpty() ->
                        pushNotificationRepo.savePushToken(token)
                    else ->
                        pushNotificationRepo.saveProfilePushToken(token)
                }
            }.subscribeOn(Schedulers.io())
    }
}
