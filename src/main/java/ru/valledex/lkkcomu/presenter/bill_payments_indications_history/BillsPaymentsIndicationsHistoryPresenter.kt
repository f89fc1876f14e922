/*
 * Loads account history for a date range and shows it, choosing the request by view type and by
 * the account's provider. Afterwards it scrolls to the row of the month selected on the balance
 * screen. loadBoundaryHistory is the entry point. Its first call asks the balance period source
 * for the range, and later calls reuse the dateStart, dateEnd and viewType stored by
 * loadHistoryByRange, which applyMesIndicationsParams can replace. Every request goes through
 * show, which runs on the io scheduler and renders on the ui scheduler. show hides loading on
 * success and on error, and it ties the subscription to the presenter's destroy.
 */
package ru.valledex.lkkcomu.presenter.bill_payments_indications_history

import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UISrc
import app.account.view.AccountView
import app.api.AppDataSource
import app.api.StatsQueryBuilder
import app.balance.period.BalancePeriodSource
import app.balance.period.DateHolder
import app.charges.adapter.PaymentHistoryItem
import app.core.util.FormatUtils
import app.counter.transmission.CountersRepository
import app.di.Logger
import app.property.model.PropertyType
import app.shared.core.presenter.history.MesIndicationsParams
import app.ui.base.SchedulerProvider
import bills.view.IndicationsHistoryView
import io.reactivex.Single
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * History of one account over a period: charges or bills (view type 0), payments (1) or readings
 * (2). Provider 2 is MOE, 6 is TKO, the others are MES.
 */
