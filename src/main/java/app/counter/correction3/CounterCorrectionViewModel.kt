/*
 * Reads the selected counter once at construction and publishes whether correction is available,
 * whether pr correction is required, and the correction date range for CounterConfirmDialog to
 * observe. Confirm and cancel both report back through the router under code 101.
 */
package app.counter.correction3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.counter.transmission.CounterCorrectionInteractor
import app.navigation.routes.CounterCorrectCheckNumberScreen
import app.ui.base.BaseViewModel2

class CounterCorrectionViewModel(
    private val router: AccountView,
    counterCorrectInteractor: CounterCorrectionInteractor
): BaseViewModel2() {

    /**
     * Only ever set to true; otherwise it stays null, which the dialog's observers ignore.
     */
    val correctionAvailable: LiveData<Boolean> = MutableLiveData()
    val prCorrectionRequired: LiveData<Boolean> = MutableLiveData()
    /**
     * Assigned only together with correctionAvailable becoming true; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var correctionDates: Pair<Int, Int>

    init {
        counterCorrectInteractor.getSelectedCounter()?.let {
            if(it.prCorrReqAvail == 1)
                (prCorrectionRequired as MutableLiveData<Boolean>).value = true
        }

        counterCorrectInteractor.getSelectedCounter()?.let { counter ->
            counter.counterCorrectAvailabilityProperty?.let {
                if(it.canApplyForCorrection()) {
                    correctionDates = it.dateStart to it.dateEnd
                    (correctionAvailable as MutableLiveData<Boolean>).value = true
                }
            }
        }
    }

    fun confirm(result: CounterConfirmDialog.ConfirmData) {
        router.showValue(101, result)
    }

    fun cancel() {
        // A bare Any() as the result lets the receiver tell a cancel apart from ConfirmData on the
        // same code.
        router.showValue(101, Any())
    }

    fun showDetails() {
        router.navigateTo(CounterCorrectCheckNumberScreen)
    }

}
