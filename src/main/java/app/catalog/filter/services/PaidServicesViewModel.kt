/*
 * Drives a paid-services filter screen by loading providers, accounts and regions, and keeping the
 * chosen account, provider, region and service group in one shared FilterServices object. A
 * successful first load publishes the lists, starts watching the primary-number stream, and hands
 * the starting provider and service to the subclass through selectPaidServices2. Each emitted
 * number flows through selectAccount2, then setProviderId (which may reload accounts), then
 * updateAccountState, which sets the filter params and calls the subclass's fetchServices. Loads
 * run on the io scheduler, and results are applied on the main scheduler with setValue.
 */
package app.catalog.filter.services

import app.account.view.AccountView
import app.cache.AppCache
import app.catalog.cache.CatalogSource
import app.catalog.cache.NumberRelay
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.rating.RatePrompter
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlin.math.max
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region

abstract class PaidServicesViewModel(
    private val cacheInteractor: AppCache,
    private val rankingRepo: RatePrompter,
    val catalogInteractor: CatalogSource,
    val catalogAccountChanger: NumberRelay,
    val schedulers: SchedulerProvider,
    val router: AccountView
) : BaseViewModel2() {

    /**
     * Holds only the primary-number observations, so clearSubscriptions stops account tracking
     * while the loads registered through addDisposable keep running.
     */
    private val subscriptions2 = CompositeDisposable()

    val accountSubscriptions = CompositeDisposable()

    /**
     * Mutated in place by setProviderId, updateParams, setRegionId, setPaidServiceGroup and
     * selectAccount2, so its current fields are whatever the last of these calls wrote.
     */
    val filter = FilterServices()

    /**
     * An empty string means no account is chosen. updateSelections2 matches this value against
     * account numbers, and setProviderId resets it to empty whenever the provider changes or is
     * cleared.
     */
    var accountNumber: String = ""

    val loadingState = MutableLiveData<Boolean>()

    val loadingServicesMessageState = MutableLiveData<Int>()

    val loadingServicesVisibilityState = MutableLiveData<Boolean>()

    val accountsState = MutableLiveData<List<CatalogAccount>>()

    val providerState = MutableLiveData<List<Provider>>()

    val regionsState = MutableLiveData<List<Region>>()

    val numberState = MutableLiveData<Int>()

    val filterVisibilityState = MutableLiveData<Boolean>()

    val regionVisibilityState = MutableLiveData<Boolean>()

    val selectionState = MutableLiveData<PayloadSelection>()

    val selectedIndexState = MutableLiveData<Int>()

    val paidServicesState = MutableLiveData<SingleUseValue<Unit>>()

    /**
     * Seeded from the cache and replaced by the loaded list. selectProvider searches providers by
     * name, so it relies on this list.
     */
    private var accounts: List<CatalogAccount> = cacheInteractor.catalogAccounts

    private var providers: List<Provider> = cacheInteractor.providers

    /**
     * -1 means no service group has been picked yet. Only setPaidServiceGroup changes it, and
     * loadProvidersAndAccounts republishes a picked index so the view can restore it.
     */
    var selectedIndex = -1
        private set

    fun loadProvidersAndAccounts() {
        if (selectedIndex != -1) {
            selectedIndexState.setValue(selectedIndex)
        }

        // zips providers and accounts into a pair
        val disposable = Singles.zip(catalogInteractor.getProviders2(), catalogInteractor.getAccounts())
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnSubscribe {
                loadingState.setValue(true)
            }
            .doFinally {
                loadingState.setValue(false)
            }
            .subscribe(
                { (inputProviders, inputAccounts) ->
                    accountNumber = catalogAccountChanger.getSecondaryNumbers().value ?: ""
                    observeAccountChanges()
                    providers = inputProviders
                    providerState.setValue(inputProviders)
                    accounts = inputAccounts
                    accountsState.setValue(inputAccounts)
                    // Takes the first provider with a non-null kdProvider. idService stays null
                    // when the secondary number matches no loaded account.
                    val kdProvider = inputProviders.firstOrNull { it.kdProvider != null }?.kdProvider
                    val idService = getAccountByNumber2(accountNumber)?.idService
                    selectPaidServices2(kdProvider, idService)
                },
                {
                    it.logError()
                }
            )
        addDisposable(disposable)

        // Regions are loaded only for subclasses that are not region-only.
        if (!isRegionOnly) {
            val regions = catalogInteractor.getRegions()
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .subscribe(
                    {
                        regionsState.setValue(it)
                    },
                    {
                        it.logError()
                    }
                )
            addDisposable(regions)
        }

        if (isRankingEnabled()) {
            paidServicesState.postValue(SingleUseValue(Unit))
        }
    }

    abstract val isRegionOnly: Boolean

    fun observeAccountChanges() {
        val disposable = catalogAccountChanger.getPrimaryNumbers()
            .distinctUntilChanged()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .doOnSubscribe {
                loadingState.setValue(true)
            }
            .doFinally {
                loadingState.setValue(false)
            }
            .subscribe(
                {
                    selectAccount2(it)
                },
                {
                    it.logError()
                }
            )
        // adds the subscription to subscriptions2
        disposable.addTo(subscriptions2)
    }

    fun selectAccount2(number: String?) {
        // For example, a null, empty or unknown number falls back to the first loaded account.
        // With an empty list, account is null, so null is saved, idService is cleared and
        // setProviderId(null) runs.
        val account: CatalogAccount? = if (number.isNullOrEmpty()) {
            null
        } else {
            getAccountByNumber2(number)
        } ?: accountsState.value!!.firstOrNull()

        catalogInteractor.saveAccount(account)

        filter.idService = account?.idService
        val kdProvider = if (account == null) {
            null
        } else {
            account.kdProvider
        }
        setProviderId(kdProvider)

        updateAccountState(account)
    }

    fun selectAccountOrDefault(number: String?) {
        // A non-null number is saved and pushed as the primary number instead of being applied
        // here. Only a null number is selected directly, as the default first account.
        number
            ?.let {
                catalogInteractor.saveAccount(getAccountByNumber2(it))
                catalogAccountChanger.pushPrimaryNumber(it)
            } ?: selectAccount2(null)
    }

    fun updateAccountState(account2: CatalogAccount?) {
        accountNumber = account2?.number ?: ""
        val account = account2

        filter.idService = account?.idService

        // Uses the accountNumber set just above. -1L stands in for a missing provider, so no
        // provider index is matched by it.
        updateSelections2(accountsState.value ?: emptyList(), providerState.value ?: emptyList(), filter.kdProvider ?: -1L)

        val vlProvider = account?.vlProvider
        // With no account or no vlProvider, the region spinner is shown and region, meter type and
        // department are cleared before fetching.
        if (account == null || vlProvider == null) {
            regionVisibilityState.setValue(true)
            updateParams(filter)

            fetchServices()
        } else {
            when (account.kdProvider) {
                1L -> {
                    if (!isRegionOnly) {
                        // For provider 1, the region, meter type and department come from the
                        // account's paid params, and services are fetched only after those params
                        // arrive.
                        val disposable = catalogInteractor.getLsPaidParams(vlProvider)
                            .observeOn(schedulers.mainScheduler())
                            .subscribe(
                                { params ->
                                    updateParams(filter, params.kdRegion, params.idMeterType, params.idDepartment)

                                    fetchServices()
                                    // the region spinner is shown only for an account without a service
                                    regionVisibilityState.setValue(account.idService.isNullOrEmpty())
                                },
                                {
                                    it.logError()
                                }
                            )
                        addDisposable(disposable)
                    } else {
                        // Region-only screens with provider 1 just hide the region spinner, with
                        // no param update or fetch here.
                        regionVisibilityState.setValue(false)
                    }
                }
                6L -> {

                }
                else -> {
                    // For example, provider 2 gives kdRegion 2 and hides the spinner. Any other
                    // provider gives a null region and shows the spinner.
                    val kdRegion = when (account.kdProvider) {
                        2L -> 2L
                        else -> null
                    }

                    regionVisibilityState.setValue(kdRegion == null)
                    updateParams(filter, kdRegion)

                    fetchServices()
                }
            }
        }
    }

    fun getAccountByNumber2(accountNumber: String): CatalogAccount? {
        // Expects accountsState to already hold a list, because its value is read with !!.
        return accountsState.value!!.firstOrNull { it.number == accountNumber }
    }

    abstract fun selectPaidServices2(kdProvider: Long?, idService: String?)

    fun setProviderId(value: Long?) {
        with(filter) {
            var isChanged = false
            // Acts only on a real change: it stores the provider, reloads that provider's accounts
            // and tells the subclass. Repeating the same non-null provider does nothing and keeps
            // accountNumber.
            if (kdProvider != value) {
                kdProvider = value
                loadAccounts(value)
                selectPaidServices2(value, filter.idService)

                isChanged = true
            }

            if (value == null || isChanged) {
                accountNumber = ""
            }
        }
    }

    fun selectProvider(provider: String) {
        // An unknown name resolves to a null provider, which clears accountNumber. The lookup
        // below then normally finds no account, so the null-account branch runs.
        val selectedProvider = providers.firstOrNull { it.nmProvider == provider }
        setProviderId(selectedProvider?.kdProvider)

        val account = getAccountByNumber2(accountNumber)
        updateAccountState(account)
    }

    fun setRegionId(value: Long?) {
        filter.kdRegion = value
        fetchServices()
    }

    fun clearSubscriptions() {
        subscriptions2.clear()
    }

    /**
     * The parameters default to null, so any argument left out clears that field in the filter.
     */
    fun updateParams(services: FilterServices, kdRegion: Long? = null, idMeterType: Long? = null, idDepartment: Long? = null) {
        services.kdRegion = kdRegion
        services.idMeterType = idMeterType
        services.idDepartment = idDepartment
    }

    fun updateSelections2(accounts: List<CatalogAccount>, providers: List<Provider>, kdProvider: Long) {
        // For example, accountIndex 2 with no matching provider gives PayloadSelection(0, 2) after
        // clamping. With no matching account, the provider index is sent unclamped and may be -1.
        val accountIndex = accounts.indexOfFirst { it.number == accountNumber }
        if (accountIndex >= 0) {
            val account = accounts[accountIndex]
            val providerIndex = providers.indexOfFirst { it.kdProvider == account.kdProvider }
            selectionState.setValue(PayloadSelection(max(0, providerIndex), max(0, accountIndex)))
        } else {
            val providerIndex = providers.indexOfFirst { it.kdProvider == kdProvider }
            selectionState.setValue(PayloadSelection(providerIndex, -1))
        }
    }

    fun loadAccounts(kdProvider: Long?) {
        // Passes kdProvider through as given, then recomputes the selections against the new
        // accounts.
        val disposable = catalogInteractor.getAccounts(kdProvider)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainScheduler())
            .subscribe(
                {
                    accountsState.setValue(it)
                    updateSelections2(accountsState.value ?: emptyList(), providerState.value ?: emptyList(), filter.kdProvider ?: -1L)
                },
                {
                    it.logError()
                }
            )
        addDisposable(disposable)
    }

    abstract fun fetchServices()

    fun setPaidServiceGroup(idGroup: Long?, position: Int) {
        // Re-selecting the same position is ignored. Otherwise idService is refreshed from the
        // current account before the group is set and services are fetched.
        if (selectedIndex != position) {
            selectedIndex = position

            val account = getAccountByNumber2(accountNumber)
            filter.idService = account?.idService
            filter.paidServiceGroup = idGroup

            fetchServices()
        }
    }

    fun isRankingEnabled() = rankingRepo.shouldShowRate()
}
