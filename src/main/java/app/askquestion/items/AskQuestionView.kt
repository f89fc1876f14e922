/*
 * Declares the commands a presenter sends to the ask-question screen: showing progress and
 * messages, the account, provider, service, attribute and document lists, step changes, form reset
 * and closing. Moxy queues these calls in a view state, so the presenter can issue them while no
 * view is attached.
 */
package app.askquestion.items

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService

/**
 * With AddToEndSingleStrategy, each method keeps only its latest call, which is replayed to a
 * newly attached view.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AskQuestionView : MvpView {
  fun showMessageResId(resId: Int)
  fun showMessage(stringMessage: String)
  fun showError(throwable: Throwable)
  fun showProgress()
  fun hideProgress()
  fun showEmptyProgress()
  fun showAccounts(accounts: ArrayList<Account>)
  fun showProviders(providers: ArrayList<CrmProvider>)
  fun showServices(services: ArrayList<CrmService>)
  fun showAttributes(attributes: ArrayList<CrmAttribute>)
  fun showDocuments(documents: ArrayList<DocumentToSend>)
  fun resetAttributes()
  fun showContent()
  fun showCrmSelection()
  fun showConfirmDialog()
  fun enableSubmit()
  fun showStep(step: Int)
  fun hideEmptyState()
  fun hideBottomBar()
  fun clearForm()
  fun closeScreen()
}
