/*
 * Each call is deferred, so the session label is read on subscribe. Reading and clearing are both
 * setNoticeEvent calls told apart by their event code. The unread count and the header both come
 * from the first row of getUnreadNotices, so each one makes its own request.
 */
package app.data.profile

import app.di.Labeled
import app.notice.repository.NotificationsRepo
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.model.pojo.`in`.NotificationsHeader
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification

/**
 * Notices of the accounts and contracts, read and marked through LkkApi with the current session.
 */
class NotificationRepository(
    private val sessionProvider: Labeled,
    private val lkkApi: LkkApi
) : NotificationsRepo {

    /**
     * prReaded flips on the passed object only after the server call completes, so a failed call
     * leaves it unread.
     */
    override fun setNotificationRead(value: Notification): Completable =
        setActionDate(READ, value.idNotice).doOnComplete { value.prReaded = true }

    override fun setActionDate(eventActionKd: Int, idNotice: Int): Completable =
        Completable.defer { lkkApi.setNoticeEvent(sessionProvider.label(), idNotice.toString(), eventActionKd) }

    /**
     * Passes the service id through to the nullable-id count.
     */
    override fun getUnreadCount(idService: Int): Single<Int> = countNotifications(idService)

    /**
     * A service id with a null contract asks for account notices;
     * getContractLegalEntityNotifications passes the reverse.
     */
    override fun getLsNotifications(idService: Int, startPeriod: String?, endPeriod: String?): Single<List<Notification>> =
        Single.defer { lkkApi.getNotices(sessionProvider.label(), idService, null, startPeriod, endPeriod) }
            .compose(BaseResponse.fetchResult())

    /**
     * A missing cnt_unread field counts as 0.
     */
    override fun countNotifications(idService: Int?): Single<Int> =
        unread(idService).map { it.get("cnt_unread")?.asInt ?: 0 }

    override fun getNotificationsHeader(idService: Int?): Single<NotificationsHeader> =
        unread(idService).map {
            // A missing or JSON-null nm_header gives a null header; the notice is critical only
            // when pr_critical is present and true.
            NotificationsHeader(it.get("nm_header")?.takeUnless { h -> h.isJsonNull }?.asString, it.get("pr_critical")?.asBoolean == true)
        }

    override fun getContractLegalEntityNotifications(idContract: Int?, startPeriod: String?, endPeriod: String?): Single<List<Notification>> =
        Single.defer { lkkApi.getNotices(sessionProvider.label(), null, idContract, startPeriod, endPeriod) }
            .compose(BaseResponse.fetchResult())

    override fun clearNotifications(id: String): Completable =
        Completable.defer { lkkApi.setNoticeEvent(sessionProvider.label(), id, CLEAR) }

    private fun unread(idService: Int?) =
        Single.defer { lkkApi.getUnreadNotices(sessionProvider.label(), idService) }
            .compose(BaseResponse.fetchResult())
            .map { it.first() }

    private companion object {
        /**
         * The event codes sent to setNoticeEvent: 0 marks a notice read and -1 clears it.
         */
        const val READ = 0
        const val CLEAR = -1
    }
}
