/*
 * Loads the counters of the account to act on and the properties of two counter kinds, Mes and
 * Moe, and exposes them through LiveData and LoadableState holders; it also sends readings.
 * Sending a Mes reading refreshes the clicked counter and loads a result. If that result is
 * MesChargeNeedToAgree, a listener is registered under REQUEST_CODE_KEY and the confirmation
 * screen opens: a ConfirmData answer sends again with agreed=true, and any other answer clears the
 * initial values. Both transmission Maybes swallow a success result while the interactor still
 * reports pending data and start another send instead. counterIsAvailableByDefault is written by
 * the property streams and read by updateButtonState, so button states stay untouched until
 * properties allowing sending have arrived.
 */
package app.counter.transmission2

import android.widget.Button
import androidx.lifecycle.MutableLiveData
import app.events.AppEvent
import app.events.EventHandler
import app.api.AppDataSource
import app.api.AuthApi2
import app.rating.RatePrompter
import app.di.Logger
import app.account.view.AccountView
import app.account.AccountRepository
import accountinfo.BaseAccountInfo
import app.counter.transmission.CounterTransactionResult as CounterTransmissionResult
import app.counter.transmission.CountersInteractor
import app.counter.transmission.MesChargeNeedToAgree
import app.counter.transmission.MesSuccessResult
import app.counter.transmission.MoeSuccessResult
import app.form.validation.UiMetadataCache
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import app.ui.base.subscribeLoadable
import s.b.b.v.navigation.ResultCallback as ResultListener
import app.navigation.routes.AccountsScreen
import app.navigation.routes.ConfirmIndicationPassScreen
import app.counters.adapter.MesCounterAdapter
import app.counters.adapter.MoeCountersAdapter
import app.counter.correction3.CounterConfirmDialog as ConfirmFragment
import app.core.util.Event
import io.reactivex.Maybe
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Acts as the MesCounterView: each input callback stores the typed text in the matching vlT field
 * of the counter, then re-evaluates the given button.
 */
