/*
 * Declares the store that reads push tokens and saves them with or without a profile.
 */
package app.notice.repository

import io.reactivex.Completable
import io.reactivex.Single

interface PushNotificationRepo {
    fun savePushToken(token: String): Completable
    fun getPushToken(): Single<String>
    fun saveProfilePushToken(token: String): Completable
}
