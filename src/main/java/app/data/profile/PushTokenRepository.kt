/*
 * Gets the Firebase Cloud Messaging token and saves it to the server under the session label. The
 * general save also sends the API version, while the profile save does not. Both saves drop the
 * service response and complete when it arrives. getPushToken bridges the Firebase task into a
 * Single, and a null token becomes an empty string.
 */
package app.data.profile

import android.content.Context
import app.di.Labeled
import app.di.module.Countable
import app.notice.repository.PushNotificationRepo
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.service.PushNotificationService

class PushTokenRepository(
    private val context: Context,
    private val sessionProvider: Labeled,
    private val apiVersionProvider: Countable,
    private val pushNotificationService: PushNotificationService
) : PushNotificationRepo {

    override fun savePushToken(token: String): Completable =
        pushNotificationService.savePushToken(sessionProvider.label(), token, apiVer = apiVersionProvider.count())
            .ignoreElement()

    override fun getPushToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { emitter.onSuccess(it ?: "") }
            .addOnFailureListener { emitter.onError(it) }
    }

    override fun saveProfilePushToken(token: String): Completable =
        pushNotificationService.saveProfilePushToken(sessionProvider.label(), token)
            .ignoreElement()
}