@InjectViewState
class BillsPaymentsIndicationsHistoryPresenter(
    private val repo: AppDataSource,
    private val statsRepo: StatsRepository,
    private val balancePeriodInteractor: BalancePeriodSource,
    private val queries: StatsQueryBuilder,
    private val countersRepo: CountersRepository,
    private val schedulers: SchedulerProvider,
    private val router: AccountView
) : BaseMvpPresenter<IndicationsHistoryView>() {

    /**
     * Holds 0, 1 or 2 as used by loadHistoryByRange, so that applyMesIndicationsParams can reload
     * the same view.
     */
    private var viewType = 0
    /**
     * Null until a range has been loaded; once both dates are set, loadBoundaryHistory reuses them
     * instead of asking the period source again.
     */
    private var dateStart: String? = null
    private var dateEnd: String? = null
    /**
     * Used only for MES readings: COMMUNAL selects getMesIndicationsCom, and any other type
     * selects getMesIndications.
     */
    private var counterType = PropertyType.ROOM
    // Date of the month selected on the balance screen or tapped here; its row is scrolled to
    private var selectedPeriod: String = ""

    /**
     * The first call takes the year around the balance screen's selected month as the range; later
     * calls keep the range the user has picked.
     */
    fun loadBoundaryHistory(periodType: Int) {
        // Stored first, so applyMesIndicationsParams reloads this view type even if the year range
        // never arrives.
        viewType = periodType
        val start = dateStart
        val end = dateEnd
        if (start != null && end != null) {
            loadHistoryByRange(start, end, periodType)
            return
        }
        // selectedPeriod changes only when selectedPos is inside the stats list; otherwise it
        // keeps its earlier value.
        balancePeriodInteractor.getYearPeriods()
            .observeOn(schedulers.ui())
            .subscribe(
                { period ->
                    period.stats.getOrNull(period.selectedPos)?.let { selectedPeriod = it.period }
                    // Only the first ten characters of each bound are passed on, so a longer
                    // period string is cut down to its leading date part.
                    val first = period.stats.firstOrNull()?.period
                    val last = period.stats.lastOrNull()?.period
                    // An empty stats list yields neither bound, so nothing loads and no loading
                    // state is shown. Errors are only logged.
                    if (first != null && last != null) loadHistoryByRange(first.take(10), last.take(10), periodType)
                },
                { Logger.error(it) }
            ).addDestroyDisposable()
    }

    /**
     * Stores the range and view type, loads the current account and shows the header and the
     * loading state before the request starts. For a view type other than 0, 1 or 2, loading is
     * hidden again at once.
     */
    fun loadHistoryByRange(dateStart: String, dateEnd: String, periodType: Int) {
        this.dateStart = dateStart
        this.dateEnd = dateEnd
        viewType = periodType
        val account = repo.getAccount()
        // Runs before any query builder method below is called.
        queries.setAccount(account)
        viewState.showCounterInfo(periodType, account, dateStart, dateEnd)
        viewState.showLoading()
        when (periodType) {
            0 -> loadCharges(account, dateStart, dateEnd)
            1 -> loadPayments(account, dateStart, dateEnd)
            2 -> loadIndications(account, dateStart, dateEnd)
            else -> viewState.hideLoading()
        }
    }

    private fun loadCharges(account: Account, dateStart: String, dateEnd: String) {
        when (account.kdProvider) {
            // MOE and TKO each use their own charged-history query, while MES uses the simple
            // history query. The rows returned by each render are the ones that show searches for
            // the selected month.
            2 -> statsRepo.getMoeChargedStats(queries.getMoeChargedHistoryQuery(repo.session, dateStart, dateEnd))
                .show { viewState.showMoeCharged(it.data.orEmpty()); it.data.orEmpty() }
            6 -> statsRepo.getTkoChargedStats(queries.getTkoChargedHistoryQuery(repo.session, dateStart, dateEnd))
                .show { viewState.showTkoCharged(it.data.orEmpty()); it.data.orEmpty() }
            else -> statsRepo.getMesInvoice(queries.getSimpleHistoryQuery(repo.session, dateStart, dateEnd))
                .show { viewState.showBillsData(it); it }
        }
    }

    private fun loadPayments(account: Account, dateStart: String, dateEnd: String) {
        val query = queries.getSimpleHistoryQuery(repo.session, dateStart, dateEnd)
        when (account.kdProvider) {
            2 -> statsRepo.getMoePaymentStats(query).show {
                // Each render maps its rows to PaymentHistoryItem and returns an empty list, so
                // the payments view never scrolls to a month.
                viewState.showPaymentHistory(it.data.orEmpty().map { pay -> paymentItem(pay.dtPay, pay.nmPayState, pay.smPay) })
                emptyList()
            }
            6 -> statsRepo.getTkoPaymentStats(query).show {
                viewState.showPaymentDetails(it.data.orEmpty().map { pay -> paymentItem(pay.dtPay, pay.nmPayState, pay.smPay) })
                emptyList()
            }
            else -> statsRepo.getMesPaymentStats(query).show {
                // MES rows supply nmStatus and an unwrapped smPayed where MOE and TKO supply
                // nmPayState and smPay.
                viewState.showPaymentList(it.map { pay -> paymentItem(pay.dtPay, pay.nmStatus, pay.smPayed.getOrNull()) })
                emptyList()
            }
        }
    }

    private fun loadIndications(account: Account, dateStart: String, dateEnd: String) {
        when (account.kdProvider) {
            // First fetches the counters for the account's vlProvider, then the readings of each
            // counter over the same range.
            2 -> countersRepo.getMoeCounters(account.vlProvider.orEmpty())
                .flatMap { counters ->
                    val requests = counters.data.orEmpty().map { counter ->
                        statsRepo.getMoeIndications(
                            queries.getMoeIndicationsSimpleHistoryQuery(counter.idCounter, repo.session, dateStart, dateEnd)
                        ).map { it.indicationsItems.orEmpty() }
                    }
                    // With no counters, an empty list is returned directly. Otherwise concat runs
                    // the counter requests one after another in counter order, and the lists are
                    // flattened: counters with 2 and 3 readings give 5 rows.
                    if (requests.isEmpty()) Single.just(emptyList())
                    else Single.concat(requests).toList().map { lists -> lists.flatten() }
                }
                .show { viewState.showMoeIndications(it); it }
            // TKO has no readings request, so the loading state shown by loadHistoryByRange is
            // simply hidden.
            6 -> viewState.hideLoading()
            else -> {
                // The selector shows the current counterType before the request starts.
                viewState.showCounterType(counterType)
                val query = queries.getSimpleHistoryQuery(repo.session, dateStart, dateEnd)
                val request = if (counterType == PropertyType.COMMUNAL) statsRepo.getMesIndicationsCom(query)
                else statsRepo.getMesIndications(query)
                // fillFields runs on each row before the view gets the list, and the same rows go
                // back to show for the month search.
                request.show { viewState.showIndications(it.data.orEmpty().onEach { row -> row.fillFields() }); it.data.orEmpty() }
            }
        }
    }

    /**
     * Runs the request, hands the result to render and then scrolls to the row of the month
     * selected on the balance screen, if render returns rows with dates.
     */
    private fun <T> Single<T>.show(render: (T) -> List<DateHolder>) {
        // The subscription is added to the destroy disposables, so it is cancelled when the
        // presenter is destroyed.
        subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { result ->
                    viewState.hideLoading()
                    val rows = render(result)
                    // Only the year-and-month part is compared: the first 7 characters of
                    // selectedPeriod must begin a row's date(). An empty selectedPeriod matches no
                    // row.
                    val selected = selectedPeriod.take(7)
                    val position = rows.indexOfFirst { selected.isNotEmpty() && it.date().startsWith(selected) }
                    // indexOfFirst returns -1 when nothing matches, and then no scroll happens.
                    if (position >= 0) viewState.showHistoryTab(position)
                },
                {
                    // Loading is hidden and the error is logged, but the view gets no error state.
                    viewState.hideLoading()
                    Logger.error(it)
                }
            ).addDestroyDisposable()
    }

    /**
     * A null date or sum stays null instead of being formatted; the status passes through
     * unchanged.
     */
    private fun paymentItem(date: String?, status: String?, sum: Float?) = PaymentHistoryItem(
        payDate = date?.let { FormatUtils.formatDotDateAny(it) },
        payStatus = status,
        paySum = sum?.let { FormatUtils.formatAmount(it) }
    )

    /**
     * A tapped row makes its month the selected period of the balance screen.
     */
    fun onPeriodSelected(item: DateHolder) {
        // Keeps the full date, so the next load matches rows on its first 7 characters, while the
        // balance source receives only the first 10 characters.
        selectedPeriod = item.date()
        balancePeriodInteractor.setSelectedDate2(item.date().take(10))
    }

    fun applyMesIndicationsParams(params: MesIndicationsParams) {
        counterType = params.counterType
        // loadHistoryByRange stores the new range, so later loadBoundaryHistory calls reuse it as
        // well.
        loadHistoryByRange(params.dateStart, params.dateEnd, viewType)
    }

    // Start of the period tapped
    fun onResume() {
        viewState.showDateStartPicker()
    }

    // End of the period tapped
    fun onBillsRequested() {
        viewState.showRefreshing()
    }

    // Counter type selector tapped
    fun refreshView() {
        viewState.showEmptyState()
    }

    fun onBackClicked() {
        router.exit()
    }

    /** The row's info line (the reading's date) and its details (each zone's reading), which the history rows show. */
    private fun MesIndicationItem.fillFields() {
        // The info line holds only the reading's date, which may be null.
        infoFields = listOf(UIField(value = dtIndication))
        // For example, nmT1 set, nmT2 empty and nmT3 null give a single details field, titled nmT1
        // with the value vlT1. The names decide which zones appear, and the values may be null.
        detailsFields = listOf(nmT1 to vlT1, nmT2 to vlT2, nmT3 to vlT3)
            .filter { !it.first.isNullOrEmpty() }
            .map { UIField(src = listOf(UISrc(key = it.first)), title = it.first, value = it.second) }
    }
}
