/*
 * Implements the notification interactor by delegating to NotificationsRepo and running each call
 * on the io scheduler. Errors from marking a notification read reach the caller, while errors from
 * recording an action date are logged and dropped. The list stream waits until NoticeRepo reports
 * that its routine is not updating. It then emits one initial fetch and fetches again every time
 * LsNotificationsPipeline emits. An account item is queried by its account's idService, and a
 * contract item by its contract's idService.
 */
package app.notice.repository

import app.accounts.list.AccountListItem as AccountItemType
import app.core.ui.endOfDay
import app.core.ui.monthsAgo
import app.core.ui.startOfDay
import app.di.Logger
import app.notice.routine.NoticeRepo
import app.pipeline.notifications.LsNotificationsPipeline
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import notification.history.Period as Period2
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.Notification
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationsInteractorImpl(
    private val notificationsRepo: NotificationsRepo,
    private val noticeRoutineRepo: NoticeRepo,
    private val notificationsUpdatesPipeline: LsNotificationsPipeline
) : NotificationsInteractor {


    /**
     * Formats the period bounds as date and time followed by a numeric zone offset such as +0300.
     * Locale.US keeps the digits independent of the device locale.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    override fun setNotificationRead(notification: Notification): Completable {
        return notificationsRepo.setNotificationRead(notification)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The repo takes the action code first and the notice id second, the reverse of this method's
     * parameters.
     */
    override fun setActionDate(idNotice: Int, kdEventAction: Int): Completable {
        return notificationsRepo
            .setActionDate(kdEventAction, idNotice)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                Logger.error(it)
                // Every upstream failure is logged and turned into completion, so callers never
                // receive an error from this call.
                Completable.complete()
            }
    }

    override fun getAndObserveNotifications(
        accountType: AccountItemType,
        period: Period2
    ): Observable<List<Notification>> {
        // Bounds are computed once, when the stream is built, so a long-lived subscription keeps
        // the same window.
        val startPeriod: String?
        val endPeriod: String?

        if (period != Period2.EMPTY) {
            // A non-empty period runs from the start of the day returned by
            // monthsAgo(period.months) to the end of the current day. EMPTY passes null for both
            // bounds.
            val endDate = (Date())
            val startDate = monthsAgo(period.months)
            endPeriod = simpleDateFormat.format(endOfDay(endDate))
            startPeriod = simpleDateFormat.format(startOfDay(startDate))
        } else {
            startPeriod = null
            endPeriod = null
        }
        // Takes the first false from the routine flag. If the flag stream completes without
        // emitting false, firstOrError fails the whole stream.
        return noticeRoutineRepo.observeUpdatingNoticeRoutine()
            .filter { !it }
            .firstOrError().flatMapObservable {
                // Each pipeline emission triggers a fresh fetch, and that fetch's whole list is
                // emitted.
                notificationsUpdatesPipeline
                    .observe().subscribeOn(Schedulers.io())
                    .flatMapSingle {
                        when (accountType) {
                            is AccountItemType.AccountItem -> {
                                notificationsRepo
                                    .getLsNotifications(
                                        idService = accountType.account.idService,
                                        startPeriod = startPeriod,
                                        endPeriod = endPeriod
                                    )
                            }
                            is AccountItemType.ContractItem -> {
                                notificationsRepo.getContractLegalEntityNotifications(
                                    idContract = accountType.contract.idService,
                                    startPeriod = startPeriod,
                                    endPeriod = endPeriod
                                )
                            }
                        }
                    }
                    .startWith(
                        when (accountType) {
                            is AccountItemType.AccountItem -> {
                                // startWith emits this initial fetch first and subscribes to the
                                // pipeline only after it succeeds. The subscriber therefore gets a
                                // list without waiting for a pipeline signal.
                                notificationsRepo
                                    .getLsNotifications(
                                        idService = accountType.account.idService,
                                        startPeriod = startPeriod,
                                        endPeriod = endPeriod
                                    ).toObservable()
                            }
                            is AccountItemType.ContractItem -> {
                                notificationsRepo.getContractLegalEntityNotifications(
                                    idContract = accountType.contract.idService,
                                    startPeriod = startPeriod,
                                    endPeriod = endPeriod
                                ).toObservable()
                            }
                        }
                    )
            }
            .subscribeOn(Schedulers.io())
    }
}
