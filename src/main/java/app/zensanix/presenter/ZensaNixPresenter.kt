/*
 * Extends the account-addition presenter with questions tied to a service id. Assigning a
 * different serviceId loads that service's questions into questions, and loadQuestions reloads
 * them for the current id. confirmAnswer sends the chosen entity's id and the answer for that
 * service into confirmResult. It signals updateBottomView once the call ends, whatever the
 * outcome. addAccount reaches the parent only when loadEnabled is set.
 */
package app.zensanix.presenter

import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import account.add.presenter.AccountAddInteractor
import app.account.view.AccountView
import app.core.util.SingleUseValue
import app.events.EventHandler
import app.beltevia.ZensaNixService
import app.beltevia.ProfileSubscriptionUpdater
import app.ui.base.LoadableState
import app.ui.base.SchedulerProvider
import s.b.b.v.h.accounts.AddAccountPresenter
import app.ui.base.subscribeSingle
import kotlin.properties.Delegates
import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity

class ZensaNixPresenter(
    private val loadEnabled: Boolean,
    accountAdditionInteractor: AccountAddInteractor,
    belteViaInteractor: ProfileSubscriptionUpdater,
    accountInteractor: AccountRepository,
    schedulers: SchedulerProvider,
    router: AccountView,
    private val zensaNixInteractor: ZensaNixService,
    appMetricTools: EventHandler
) : AddAccountPresenter(
    accountAdditionInteractor,
    belteViaInteractor,
    accountInteractor,
    router,
    schedulers,
    appMetricTools
) {
    // Reloads the questions whenever the service id changes.
    var serviceId: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue != newValue) {
            addDisposable(
                subscribeSingle(
                    zensaNixInteractor.getLsQuestions(newValue),
                    questions
                )
            )
        }
    }
    /**
     * Filled both by the serviceId observer and by loadQuestions, so the two can overwrite each
     * other's results.
     */
    val questions: LoadableState<List<ZensaNixEntity>> = LoadableState()
    val confirmResult: LoadableState<String> = LoadableState()
    val updateBottomView: MutableLiveData<SingleUseValue<Unit>> = MutableLiveData()

    override fun addAccount() {
        // When loadEnabled is false the call does nothing.
        if (loadEnabled) {
            super.addAccount()
        }
    }

    fun loadQuestions() {
        // Unlike the serviceId setter, this fetches even when the id has not changed.
        addDisposable(subscribeSingle(zensaNixInteractor.getLsQuestions(serviceId), questions))
    }

    fun onBackPressed() {
        router.hideLoading()
    }

    /**
     * Nothing is confirmed unless selectedItem is an ZensaNixEntity; a null selectedItem is ignored too.
     */
    fun confirmAnswer(selectedItem: Any?, answer: CharSequence?) {
        // Without a service id no request is made, and both confirmResult and updateBottomView are
        // left untouched.
        if (serviceId.isEmpty()) {
            return
        }
        val entity = selectedItem as? ZensaNixEntity ?: return
        // doFinally posts updateBottomView after success or error alike. postValue lets it be set
        // from whatever thread the call finishes on.
        subscribeSingle(
            zensaNixInteractor.confirmZensaNix(
                serviceId,
                entity.id,
                answer
            ).doFinally { updateBottomView.postValue(SingleUseValue(Unit)) },
            confirmResult
        )
    }
}
