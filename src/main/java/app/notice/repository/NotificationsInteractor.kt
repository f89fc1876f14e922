/*
 * Declares the notification operations for the UI layer: marking a notification read, recording an
 * action date, and streaming a notification list for an account or contract, optionally limited to
 * a period.
 */
package app.notice.repository

import app.accounts.list.AccountListItem as AccountItemType
import io.reactivex.Completable
import io.reactivex.Observable
import notification.history.Period as Period2
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

interface NotificationsInteractor {
    fun setNotificationRead(notification: Notification): Completable
    fun setActionDate(idNotice: Int, kdEventAction: Int): Completable
    fun getAndObserveNotifications(
        accountType: AccountItemType,
        period: Period2 = Period2.EMPTY
    ): Observable<List<Notification>>
}
