/*
 * Backs the accounts list screen by merging the user's accounts and contracts into one list of
 * AccountItemType entries, accounts first, and tracking which entry is selected. Both the one-shot
 * fetch and the live combineLatest stream feed onListAccountsUpdated, which swaps the list in
 * itemsRef, picks a selection and recomputes the provider filter. Selecting an account then loads
 * its inspection warnings and overpay notices and pushes its number to the catalog relay. Banners,
 * payment redirects, section titles and power-supply visibility are loaded through their services
 * and exposed as LiveData or LoadableState. Most subscriptions go through addDisposable, but the
 * two per-account loads keep their own Disposable so that a new selection cancels the previous
 * request.
 */
package app.accounts.list

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.accounts.list.AccountListItem as AccountItemType
import app.client.core.domain.usecase.account.overpay.NotifyOverPayService
import app.client.core.domain.usecase.account.inspection.ScheduledInspectionService
import app.account.view.AccountView
import app.api.AuthApi2
import app.banners.BannerInteractor
import app.cache.AppCache
import app.catalog.cache.NumberRelay
import app.contract.interactor.ContractInteractor
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.di.Logger
import app.di.Optional
import app.dordatix.repository.DordatixRepository
import app.dordatix.screen.DordaTixContractsScreen
import app.form.validation.ElementTitleSource
import app.navigation.routes.ContractBindingScreen
import app.navigation.routes.CreateAccountScreen
import app.navigation.routes.CreateContractScreen
import app.navigation.routes.PaymentScreen
import app.pipeline.payment.PaymentRedirectPipeline
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventLiveData
import app.ui.base.SingleEventSource
import app.ui.base.bindCompletable
import app.ui.base.bindObservable
import app.ui.base.bindSingle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import payment.screen.PaymentRedirectUseCase
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse
import ru.valledex.lkkcomu.data.api.model.response.notifyKsgOverPay.NotifyKsgOverPay
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract
import app.banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

