/*
 * Loads the counter selected through CounterCorrectionInteractor into LiveData for the fragment,
 * and turns the fragment's three clicks into calls on the AccountView router.
 */
package app.counter.correction4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.counter.transmission.CounterCorrectionInteractor
import s.b.b.v.navigation.NavigationGroup
import app.navigation.routes.AccountsScreen
import app.navigation.routes.CounterCorrectScreen
import app.navigation.routes.QuestionScreen
import app.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class CounterCorrectionViewModel(
    private val router: AccountView,
    counterCorrectInteractor: CounterCorrectionInteractor
) : BaseViewModel2() {

    /**
     * Only this class writes the value; counter exposes it read-only.
     */
    private val counterLiveData = MutableLiveData<MesCounter>()

    val counter: LiveData<MesCounter>
        get() = counterLiveData

    /**
     * The selection is read once, at construction. If nothing is selected, the LiveData never gets
     * a value and observers receive nothing.
     */
    init {
        counterCorrectInteractor.getSelectedCounter()?.let {
            counterLiveData.value = it
        }
    }

    fun onBackClicked() {
        router.hideLoading()
    }

    fun onAskQuestionClicked() {
        router.newRootScreen(AccountsScreen())
        router.switchTab(NavigationGroup.ASK_QUESTION, QuestionScreen())
    }

    fun onCallClicked() {
        router.navigateTo(CounterCorrectScreen)
    }
}
