/*
 * Holds the state of a filtered list screen: a mutable filter of account number, provider and date
 * range, plus LiveData the view watches for accounts, providers, selected indexes and loading.
 * loadInitialData fetches providers and accounts together and then assigns an account number,
 * which starts provider and filter updates. Subclasses run the actual query in loadServices,
 * reading the filter. Account, provider and period changes edit the filter, directly or through
 * updateFilter, before loadServices is called.
 */
package app.jalbetia

import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.core.ui.logError
import app.navigation.routes.PayScreenRoute
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.FilterJalbeTia
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Subclasses supply loadServices; this class calls it after account, provider or period changes
 * and from refreshIfInited.
 */
abstract class JalbeTiaFilterPresenter(
    cacheInteractor: AppCache,
    val catalogInteractor: CatalogSource,
    protected val catalogAccountChanger: NumberRelay,
    val schedulers: SchedulerProvider,
    val router: AccountView
) : BaseViewModel2() {

    val errorMessage = "Сервис временно не доступен. Попробуйте выполнить операцию позднее"
    /**
     * The filter starts with a date range from three months before creation up to creation time,
     * matching the default THREE_MONTH period.
     */
    val filter = FilterJalbeTia("", 0, Calendar.getInstance().let {
        it.add(Calendar.MONTH, -3)
        it.time
    }, Date())
    val loadingLiveData = MutableLiveData<Boolean>()
    val countState = MutableLiveData<Int>()
    val refreshingState = MutableLiveData<Boolean>()
    val accountsState = MutableLiveData<List<CatalogAccount>>()
    val accountIndexState = MutableLiveData<Int>()
    val providerState = MutableLiveData<List<Provider>>()
    val providerIndexState = MutableLiveData<Int>()
    val accountNumberState = MutableLiveData<String>()
    /** Номер выбранного счёта; при записи нового значения счёт выбирается заново. */
    var accountNumber: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue.isNotEmpty() && newValue.isNotEmpty() || oldValue != newValue) {
            selectAccount(newValue)
        }
    }

    var period = Period2.THREE_MONTH
        private set

    val disposables = CompositeDisposable()
    protected val requestDisposables = CompositeDisposable()

    /**
     * These start from the cached lists and are replaced by what loadInitialData receives;
     * selectProviderByName searches defaultProviders.
     */
    var defaultAccounts: List<CatalogAccount> = cacheInteractor.catalogAccounts
    var defaultProviders: List<Provider> = cacheInteractor.providers
    var isInited = false

    fun loadInitialData() {
        // zip emits only when both requests succeed; if either fails the error is only logged and
        // isInited stays false, so refreshIfInited does nothing.
        val d = Singles.zip(catalogInteractor.getProviders2(), catalogInteractor.getAccounts())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({ (inputProviders, inputAccounts) ->
                defaultProviders = inputProviders
                providerState.value = inputProviders

                defaultAccounts = inputAccounts
                accountsState.value = inputAccounts

                val accountFromAccountChanger: String = catalogAccountChanger.getSecondaryNumbers().value ?: ""
                val inputAccountsNumbers = inputAccounts.map { it.number }

                // The relay's number is preferred when it is among the loaded accounts, otherwise
                // the first is used. For example, loaded "A","B" with relay "B" gives "B", and
                // relay "C" gives "A". Assigning accountNumber triggers selectAccount through the
                // observer. With no accounts, accountNumber is left unchanged.
                if (inputAccountsNumbers.isNotEmpty()) accountNumber = if (inputAccountsNumbers.contains(accountFromAccountChanger)) {
                    accountFromAccountChanger
                } else {
                    inputAccountsNumbers.first()
                }

                // This is set even when the account list came back empty.
                isInited = true
            }, { it.logError() })

        addDisposable(d)
    }

    fun openUrl(url: String) {
        router.navigateTo(PayScreenRoute(url))
    }

    open fun openPayment(vlData: VlData, dogovorInfo: DogovorInfo) {
        // Navigates only when the contract has a pay URL; a null filter account is passed as an
        // empty string.
        dogovorInfo.payUrl?.let { router.navigateTo(PayScreenRoute(it, filter.accountNumber ?: "")) }
    }

    fun refreshIfInited() {
        if (isInited) {
            loadServices()
        }
    }

    fun refreshSelectedValues() {
        // indexOfFirst yields -1 when the item is absent or the list has not been posted yet.
        accountIndexState.value = indexOfAccount(filter.accountNumber)
        providerIndexState.value = indexOfProvider(filter.provider)
    }

    fun loadAccountsForProvider(kdProvider: Long?) {
        val d = catalogInteractor.getAccounts(kdProvider)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ inputAccounts ->
                accountsState.value = inputAccounts

                val accountFromAccountChanger = catalogAccountChanger.getSecondaryNumbers().value ?: ""
                val inputAccountsNumbers = inputAccounts.map { it.number }

                // This uses the same relay-first rule as the initial load, but an empty list
                // yields null, which clears the filter's account.
                val accountNumberToShow = if (inputAccountsNumbers.contains(accountFromAccountChanger)) {
                    accountFromAccountChanger
                } else {
                    inputAccountsNumbers.firstOrNull()
                }

                // A changed filter reloads services; an unchanged one only re-syncs the selected
                // indexes.
                if (updateFilter(accountNumberToShow, kdProvider)) {
                    loadServices()
                } else {
                    refreshSelectedValues()
                }
            }, { it.logError() })

        addDisposable(d)
    }

    fun changePeriod(previousIndex: Int) {
        // fromIndex throws IllegalArgumentException for any index outside 0–3, before the filter
        // is touched.
        period = Period2.fromIndex(previousIndex)

        filter.apply {
            startTime = calculatePeriodStart(previousIndex)
            // The end is reset to now so the window is the chosen length ending at the current
            // moment.
            endTime = Date()
        }
        loadServices()
    }

    fun disposeRequests() {
        // clear disposes the running requests but leaves the container usable for later ones.
        requestDisposables.clear()
    }

    abstract fun loadServices()

    /**
     * The index is a Period2 ordinal. For example, 1 (SIX_MONTH) gives the moment six months
     * before now, and an unknown index returns now unchanged.
     */
    fun calculatePeriodStart(index: Int): Date {
        val date = Date()

        return Calendar.getInstance().run {
            setTime(date)
            when (index) {
                Period2.THREE_MONTH.ordinal -> add(Calendar.MONTH, -3)
                Period2.SIX_MONTH.ordinal -> add(Calendar.MONTH, -6)
                Period2.ONE_YEAR.ordinal -> add(Calendar.YEAR, -1)
                Period2.THREE_YEAR.ordinal -> add(Calendar.YEAR, -3)
                else -> Unit
            }

            time
        }
    }

    fun updateFilter(accountNumber: String?, providerId: Long?): Boolean {
        // Returns false without side effects when both values already match, which lets callers
        // skip a reload.
        if (filter.accountNumber == accountNumber && filter.provider == providerId) {
            return false
        }
        filter.run {
            this.accountNumber = accountNumber
            this.provider = providerId
        }

        refreshSelectedValues()

        return true
    }

    private fun selectAccount(number: String?) {
        // Если счёт не найден, берётся последний из загруженных
        val account = (if (number.isNullOrEmpty()) null else findAccountByNumber(number))
            ?: accountsState.value!!.last()

        // When the provider differs, changeProvider reloads accounts asynchronously and that path
        // updates the filter. So only the same-provider case updates the filter and reloads here.
        if (!changeProvider(account.kdProvider) && updateFilter(number, account.kdProvider)) {
            loadServices()
        }
    }

    fun applyAccountNumber(number: String?) {
        // Null is ignored; otherwise the account is set without touching the provider or the
        // selected indexes.
        number ?: return

        filter.accountNumber = number
        loadServices()
    }

    fun changeProvider(providerId: Long?): Boolean {
        // The provider is stored before accounts load, so updateFilter in loadAccountsForProvider
        // sees a matching provider and reacts only to the account number.
        val changed = filter.provider != providerId

        if (changed) {
            filter.provider = providerId

            loadAccountsForProvider(providerId)
        }

        return changed
    }

    fun selectProviderByName(provider: String) {
        // When no name matches, null is passed, which clears the provider and loads accounts for
        // null.
        val found = defaultProviders.firstOrNull { it.nmProvider == provider }
        changeProvider(found?.kdProvider)
    }

    /**
     * Throws if no account list has been posted; returns null when no number matches.
     */
    fun findAccountByNumber(number: String?) = accountsState.value!!.find { it.number == number }

    fun indexOfAccount(number: String?) = accountsState.value.orEmpty().indexOfFirst { it.number == number }

    fun indexOfProvider(providerId: Long?) = providerState.value.orEmpty().indexOfFirst { it.kdProvider == providerId }

    /**
     * Ordinals serve as the indexes for changePeriod and calculatePeriodStart, so reordering the
     * constants changes which period an index means.
     */
    enum class Period2 {

        THREE_MONTH,
        SIX_MONTH,
        ONE_YEAR,
        THREE_YEAR;

        companion object {

            fun fromIndex(index: Int) = when (index) {
                THREE_MONTH.ordinal -> THREE_MONTH
                SIX_MONTH.ordinal -> SIX_MONTH
                ONE_YEAR.ordinal -> ONE_YEAR
                THREE_YEAR.ordinal -> THREE_YEAR
                else -> throw IllegalArgumentException("Wrong period type")
            }
        }
    }
}