class AccountsViewModel(
    private val cacheInteractor: AppCache,
    private val accountInteractor: AccountRepository,
    private val contractInteractor: ContractInteractor,
    private val redirectInteractor: PaymentRedirectUseCase,
    private val bannersInteractor: BannerInteractor,
    private val catalogAccountChanger: NumberRelay,
    private val schedulers: SchedulerProvider,
    private val router: AccountView,
    paymentRedirectPipeline: PaymentRedirectPipeline,
    val scheduledInspectionInteractor: ScheduledInspectionService,
    val notifyKsgOverPayInteractor: NotifyOverPayService,
    val authorizationRepo: AuthApi2,
    val sectionElementInteractor: ElementTitleSource,
    val dordaTixContractsInteractor: DordatixRepository
) : BaseViewModel2() {


    /**
     * Each response is wrapped in a new SingleUseValue before posting, so two equal lists still
     * arrive as distinct values.
     */
    private val _scheduledInspectionWarnings = MutableLiveData<SingleUseValue<List<ScheduledInspectionWarning>>>()
    val scheduledInspectionWarnings: LiveData<SingleUseValue<List<ScheduledInspectionWarning>>> = _scheduledInspectionWarnings


    private val _notifyKsgOverPays = MutableLiveData<SingleUseValue<List<NotifyKsgOverPay>>>()
    val notifyKsgOverPays: LiveData<SingleUseValue<List<NotifyKsgOverPay>>> = _notifyKsgOverPays

    /**
     * Only read and written through getLoading and setLoading; nothing in this class sets it by
     * itself.
     */
    private var loading: Boolean = false

    /**
     * Holds the latest merged list. It is written in onListAccountsUpdated and read by
     * getSelectedItem and selectService, possibly from different threads, hence the atomic
     * reference.
     */
    private val itemsRef = AtomicReference<List<AccountItemType>>()

    /**
     * An index into the list in itemsRef. It is volatile because selection can be set from stream
     * callbacks as well as from the UI.
     */
    @Volatile
    private var selectedPosition: Int = 0

    private val _bannerLd = LoadableState<Optional<BannerLegacy>>()
    val bannerLd: LoadableState<Optional<BannerLegacy>>
        get() = _bannerLd

    private val _accountsLd = LoadableState<Unit>()
    val accountsLd: LoadableState<Unit>
        get() = _accountsLd

    private val _bannersLd = LoadableState<List<BannerElement>>()
    val bannersLd: LoadableState<List<BannerElement>>
        get() = _bannersLd

    private val _redirectError = SingleEventSource<String>()
    val redirectError
        get() = _redirectError

    /**
     * Only the sampled publisher in subscribeToPipelines writes this. fetchAccountsAndContracts
     * updates itemsRef and the selection but never pushes to it.
     */
    val accountsLiveData = MutableLiveData<List<AccountItemType>>()

    private val _editPosition = SingleEventLiveData<Int>()
    val editPosition: SingleEventLiveData<Int>
        get() = _editPosition

    private val _accountSelectingPos = MutableLiveData<SingleUseValue<String>>()
    val accountSelectingPos = _accountSelectingPos

    /**
     * A plain flag for the view, read and written only through setSwitchAccount and
     * isSwitchAccount.
     */
    private var isSwitchAccount = false

    /**
     * Kept outside addDisposable so loadScheduledInspectionInfo can cancel only the previous
     * inspection request.
     */
    private var scheduledInspectionDisposable: Disposable? = null

    private var notifyOverPayDisposable: Disposable? = null

    private val _addContract = MutableLiveData<SingleUseValue<Unit>>()
    val addContract: LiveData<SingleUseValue<Unit>>
        get() = _addContract

    private val _powerContractAvailable = MutableLiveData<Boolean>()
    val powerContractAvailable: LiveData<Boolean>
        get() = _powerContractAvailable

    private val _bannerActionsLd = LoadableState<Unit>()
    val bannerActionsLd: LoadableState<Unit>
        get() = _bannerActionsLd

    private val _dordaTixInfo = MutableLiveData<String>()
    val dordaTixInfo: MutableLiveData<String>
        get() = _dordaTixInfo

    private val _powerSupplyInfoVisibility = LoadableState<PowerSupplyInfoVisibilityResponse>()
    val powerSupplyInfoVisibility: LoadableState<PowerSupplyInfoVisibilityResponse>
        get() = _powerSupplyInfoVisibility


    /**
     * The order matters here: the settings flag is set synchronously before any stream starts, and
     * the one-shot fetch begins before the live pipelines also start calling
     * onListAccountsUpdated.
     */
    init {

        _powerContractAvailable.value = authorizationRepo.getSystemSettings().powerContractMob

        loadBanners()

        fetchAccountsAndContracts()

        subscribeToPipelines(paymentRedirectPipeline)

        loadDordaTixInfo()

        loadPowerSupplyInfoVisibility()

    }

    fun openAccountsScreen() {
        router.navigateTo(CreateAccountScreen)
    }

    /**
     * The position is read once into a local so the bounds check and the indexing use the same
     * value. Null is returned when no list has arrived yet, the list is empty, or the position is
     * negative or at least the size, for example position 3 in a 3-item list.
     */
    fun getSelectedItem() = itemsRef.get()?.let { items ->
        val position = selectedPosition
        if (items.isNotEmpty() && position >= 0 && position < items.size)
            items[position]
        else null
    }

    fun openContractsScreen() {
        router.navigateTo(CreateContractScreen)
    }

    /**
     * When settings say contract adding is unavailable, or are missing, the user is sent to
     * account creation instead.
     */
    fun onAddContractClick() {
        if (isContractAddingAvailable())
            _addContract.value = SingleUseValue(Unit)
        else
            openAccountsScreen()
    }

    fun proceedPaymentRedirect(
        paymentRedirect: PaymentRedirect,
        callback: () -> Unit = {}
    ) {
        // The callback runs on the UI scheduler before bindSingle receives the success. Failures
        // are handed to bindSingle together with redirectError, not to the callback.
        redirectInteractor.getPaymentRedirectUrl(paymentRedirect)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSuccess { callback() }
            .bindSingle(redirectError)
            .let(::addDisposable)
    }

    fun loadDordaTixInfo() {
        // The title is posted as soon as it arrives. Errors are swallowed, so the LiveData keeps
        // its previous value, or none.
        sectionElementInteractor.getElementTitle(104, 757)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(
                { info -> _dordaTixInfo.postValue(info) },
                { }
            )
            .let(::addDisposable)
    }

    fun selectService(serviceId: String) {
        // A non-numeric id such as "abc" returns silently. "42" selects the first account or
        // contract whose idService is 42 and posts its position so the view can scroll to it. If
        // nothing matches, the current selection stays.
        val idService = serviceId.toIntOrNull() ?: return
        val items = itemsRef.get() ?: emptyList()
        val pos = items.indexOfFirst { item ->
            when (item) {
                is AccountItemType.AccountItem -> item.account.idService == idService
                is AccountItemType.ContractItem -> item.contract.idService == idService
            }
        }
        if (pos >= 0) {
            selectAccount(pos)
            _editPosition.postValue(pos)
        }
    }

    /**
     * Used with onErrorResumeNext, so a failed banner load is logged and treated as finished, not
     * surfaced as an error.
     */
    private fun logErrorAndComplete(throwable: Throwable): Completable {
        throwable.logError()
        return Completable.complete()
    }

    private fun navigateToPayment() {
        router.navigateTo(PaymentScreen())
    }

    fun loadBanners() {
        // The observe subscription is made before the load request is started. Both are
        // independent subscriptions.
        bannersInteractor.observeBannerElements()
            .bindObservable(_bannersLd)
            .let(::addDisposable)

        bannersInteractor.loadBannerElements()
            .onErrorResumeNext(::logErrorAndComplete)
            .subscribe()
            .let(::addDisposable)
    }

    fun onBannerClicked(banner: BannerLegacy, accountNumber: String) {
        // The loading value is a nullable Boolean, so a click is ignored both while an action is
        // in flight (true) and before any state was ever set (null).
        if (banner.actions != null && _bannerActionsLd.loading.value == false) {
            bannersInteractor.sendBannerAction(banner)
                .bindCompletable(_bannerActionsLd)
                .let(::addDisposable)

            // For any kdAction other than 3, the account is also marked and the payment screen
            // opens once that completes. This request runs alongside sendBannerAction and is bound
            // to the same _bannerActionsLd.
            if (banner.kdAction != 3) {
                accountInteractor.setAccountToAct(accountNumber)
                    .observeOn(schedulers.ui())
                    .doOnComplete { navigateToPayment() }
                    .bindCompletable(_bannerActionsLd)
                    .let(::addDisposable)
            }
        }
    }

    fun dismissBanner(banner: BannerLegacy) {
        bannersInteractor.dismissBanner(banner)
            .bindCompletable(_bannerActionsLd)
            .let(::addDisposable)
    }

    fun removeCurrentBanner() {
        bannersInteractor.removeCurrentBannerElement()
            .subscribe(
                { },
                Logger::error
            )
            .let(::addDisposable)
    }

    fun dismissFirstBanner() {
        bannersInteractor.removeFirstBanner()
            .subscribe(
                { },
                Logger::error
            )
            .let(::addDisposable)
    }

    /**
     * The position is stored even when it points at a contract or past the end. In those cases
     * getSelectedItem gives a ContractItem or null, and no per-account loading or relay push
     * happens.
     */
    fun selectAccount(position: Int) {
        selectedPosition = position
        val selectedItem = getSelectedItem()
        if (selectedItem is AccountItemType.AccountItem) {
            loadScheduledInspectionInfo(
                selectedItem.account.idService,
                selectedItem.account.kdProvider
            )
            loadNotifyOverPay(
                selectedItem.account.idService,
                selectedItem.account.kdProvider
            )
            // An account without a number still triggers the two loads above but pushes nothing to
            // the relay.
            selectedItem
                .account
                .accountNumber
                ?.let {
                    catalogAccountChanger.pushPrimaryNumber(it)
                    catalogAccountChanger.pushSecondaryNumber(it)
                }
        }
    }

    private fun buildAccountsAndContracts(
        accounts: List<Account>,
        contracts: List<Contract>
    ): List<AccountItemType> {
        val items = mutableListOf<AccountItemType>()

        accounts.forEach { account ->
            items.add(AccountItemType.AccountItem(account))
        }

        contracts.forEach { contract ->
            items.add(AccountItemType.ContractItem(contract))
        }

        return items
    }

    fun fetchAccountsAndContracts() {
        // zipWith waits for both the account list and the contracts and fails if either fails. The
        // zipper itself applies the merged list, so the emitted Unit is discarded by
        // ignoreElement.
        accountInteractor.getAccountList().zipWith(
            contractInteractor.fetchContracts(),
            BiFunction { accounts: List<Account>, contracts: List<Contract> ->
                onListAccountsUpdated(buildAccountsAndContracts(accounts, contracts))
            }
        ).ignoreElement().bindCompletable(_accountsLd).let(::addDisposable)
    }

    /**
     * With old [A, B] and new [A, C, B], removing the old items leaves [C], so index 1 is
     * selected. If the list shrank, or nothing new was found, the previous position is kept,
     * capped at the new size.
     */
    private fun onListAccountsUpdated(items: List<AccountItemType>) {
        val oldItems = itemsRef.getAndSet(items)
        var insertedAtIndex: Int = -1
        // when the list grew, select the first item that was not in the previous list
        if (oldItems != null && oldItems.size <= items.size) {
            // removeAll compares by equals, so an entry that changed any field counts as newly
            // inserted.
            val intersection = items.toMutableList().apply {
                removeAll(oldItems)
            }
            if (intersection.isNotEmpty()) {
                val insertedItem = intersection.first()
                insertedAtIndex = items.indexOf(insertedItem)
            }
        }
        // The filter runs before selectAccount, so the provider is set by the time the per-account
        // loads start.
        updateProviderFilter(items)
        selectAccount(
            if (insertedAtIndex == -1) selectedPosition.coerceAtMost(items.size)
            else insertedAtIndex
        )
    }

    /**
     * Only accounts whose kdProvider lies in the MES..MOE id range count, and contracts are
     * ignored. With accounts [MES, MOE], the first sets MES and the second forces ALL. Any second
     * in-range account forces ALL, even when it has the same provider. An empty list or a list of
     * only contracts never calls setProvider.
     */
    private fun updateProviderFilter(items: List<AccountItemType>) {
        var selectedProvider: Provider? = null
        items.forEach { accountOrContract ->
            if (accountOrContract is AccountItemType.AccountItem) {
                if (accountOrContract.account.kdProvider in Provider.MES.id..Provider.MOE.id) {
                    if (selectedProvider != null) {
                        accountInteractor.setProvider(Provider.ALL)
                        // forEach is inline, so this return leaves updateProviderFilter itself,
                        // not just the current item.
                        return
                    } else selectedProvider = when (accountOrContract.account.kdProvider.toLong()) {
                        Provider.MES.id -> Provider.MES
                        Provider.MOE.id -> Provider.MOE
                        else -> Provider.ALL
                    }
                }
                // This runs for every account item, so setProvider may be called several times in
                // one pass, the last call winning.
                accountInteractor.setProvider(selectedProvider ?: Provider.ALL)
            }
        }
    }

    private fun subscribeToPipelines(paymentRedirectPipeline: PaymentRedirectPipeline) {
        val accountsPublisher = PublishSubject.create<List<AccountItemType>>()
        // doOnNext runs on the UI thread because onNext is called after observeOn(ui), so setting
        // value is allowed there. sample emits on a background scheduler, which is why postValue
        // is used. Observers see null at once, then at most one latest list per 500 ms window.
        accountsPublisher
            .doOnNext { accountsLiveData.value = null }
            .sample(500, TimeUnit.MILLISECONDS)
            .subscribe { accountsList ->
                accountsLiveData.postValue(accountsList)
            }
            .let { addDisposable(it) }
        // combineLatest emits only after both sources have emitted once, then again on every
        // change from either side.
        Observable.combineLatest(
            contractInteractor.observeContractsChanges(),
            accountInteractor.observeAccounts(),
            BiFunction { contracts: List<Contract>, accounts: List<Account> ->
                val all = mutableListOf<AccountItemType>()
                // Accounts come before contracts here, the same order as buildAccountsAndContracts,
                // so positions taken from one list match the other.
                accounts.forEach { all.add(AccountItemType.AccountItem(it)) }
                contracts.forEach { all.add(AccountItemType.ContractItem(it)) }
                return@BiFunction all
            }
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnNext { accounts ->
                onListAccountsUpdated(accounts)
                // The selection is updated before the list is published, so observers reacting to
                // the new list can read the matching selected item.
                accountsPublisher.onNext(accounts)
            }
            .ignoreElements()
            .bindCompletable(_accountsLd)
            .let(::addDisposable)
        // debounce keeps only the last redirect after 500 ms of quiet. flatMapCompletable starts
        // the redirect as a separate subscription and completes at once, so this stream never
        // waits for the request. A successful redirect refetches accounts and contracts.
        paymentRedirectPipeline.observe()
            .debounce(500, TimeUnit.MILLISECONDS)
            .flatMapCompletable { paymentRedirect ->
                proceedPaymentRedirect(paymentRedirect) { fetchAccountsAndContracts() }
                Completable.complete()
            }
            .subscribe()
            .let(::addDisposable)
    }

    fun setSwitchAccount(isSwitchAccount: Boolean) {
        this.isSwitchAccount = isSwitchAccount
    }

    fun getLoading(): Boolean {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isSwitchAccount(): Boolean {
        return isSwitchAccount
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun isContractAddingAvailable(): Boolean {
        // Missing system settings, or a null flag, both count as unavailable.
        return cacheInteractor.systemSettings?.isContractAddingAvailable == true
    }

    fun openPowerSupplyInfo() {
        router.navigateTo(DordaTixContractsScreen)
    }

    fun openContractsListScreen() {
        router.navigateTo(ContractBindingScreen)
    }


    fun loadScheduledInspectionInfo(
        idService: Int,
        provider: Int,
    ) {
        // Disposing the earlier request keeps a slow response for a previously selected account
        // from overwriting warnings for the current one.
        scheduledInspectionDisposable?.let { disposable ->
            if (!disposable.isDisposed) disposable.dispose()
        }

        scheduledInspectionDisposable =
            scheduledInspectionInteractor
                .getCheckWarnings(
                    idService,
                    provider
                )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .map { SingleUseValue(it) }
                .subscribe(
                    { response ->
                        _scheduledInspectionWarnings.postValue(response)
                    },
                    { }
                )
    }

    /**
     * This is fire-and-forget on RxJava's io scheduler with no observeOn, since nothing is
     * delivered to the UI. Errors are only logged.
     */
    fun confirmScheduledInspection(idSchedule: String) {
        val disposable = scheduledInspectionInteractor
            .getInspectionDetails(idSchedule)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, Logger::error)
        addDisposable(disposable)
    }

    fun loadNotifyOverPay(idService: Int, kdProvider: Int) {
        // Same cancellation rule as loadScheduledInspectionInfo: only the newest selected
        // account's overpay notices get posted. Errors are swallowed.
        notifyOverPayDisposable?.let { disposable ->
            if (!disposable.isDisposed) disposable.dispose()
        }

        notifyOverPayDisposable =
            notifyKsgOverPayInteractor.loadNotifyOverPays(
                idService,
                kdProvider
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .map { SingleUseValue(it) }
                .subscribe(
                    { response -> _notifyKsgOverPays.postValue(response) },
                    { }
                )
    }

    /**
     * Calls markNotifyRead, while saveNotifyKsgOverPay below calls dismissNotify. Both only log
     * failures.
     */
    fun saveNotifyKsgOverPayNew(idNotify: String) {
        val disposable = notifyKsgOverPayInteractor
            .markNotifyRead(idNotify)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, Logger::error)
        addDisposable(disposable)
    }

    fun saveNotifyKsgOverPay(idNotify: String) {
        val disposable = notifyKsgOverPayInteractor
            .dismissNotify(idNotify)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, Logger::error)
        addDisposable(disposable)
    }

    fun handleDeepLink(url: String?) {
        // The current banner is removed for every call, including a null url.
        removeCurrentBanner()
        if (url != null) {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (scheme != null && scheme.startsWith("")) {
                // The raw url string, not the parsed Uri, is posted, wrapped so each deep link is
                // a separate value.
                _accountSelectingPos.postValue(SingleUseValue(url))
            }
        }
    }

    /**
     * The result is handed to bindSingle with _powerSupplyInfoVisibility on the UI scheduler. This
     * method is also called once from init.
     */
    fun loadPowerSupplyInfoVisibility() {
        dordaTixContractsInteractor.getPowerSupplyInfoVisibility()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .bindSingle(_powerSupplyInfoVisibility)
            .let(::addDisposable)
    }

}