internal class CounterTransmissionViewModel constructor(
    private val repo: AppDataSource,
    private val rankingRepo: RatePrompter,
    private val uiMetadataCachedRepo: UiMetadataCache,
    private val authorizationRepo: AuthApi2,
    private val router: AccountView,
    private val interactor: CountersInteractor,
    private val accountInteractor: AccountRepository,
    private val schedulers: SchedulerProvider,
    private val appMetricTools: EventHandler
) : BaseViewModel2(), MesCounterView {

    val counterStateHolder = MesCounterAdapter()
    val transmissionState = MoeCountersAdapter()
    private val errorEvents2 = LoadableState<Unit>()

    val accountStateLiveData: LoadableState<BaseAccountInfo> = LoadableState()
    val transmissionResults: LoadableState<CounterTransmissionResult> = LoadableState()

    /**
     * Stays null until the first onCounterClick and is then a snapshot of the Mes properties,
     * which resetFields clears.
     */
    var counterProperties: CounterPropertiesEntity<MesCounter>? = null
        private set
    val mesPropertiesLiveData = MutableLiveData<Event<CounterPropertiesEntity<MesCounter>>>()
    val moePropertiesLiveData = MutableLiveData<Event<CounterPropertiesEntity<MoeCountersInfo>>>()

    val mesSuccessEvents = MutableLiveData<Event<Unit>>()
    val counterAvailability = MutableLiveData<Boolean>()
    val progressEvents = MutableLiveData<Event<Unit>>()

    /**
     * Set to true only when the confirmation screen answers with something other than ConfirmData.
     */
    var canInit = false
    /**
     * Whichever property stream emits last decides the value.
     */
    private var counterIsAvailableByDefault = false

    init {
        // Resolves the account to act on, then loads its counters; loading, success and error all
        // land in accountStateLiveData.
        addDisposable(repo.accountToActSingle
            .flatMap { accountToAct -> interactor.getAccountCounters(accountToAct) }
            .subscribeLoadable(accountStateLiveData))
        addDisposable(interactor.getMesCountersProperties()
            .doOnNext { mesCounter ->
                counterIsAvailableByDefault = mesCounter.isSendAvailable
                // Only the first counter's correction property is checked. For example,
                // isSendAvailable true with a first counter that has an actual request leaves the
                // flag false.
                mesCounter.counters.firstOrNull()?.counterCorrectAvailabilityProperty?.let { property ->
                    if (property.hasActualRequest()) {
                        counterIsAvailableByDefault = false
                    }
                }
            }
            .subscribe({ mesPropertiesLiveData.postValue(Event(it)) }, { Logger.error(it) }))
        addDisposable(interactor.getMoeCountersProperties()
            .doOnNext {
                // Unlike the Mes stream, the Moe stream also publishes availability directly to
                // counterAvailability.
                counterIsAvailableByDefault = it.isSendAvailable
                counterAvailability.postValue(it.isSendAvailable)
            }
            .subscribe({ moePropertiesLiveData.postValue(Event(it)) }, { Logger.error(it) }))
        // Failures of prepareAccount go to errorEvents2, which nothing outside this class can
        // observe.
        addDisposable(repo.accountToActSingle
            .flatMapCompletable { accountToAct -> interactor.prepareAccount(accountToAct) }
            .subscribeLoadable(errorEvents2))
    }

    override fun bindCounterButton(counter: MesCounter, str: String, btnSendT1: Button) {
        counter?.vlT1 = str
        updateButtonState(counter, btnSendT1)
    }

    fun moeTransition(skipError: Boolean = false, skipAnomaly: Boolean = false) {
        addDisposable(moeTransmissionMaybe(skipError, skipAnomaly)
            .subscribeMaybe(transmissionResults))

    }

    override fun showSendButton(counter: MesCounter, str: String, btnSendT2: Button) {
        counter?.vlT2 = str
        updateButtonState(counter, btnSendT2)
    }

    fun startMoeTransmission() {
        // The Moe result is loaded only after reset completes, so each fresh send starts from a
        // reset interactor.
        addDisposable(interactor.reset()
            .andThen(moeTransmissionMaybe())
            .subscribeOn(schedulers.io())
            .subscribeMaybe(transmissionResults))

    }

    override fun showCheckButton(counter: MesCounter, str: String, btnCheckT3: Button) {
        counter?.vlT3 = str
        updateButtonState(counter, btnCheckT3)
    }

    override fun onCounterClick(item: MesCounter) {
        // Captured before the send so that a later resetFields has counters to clear.
        counterProperties = mesPropertiesLiveData.value?.value
        addDisposable(interactor.refreshMesCounter(item)
            .andThen(mesTransmissionMaybe())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .flatMap {
                if (it is MesChargeNeedToAgree) {
                    // The listener is registered before navigating so the screen's answer is
                    // caught. The result itself still flows unchanged into transmissionResults.
                    router.addListener(REQUEST_CODE_KEY, object : ResultListener {
                        override fun onResult(resultData: Any) {
                            if (resultData is ConfirmFragment.ConfirmData) {
                                mesTransition(true)
                            } else {
                                canInit = true
                                resetFields()
                            }
                        }
                    })
                    confirmTransmission(it.resultMessage)
                }
                Maybe.just(it)
            }
            .subscribeMaybe(transmissionResults))
    }

    override fun showMoeCountersInfo(counter: MoeCountersInfo, newCount: String) {
        // Empty input becomes null. Otherwise every character except digits and dots is removed,
        // so "1 234,5" becomes "12345".
        counter?.newVlIndication = newCount?.takeIf { it.isNotEmpty() }?.replace(Regex("[^\\d.]"), "")
    }

    fun mesTransition(agreed: Boolean = false) {
        addDisposable(mesTransmissionMaybe(agreed)
            .subscribeMaybe(transmissionResults))

    }

    fun clearRouterResults() {
        router.hideLoading()
    }

    override fun onCleared() {
        router.showMessage(REQUEST_CODE_KEY)
        super.onCleared()
    }

    fun onRankingRequested() {
        if (rankingRepo.shouldShowRate()) {
            mesSuccessEvents.postValue(Event(Unit))
            return
        }
        router.replaceScreen(AccountsScreen())
    }

    fun trackMoeTransmission() {
        appMetricTools.onEvent(AppEvent.TransmittingReadingsMoeEvent)
    }

    fun trackMesTransmission() {
        appMetricTools.onEvent(AppEvent.TransmittingReadingsMesEvent)
    }

    fun fetchAccounts() {
        // Blocks the calling thread until the account list loads. The Throwable returned by
        // blockingGet is logged instead of thrown, and a successful load yields null, so nothing
        // is logged.
        accountInteractor.getAccountList().ignoreElement().blockingGet()?.let { Logger.error(it) }
    }

    /**
     * Runs fetchAccounts inside the filter, so on the click path it blocks an io thread.
     */
    private fun mesTransmissionMaybe(agreed: Boolean = false): Maybe<CounterTransmissionResult> = interactor.loadMesResult(agreed)
        .filter {
            // A success while more Mes data is pending starts another send with agreed=false and
            // completes this Maybe empty. Every other result refreshes accounts and passes
            // through.
            if (it is MesSuccessResult && interactor.hasPendingMesData()) {
                mesTransition()
                return@filter false
            }
            fetchAccounts()
            return@filter true
        }

    private fun moeTransmissionMaybe(skipError: Boolean = false, skipAnomaly: Boolean = false): Maybe<CounterTransmissionResult> = interactor.loadMoeResult(skipError, skipAnomaly)
        .filter {
            // The follow-up send uses the default flags, so skipError and skipAnomaly are not
            // carried over.
            if (it is MoeSuccessResult && interactor.hasPendingData()) {
                moeTransition()
                return@filter false
            }
            fetchAccounts()
            return@filter true
        }

    private fun resetFields() {
        counterProperties?.counters?.forEach {
            it.vlT1InitialValue = null
            it.vlT2InitialValue = null
            it.vlT3InitialValue = null
        }
        // Publishes false after clearing, whatever availability the properties reported before.
        counterAvailability.postValue(false)
    }

    private fun updateButtonState(counter: MesCounter?, sendButton: Button?) {
        // Returning early leaves the button in whatever state it already had.
        if (!counterIsAvailableByDefault) return
        val inputCount = counter?.inputCount
        if (counter == null || inputCount == null) return

        // With inputCount 2, vlT1 "5" and vlT2 "", index 1 fails and the button is disabled.
        // Indices above 2 always count as filled, and inputCount 0 gives an empty range, which
        // enables the button.
        val buttonActive = (0 until inputCount).all {
            when (it) {

                0 -> !counter.vlT1.isNullOrEmpty()
                1 -> !counter.vlT2.isNullOrEmpty()
                2 -> !counter.vlT3.isNullOrEmpty()
                else -> true
            }
        }

        sendButton?.isEnabled = buttonActive

    }

    fun confirmTransmission(message: String) {
        progressEvents.value = Event(Unit)
        val requestType = interactor.getSourceName()
        // A null source name is passed on as an empty string.
        router.navigateTo(ConfirmIndicationPassScreen(message, requestType ?: ""))
    }

    fun showRetryMessage(message: String, state: Int) {
        router.addListener(REQUEST_CODE_KEY, object : ResultListener {
            override fun onResult(resultData: Any) {
                if (resultData is ConfirmFragment.ConfirmData) {
                    mesTransition(true)
                } else {
                    canInit = true
                    resetFields()
                }
            }
        })
        progressEvents.value = Event(Unit)
        val requestType = interactor.getSourceName()
        // Unlike confirmTransmission, this passes true and the caller's state to the screen, and
        // it registers the same listener logic itself.
        router.navigateTo(ConfirmIndicationPassScreen(message, requestType ?: "", true, state))
    }

    /**
     * The same key is used to register listeners and is passed to router.showMessage in onCleared.
     */
    companion object {
        // Key of the result listener for the transmission confirmation screen
        private const val REQUEST_CODE_KEY = 101
    }
}
