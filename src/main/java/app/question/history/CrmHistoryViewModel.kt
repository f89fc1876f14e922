/*
 * Shows the question history of one CRM account within a date window. On creation it sets a
 * three-month window, publishes that window and the account number, and loads the account list.
 * When the accounts arrive, it writes crmLs's service id into the shared ServiceWindow filter and
 * fetches the history. The period setters and selectAccount change that same filter, post the
 * window and fetch again. Results and errors leave through LiveData, and each load posts a
 * single-use true followed by false.
 */
package app.question.history

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.DateInfo
import ru.valledex.lkkcomu.domain.entity.question.Period
import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import app.navigation.routes.QuestionDetailsScreen
import app.core.util.SingleUseValue
import app.core.ui.endOfDay
import app.core.ui.logError
import app.core.ui.monthsAgo
import app.core.ui.startOfDay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class CrmHistoryViewModel(
    private val crmLs: CrmLS,
    private val questionsInteractor: QuestionGateway,
    private val routerProxy: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val closeEvent: MutableLiveData<SingleUseValue<Unit>> = MutableLiveData()
    val loadingEvent: MutableLiveData<SingleUseValue<Boolean>> = MutableLiveData()
    val dateInfoEvent: MutableLiveData<DateInfo> = MutableLiveData()
    val accountNumber: MutableLiveData<String> = MutableLiveData()
    val historyEvent: MutableLiveData<QuestionList> = MutableLiveData()
    val accountsSubject: BehaviorSubject<List<CrmLS>> = BehaviorSubject.create()
    val filter: ServiceWindow

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    init {
        // No list has been emitted yet at this point, so this falls back to 0L until
        // onAccountsLoaded sets the account's id.
        val serviceId = accountsSubject.value?.firstOrNull()?.idService ?: 0L
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -3)
        val startDate = calendar.time
        val endDate = Date()
        filter = ServiceWindow(
            serviceId = serviceId,
            startTime = startDate,
            endTime = endDate
        )
        dateInfoEvent.postValue(DateInfo(filter.startTime, filter.endTime, Period.THREE_MONTH))

        accountNumber.postValue(crmLs.number)

        selectAccount(crmLs.number)

        // This subscription goes through addDisposable rather than the local disposables, so the
        // clear() in updateQuestions never cancels the account load.
        val subscription = questionsInteractor.getLsList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnSubscribe(this::onAccountsLoadStarted)
            .doFinally(this::onAccountsLoadFinished)
            .subscribe(this::onAccountsLoaded, this::onAccountsLoadFailed)

        addDisposable(subscription)
    }

    private fun onAccountsLoadStarted(disposable: Disposable) {
        loadingEvent.postValue(SingleUseValue(true))
    }

    private fun onAccountsLoadFinished() {
        loadingEvent.postValue(SingleUseValue(false))
    }

    private fun onAccountsLoaded(crmLsList: List<CrmLS>) {
        accountsSubject.onNext(crmLsList)
        // The id comes from the constructor's crmLs, not from an entry in the loaded list.
        filter.serviceId = crmLs.idService
        updateQuestions()
    }

    private fun onAccountsLoadFailed(e: Throwable) {
        errorEvents.postValue(SingleUseValue(e))
        e.logError()
    }

    fun goBack() {
        routerProxy.hideLoading()
    }

    fun openService(vlService: VlService) {
        // If no list has been loaded yet, or no account has the current service id, nothing is
        // opened.
        val ls = accountsSubject.value
            ?.firstOrNull { it.idService == filter.serviceId }
        if (ls != null) {
            val serviceComposed = ServiceComposed(ls, vlService)
            routerProxy.navigateTo(QuestionDetailsScreen(serviceComposed))
        }
    }

    fun selectAccount(account: String) {
        // Before the accounts load, this chain yields null and nothing changes. After they load,
        // account must match some number, because first throws NoSuchElementException otherwise.
        val idService = accountsSubject.value
            ?.first { it.number == account }
            ?.idService
        if (idService != null) {
            filter.serviceId = idService
            accountNumber.postValue(account)
            updateQuestions()
        }
    }

    fun setCustomPeriod(startDate: Date, endDate: Date) {
        filter.startTime = startDate
        filter.endTime = endDate
        postPeriod(Period.CUSTOM)
        updateQuestions()
    }

    fun setOneYearPeriod() {
        filter.startTime = monthsAgo(12)
        filter.endTime = Date()
        postPeriod(Period.ONE_YEAR)
        updateQuestions()
    }

    fun setSixMonthPeriod() {
        filter.startTime = monthsAgo(6)
        filter.endTime = Date()
        postPeriod(Period.SIX_MONTH)
        updateQuestions()
    }

    fun setThreeMonthPeriod() {
        filter.startTime = monthsAgo(3)
        filter.endTime = Date()
        postPeriod(Period.THREE_MONTH)
        updateQuestions()
    }

    private fun postPeriod(period: Period) {
        val info = DateInfo(filter.startTime, filter.endTime, period)
        dateInfoEvent.postValue(info)
    }

    private fun updateQuestions() {
        // The start is widened to the start of its day and the end to the end of its day. Both are
        // then formatted with a numeric zone offset such as +0300.
        val startTime = filter.startTime.startOfDay()
        val fromDate = dateFormat.format(startTime)
        val endTime = filter.endTime.endOfDay()
        val tillDate = dateFormat.format(endTime)
        // Disposing the earlier history request keeps a late reply for an old filter from
        // overwriting the new one. The composite stays usable for the add below.
        disposables.clear()

        val idService = filter.serviceId
        // doOnSubscribe and doFinally sit upstream of subscribeOn and observeOn, so they can run
        // off the main thread; postValue accepts that.
        val disposable = questionsInteractor.getServicesHistory(idService, fromDate, tillDate)
            .doOnSubscribe(this::onHistoryLoadStarted)
            .doFinally(this::onHistoryLoadFinished)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(this::onHistoryLoaded, this::onHistoryLoadFailed)

        disposables.add(disposable)
    }

    private fun onHistoryLoadStarted(disposable: Disposable) {
        loadingEvent.postValue(SingleUseValue(true))
    }

    private fun onHistoryLoadFinished() {
        loadingEvent.postValue(SingleUseValue(false))
    }

    private fun onHistoryLoaded(crmServiceHistoryList: List<CrmServicesHistory>) {
        // Only the last element is used. An empty list posts nothing, a null service list becomes
        // empty, and kdProvider falls back to 0L when no account matches.
        val questionList = crmServiceHistoryList.lastOrNull()
        if (questionList != null) {
            val services = questionList.vlServiceList ?: emptyList()
            val kdProvider = accountsSubject.value
                ?.firstOrNull { it.idService == filter.serviceId }
                ?.kdProvider ?: 0L
            historyEvent.postValue(QuestionList(kdProvider, services))
        }
    }

    private fun onHistoryLoadFailed(e: Throwable) {
        errorEvents.postValue(SingleUseValue(e))
        e.logError()
    }

    override fun onCleared() {
        // Cancels any history request still in flight before the base class cleans up.
        disposables.clear()
        super.onCleared()
    }
}
