/*
 * Backs the saved-report screen. Construction starts loading availability and elements, and
 * synchronously sets a default date range. Each repository call subscribes on the io scheduler and
 * delivers on the ui scheduler. Its disposable is handed to the base class through addDisposable.
 * saveReport feeds linksState, which the fragment observes to fill links. Navigation and link
 * opening go through the router and UrlLauncher.
 */
package app.reports.references

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.bankideas.repo.BankOfIdeasRepository
import app.core.ui.endOfDay
import app.core.ui.startOfMonth
import s.b.b.v.navigation.browser.UrlLauncher
import app.navigation.routes.ReferenceAndDocumentsLinksScreen
import app.ui.base.BaseViewModel
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.bindState
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.ChkLSReportDetailAvailResponse
import ru.valledex.lkkcomu.data.api.model.response.bankOfIdeas.LinksResponse
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import java.util.Date

class SaveLsReportViewModel(
    private val schedulers: SchedulerProvider,
    private val bankOfIdeasDataInteractor: BankOfIdeasRepository,
    private val router: AccountView,
    app: Application
) : BaseViewModel(app) {
    var reportAvailability: ChkLSReportDetailAvailResponse? = null

    val startDate = MutableLiveData<Date>()
    val endDate = MutableLiveData<Date>()

    val linksState = LoadableState<List<LinksResponse>>()
    val elementsState = LoadableState<List<Element>>()
    /**
     * This class never fills links or elements. The fragment fills links from linksState
     * emissions.
     */
    val links = ArrayList<LinksResponse>()
    val elements = ArrayList<Element>()

    val availabilityState = LoadableState<ChkLSReportDetailAvailResponse>()


    /**
     * The two loads only start here and finish later on the ui scheduler. The dates, by contrast,
     * are already set when construction returns.
     */
    init {
        loadAvailability()
        loadElements()
        initDates()
    }

    private fun loadElements() {
        // Each list of elements is posted to elementsState. A failure leaves the state untouched.
        val disposable = bankOfIdeasDataInteractor
            .getBankOfIdeasDataInfo()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ elements ->
                elementsState.postValue(elements)
            }, {
                // errors are ignored
            })

        addDisposable(disposable)
    }

    private fun initDates() {
        // The start is the current time passed through startOfMonth, and the end is the current
        // time passed through endOfDay.
        val startDate = Date().startOfMonth
        // Setting LiveData.value must happen on the main thread, so this assumes the view model is
        // constructed there.
        this.startDate.value = startDate

        val endDate = Date().endOfDay
        this.endDate.value = endDate
    }

    fun navigateToSave(saveLsReportDetails: SaveLsReportDetails) {
        // The router opens the links screen and passes it the given report details.
        router.navigateTo(ReferenceAndDocumentsLinksScreen(saveLsReportDetails))
    }

    fun goBack() {
        router.exit()
    }

    fun openLink(link: String) {
        // Opens the link through the application context, so it does not depend on any activity.
        UrlLauncher.Browser.open(getApplication(), link)
    }

    fun saveReport(saveLsReportDetails: SaveLsReportDetails) {
        addDisposable(
            bankOfIdeasDataInteractor.saveLsReportDetails(saveLsReportDetails)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .bindState(linksState)
        )
    }

    private fun loadAvailability() {
        // The availability result goes only to availabilityState. reportAvailability is not
        // assigned here.
        addDisposable(bankOfIdeasDataInteractor.getChkLSReportDetailAvail()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .bindState(availabilityState))
    }
}
