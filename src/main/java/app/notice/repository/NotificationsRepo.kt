/*
 * Declares the notification data source: read marks, action dates, counts, a header, lists per
 * account or per contract bounded by optional period strings, and clearing by string id.
 */
package app.notice.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

interface NotificationsRepo {
    fun setNotificationRead(value: Notification): Completable
    fun setActionDate(eventActionKd: Int, idNotice: Int): Completable
    fun getUnreadCount(idService: Int): Single<Int>
    /**
     * startPeriod and endPeriod may be null. The interactor passes null for both when no period is
     * chosen.
     */
    fun getLsNotifications(
        idService: Int,
        startPeriod: String?, endPeriod: String?
    ): Single<List<Notification>>

    fun countNotifications(idService: Int?): Single<Int>
    fun getNotificationsHeader(idService: Int?): Single<NotificationsHeader>
    fun getContractLegalEntityNotifications(
        idContract: Int?,
        startPeriod: String?,
        endPeriod: String?
    ): Single<List<Notification>>

    fun clearNotifications(id: String): Completable
}
