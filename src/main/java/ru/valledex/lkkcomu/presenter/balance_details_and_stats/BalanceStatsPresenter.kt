/*
 * Drives a statistics screen that shows per-period charge and payment stats for the current
 * account. Each load runs an optional period step on the period source, fetches half-year periods
 * and stores them in the repository. It then picks a fetch chain by the account's kdProvider code,
 * and each chain saves its results and ends by highlighting one entry through showStatAt. The
 * repository's showingStats list is the shared state that loading, selection and next/previous
 * navigation all read. Selecting an entry writes its period back to the period source, and date
 * changes from that source cause a reload only when a view attaches.
 */
package ru.valledex.lkkcomu.presenter.balance_details_and_stats

import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationsExample
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.consumption.MesConsumptionStatsExample
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter
import app.viewstate.StatisticsView
import app.viewstate.StatsSelection
import app.di.Logger
import app.balance.period.BalancePeriodSource
import app.api.AppDataSource
import app.ui.base.SchedulerProvider
import app.navigation.routes.IndicationsScreen
import app.navigation.routes.ReceiptsScreen
import app.navigation.routes.PaymentsScreen
import app.client.core.util.extensions.logError
import app.account.view.AccountView

@InjectViewState
class BalanceStatsPresenter(
    val repo: AppDataSource,
    val statsRepo: StatsRepository,
    val balancePeriodInteractor: BalancePeriodSource,
    val schedulers: SchedulerProvider,
    val router: AccountView
) : BaseMvpPresenter<StatisticsView>() {

    /**
     * Emits once per view attach and serves as the sampler, so date changes reach loadStats only
     * at attach time.
     */
    val viewAttachSubject = PublishSubject.create<Unit>()
    /**
     * Mode passed to every highlight call; it starts at CONSUMPTION and only setSelectedMode
     * changes it.
     */
    var selectedMode = StatsSelection.CONSUMPTION

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        (
            balancePeriodInteractor.observeSelectedDate()
                .distinctUntilChanged()
                .sample(viewAttachSubject, true)
                .subscribe(
                    { date: String ->
                        Logger.debug("Date was changed: $date")
                        // Reached only when the date differs from the previous one and a view
                        // attach has come since it arrived; sample with emitLast true also passes
                        // a pending date on if the date stream completes.
                        loadStats()
                    },
                    { Logger.error(it) }
                )
        ).addDestroyDisposable()
        // Initial load on first attach, separate from the sampled date stream.
        loadStats()
    }

    override fun onDestroy() {
        // Resets the period source's stored date to null before the base class teardown runs.
        balancePeriodInteractor.saveSelectedDate(null)
        super.onDestroy()
    }

    override fun attachView(view: StatisticsView) {
        super.attachView(view)
        // Signals the sampler after the base attach, so a date that changed while no view was
        // attached triggers one reload now.
        viewAttachSubject.onNext(Unit)
    }

    fun navigateToPayments() {
        router.navigateTo(ReceiptsScreen)
    }

    fun navigateToConsumption() {
        router.navigateTo(PaymentsScreen)
    }

    fun loadNextMonth() {
        viewState.showProgress(true)
        // ignoreElement drops the returned date, so only the completion of the period step gates
        // the load.
        val preAction = balancePeriodInteractor.getNextPeriodDate().ignoreElement()
        loadStatsAfter(preAction, true)
    }

    fun loadPreviousMonth() {
        viewState.showProgress(true)
        val preAction = balancePeriodInteractor.getPreviousPeriodDate().ignoreElement()
        loadStatsAfter(preAction, false)
    }

    fun loadStats() {
        viewState.showProgress(true)
        // No period step: reloads for the currently selected period.
        val preAction = Completable.complete()
        loadStatsAfter(preAction, false)
    }

    /**
     * Loads all stats
     * @param preAction the action that need to be completed before loading stats. May complete immediately
     * @param isNextDate true to move forward to the next period, false otherwise
     */
    fun loadStatsAfter(preAction: Completable, isNextDate: Boolean) {
        (
            preAction.andThen(balancePeriodInteractor.getHalfYearPeriods(isNextDate))
                .observeOn(schedulers.mainScheduler())
                .doOnError { viewState.showProgress(false) }
                .subscribe(
                    {
                        // Stored first because the provider-specific loaders and showStatAt read
                        // repo.showingStats rather than this result; if preAction or the period
                        // fetch fails, doOnError hides progress and the error is only logged.
                        repo.saveShowingStats(it.stats)
                        // Account provider codes
                        when (repo.getAccount().kdProvider) {
                            // it.selectedPos is forwarded unchanged, and the loaders treat -1 as
                            // the last entry; codes outside these three branches start no load.
                            1, 5, 7, 10, 12, 13 -> loadMesStats(it.selectedPos)
                            2 -> loadMoeStats(it.selectedPos)
                            6 -> loadTkoStats(it.selectedPos)
                        }
                    },
                    { it.logError() }
                )
        ).addDestroyDisposable()
    }

    /**
     * Runs charged and then payment requests in sequence, saving each result before the next
     * request starts, then zips indications and consumption so both must succeed; requests run on
     * the io scheduler, results are handled on main, and any failure logs and hides progress.
     */
    fun loadMesStats(pos: Int) {
        (
            statsRepo.getMesChargedStats(repo.queryParams)
                .subscribeOn(schedulers.ioScheduler())
                .flatMap {
                    repo.saveChargedMes(it)
                    return@flatMap statsRepo.getMesPaymentStats(repo.queryParams)
                }
                .flatMap {
                    repo.savePayedMesStats(it)
                    val indications = statsRepo.getMesIndications(repo.queryParams)
                    val consumption = statsRepo.getMesConsumptionStats(repo.queryParams)
                    Single.zip(
                        indications,
                        consumption,
                        BiFunction { indicationStats: MesIndicationsExample, consumptionStats: MesConsumptionStatsExample ->
                            MesStatsComposed(indicationStats, consumptionStats)
                        }
                    )
                }
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    { data ->
                        repo.saveMesConsumptionStats(data.mesConsumptionStatsExample)

                        val showingStats: List<ShowingStat> = repo.showingStats
                        // -1 selects the last entry: with 6 stats, selectedPos becomes 5.
                        val selectedPos = if (pos == -1) showingStats.size - 1 else pos

                        viewState.showMesStats(showingStats, selectedPos)
                        viewState.showProgress(false)
                        // false is passed on as selectStat; the call also stores that entry's
                        // period and sets the forward-button state.
                        showStatAt(selectedPos, false)
                    },
                    {
                        Logger.error(it)
                        viewState.showProgress(false)
                    }
                )
        ).addDestroyDisposable()
    }

    /**
     * Charged result is saved inside flatMap before the payment request is built; the payment
     * result is saved on the main thread before the list is shown.
     */
    fun loadTkoStats(pos: Int) {
        (
            statsRepo.getTkoChargedStats(repo.formFields)
                .flatMap {
                    repo.saveChargedTko(it)
                    return@flatMap statsRepo.getTkoPaymentStats(repo.queryParams)
                }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    {
                        repo.savePaymentTko(it)

                        val showingStats: List<ShowingStat> = repo.showingStats
                        val selectedPos = if (pos == -1) showingStats.size - 1 else pos

                        viewState.showTkoStats(showingStats, selectedPos)
                        viewState.showProgress(false)
                        showStatAt(selectedPos, false)
                    },
                    {
                        Logger.error(it)
                        viewState.showProgress(false)
                    }
                )
        ).addDestroyDisposable()
    }

    /**
     * Same two-step shape as loadTkoStats, but the charged request takes repo.requestHeaders.
     */
    fun loadMoeStats(pos: Int) {
        (
            statsRepo.getMoeChargedStats(repo.requestHeaders)
                .flatMap {
                    repo.saveChargedMoe(it)
                    return@flatMap statsRepo.getMoePaymentStats(repo.queryParams)
                }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    {
                        repo.savePaymentMoe(it)

                        val showingStats: List<ShowingStat> = repo.showingStats
                        val selectedPos = if (pos == -1) showingStats.size - 1 else pos

                        viewState.showMoeStats(showingStats, selectedPos)
                        viewState.showProgress(false)
                        showStatAt(selectedPos, false)
                    },
                    {
                        Logger.error(it)
                        viewState.showProgress(false)
                    }
                )
        ).addDestroyDisposable()
    }

    /**
     * Holds both zipped responses so Single.zip can emit them as one value.
     */
    data class MesStatsComposed(
        val mesIndicationExample: MesIndicationsExample,
        val mesConsumptionStatsExample: MesConsumptionStatsExample
    )

    fun navigateToDetails() {
        router.navigateTo(IndicationsScreen)
    }

    /**
     * Changes only the highlight mode and leaves the stored date and forward-button state as they
     * are.
     */
    fun setSelectedMode(pos: Int, mode: StatsSelection) {
        selectedMode = mode
        val items = repo.showingStats
        viewState.highLightSelectedStat(pos, items, false, selectedMode)
    }

    /**
     * pos must be a valid index into repo.showingStats, or items[pos] throws; click handlers use
     * the default true for selectStat, while the loaders pass false.
     */
    fun showStatAt(pos: Int, selectStat: Boolean = true) {
        val items = repo.showingStats
        viewState.highLightSelectedStat(pos, items, selectStat, selectedMode)

        val clickedStat = items[pos]
        // Stores this entry's period as the selected date on the period source.
        balancePeriodInteractor.saveSelectedDate(clickedStat.period)
        viewState.isForwardButtonAvailable(clickedStat.isAvailableNextPeriod)
    }

    fun onPreviousStatClick(pos: Int, item: ShowingStat) {
        // The first entry has nothing earlier in the list, so the previous period is fetched;
        // otherwise, for example, pos 3 moves to 2.
        if (pos == 0) {
            loadPreviousMonth()
            return
        }
        showStatAt(pos - 1)
    }

    fun onNextStatClick(pos: Int, item: ShowingStat) {
        val items = repo.showingStats
        val maxIndex = items.size - 1

        // Moves within the loaded list: with 6 items, maxIndex is 5 and any pos from 0 to 4
        // advances by one.
        if (pos < maxIndex) {
            showStatAt(pos + 1)
            return
        }

        // At the last entry a new period loads only if that entry allows it; otherwise the click
        // does nothing.
        if (pos == maxIndex && item.isAvailableNextPeriod) {
            loadNextMonth()
        }
    }
}
