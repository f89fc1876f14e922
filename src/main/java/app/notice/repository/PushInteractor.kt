/*
 * Declares push token operations: saving a given token, reading the current one, refreshing it,
 * and storing optional push parameters.
 */
package app.notice.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.PushNotificationParams

interface PushInteractor {
    fun savePushToken(token: String): Completable
    fun getPushToken(): Single<String>
    fun savePushParams(pushNotificationParams: PushNotificationParams?): Completable
    fun refreshPushToken(): Completable
}
