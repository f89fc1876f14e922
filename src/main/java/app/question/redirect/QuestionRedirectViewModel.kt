/*
 * Builds the state behind the question screen. It reads the CRM 2.0 flag from cached system
 * settings, defaulting to true when they are absent. It also produces a one-time message from the
 * first loaded redirect and a one-time CRM result built from push parameters. The redirect query
 * runs on the IO scheduler and delivers on the UI scheduler, while the push-based result is set
 * synchronously during construction. Events are wrapped in SingleUseValue so the fragment consumes
 * each once.
 */
package app.question.redirect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.cache.AppCache
import app.common.Constants
import app.core.ui.logError
import app.core.util.SingleUseValue
import app.navigation.routes.QuestionHistoryDetailsScreen
import app.question.gateway.QuestionGateway
import app.ui.base.BaseViewModel2
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

class QuestionRedirectViewModel(
    val redirect: RedirectComposed?,
    private val pushParams: PushRedirectParams?,
    private val cacheInteractor: AppCache,
    private val questionsInteractor: QuestionGateway,
    private val router: AccountView,
    private val schedulers: SchedulerProvider
) : BaseViewModel2() {

    val crmResult: LiveData<SingleUseValue<Pair<CrmLS, Int>>> = MutableLiveData()
    val messageEvent: LiveData<SingleUseValue<String>> = MutableLiveData()
    val crm20Enabled = MutableLiveData<Boolean>()

    /**
     * setValue runs on the constructing thread, so the view model must be created on the main
     * thread.
     */
    init {
        crm20Enabled.value =
        cacheInteractor.systemSettings?.isCRM20Integration ?: true
        if (redirect != null) {
            addDisposable(
                questionsInteractor.getQaRedirects(redirect.redirectResult)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .subscribe(
                        { onRedirectsLoaded(it) },
                        { onRedirectError(it) }))
        }
        loadCrmRedirect()
    }

    fun loadCrmRedirect() {
        pushParams?.run {
            // A null account number becomes an empty string, and kdProvider and idService are
            // widened to Long.
            val countResult = crmLsCount
            val pair = CrmLS(account.accountNumber.orEmpty()
                , null
                , account.kdProvider.toLong()
                , account.idService.toLong(), 0)
            (crmResult as MutableLiveData).value = SingleUseValue(pair to countResult)
        }
    }

    private fun onRedirectsLoaded(data: List<QARedirect>) {
        // Only the first redirect is considered: an empty list shows nothing, and a null kdResult
        // is checked as 0.
        val firstOrNull = data.firstOrNull()
        firstOrNull?.let {
            // Only results listed as successful carry a message to show
            if ((it.kdResult ?: 0) in Constants.KD_RESULT_SUCCESS_ORDER) {
                it.nmResult?.let {
                    (messageEvent as MutableLiveData).postValue(SingleUseValue(it))
                }
            }
        }
    }

    /**
     * Failures are only logged; no message is shown.
     */
    private fun onRedirectError(it: Throwable) {
        it.logError()
    }

    fun navigateToCrm(crmResult: CrmLS, isActive: Boolean) {
        router.navigateTo(QuestionHistoryDetailsScreen(crmResult, isActive))
    }
}
