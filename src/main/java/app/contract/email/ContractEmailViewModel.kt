/*
 * Validates the contract form. When every field passes, it links the contract, reloads the
 * contract list and reports success through contractAddedEvent. Each failed check posts a fresh
 * SingleUseValue to its own LiveData, which is exposed read-only for the fragment to turn into
 * field errors.
 */
package app.contract.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.contract.interactor.ContractInteractor
import app.core.util.SingleUseValue
import app.ui.base.BaseViewModel
import app.ui.base.SchedulerProvider
import app.ui.base.SingleEventSource
import app.ui.base.bindCompletable
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class ContractEmailViewModel(
        private val router: AccountView,
        private val contractInteractor: ContractInteractor,
        private val schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * Each failed check sets a new SingleUseValue, so repeated failures produce distinct events.
     */
    private val emailEmpty = MutableLiveData<SingleUseValue<Unit>>()
    private val emailInvalid = MutableLiveData<SingleUseValue<Unit>>()
    private val innEmpty = MutableLiveData<SingleUseValue<Unit>>()
    private val numberEmpty = MutableLiveData<SingleUseValue<Unit>>()

    val contractAddedEvent = SingleEventSource<Unit>()

    val emailEmptyLive: LiveData<SingleUseValue<Unit>>
        get() = emailEmpty
    val emailInvalidLive: LiveData<SingleUseValue<Unit>>
        get() = emailInvalid
    val innEmptyLive: LiveData<SingleUseValue<Unit>>
        get() = innEmpty
    val numberEmptyLive: LiveData<SingleUseValue<Unit>>
        get() = numberEmpty

    fun navigateBack() {
        router.exit()
    }

    fun validateNumber(number: String): Boolean {
        if (number.isEmpty()) {
            numberEmpty.value = SingleUseValue(Unit)
            return false
        }
        return true
    }

    /**
     * Emptiness is checked first, so an empty address raises only the empty error, never the
     * invalid one.
     */
    fun validateEmail(email: String): Boolean {
        if (email.isEmpty()) {
            emailEmpty.value = SingleUseValue(Unit)
            return false
        }
        if (!Attribute.isEmailValid(email)) {
            emailInvalid.value = SingleUseValue(Unit)
            return false
        }
        return true
    }

    fun validateInn(inn: String): Boolean {
        if (inn.isEmpty()) {
            innEmpty.value = SingleUseValue(Unit)
            return false
        }
        return true
    }

    /**
     * linkContract must complete before getContracts runs. The fetched list is discarded, and only
     * completion or failure reaches contractAddedEvent.
     */
    fun submitContract(email: String, inn: String, number: String) {
        validateAndRun(email, inn, number) {
            addDisposable(
                    contractInteractor.linkContract(email, inn, number)
                            .andThen(contractInteractor.getContracts())
                            .subscribeOn(schedulers.ioScheduler)
                            .observeOn(schedulers.mainScheduler)
                            .ignoreElement()
                            .bindCompletable(contractAddedEvent)
            )
        }
    }

    /**
     * All three validators run before the check, so every failing field shows its error at once.
     * Example: with an empty e-mail and number, both errors appear and action is not called.
     */
    private fun validateAndRun(email: String, inn: String, number: String, action: () -> Unit) {
        val isEmailValid = validateEmail(email)
        val isInnValid = validateInn(inn)
        val isNumberValid = validateNumber(number)

        if (isEmailValid && isInnValid && isNumberValid) {
            action.invoke()
        }
    }
}
