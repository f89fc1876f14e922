/*
 * Keeps a date range for a contract history screen and loads the history for it. Construction
 * fills startDate and endDate. loadWithDefaults turns them into ISO strings and keeps those in
 * dateStart and dateEnd. loadContracts then clears applications and starts the request whose
 * result is bound to contractHistory.
 */
package app.dordatix.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.dordatix.repository.DordatixRepository
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.bindSingle
import app.navigation.routes.DordatixInfoScreen
import app.core.ui.monthsAgo
import app.core.ui.startOfMonth
import app.core.util.FormatUtils
import java.util.Date
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication

class ContractHistoryPresenter(
    private val router: AccountView,
    private val interactor: DordatixRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val startDate = MutableLiveData<Date>()
    val endDate = MutableLiveData<Date>()

    /**
     * Empty means no period has been chosen yet. loadWithDefaults fills these only while they are
     * empty, so a value set by a caller or by an earlier call is reused.
     */
    var dateStart = ""
    var dateEnd = ""
    var applications = ArrayList<DordatixApplication>()
        private set
    val contractHistory = LoadableState<List<DordatixApplication>>()

    /**
     * Running initDates here gives both LiveData dates values before any load method can read
     * them.
     */
    init {
        initDates()
    }

    fun initDates() {
        val date = monthsAgo(2).startOfMonth
        startDate.value = date
        val date2 = endOfMonth(Date())
        endDate.value = date2
    }

    fun openApplication(item: DordatixApplication) {
        router.navigateTo(DordatixInfoScreen(item))
    }

    fun goBack() {
        router.hideLoading()
    }

    fun loadContracts(dateStart: String, dateEnd: String) {
        // Passing the list itself to removeAll empties it before the new request starts.
        applications.removeAll(applications)
        requestContractHistory(dateStart, dateEnd)
    }

    fun loadWithDefaults() {
        if (dateStart.isEmpty()) dateStart = startDate.value?.let(FormatUtils::formatIsoWithZone).toString()
        if (dateEnd.isEmpty()) dateEnd = endDate.value?.let(FormatUtils::formatIsoWithZone).toString()

        loadContracts(dateStart, dateEnd)
    }

    /**
     * The request runs on the io scheduler, its result is observed on the ui scheduler, and the
     * subscription is registered through addDisposable.
     */
    fun requestContractHistory(dateStart: String, dateEnd: String) {
        addDisposable(interactor.getCrmGetPowerSupplyContractHist(dateStart, dateEnd)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .bindSingle(contractHistory))
    }
}
