/*
 * Route to submitting readings: getFragment builds a BillsPaymentsIndicationsHistoryFragment with
 * its no-argument constructor and calls setPeriodType(2) on it before returning it to the
 * navigator.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

/**
 * Переход на окно подачи показаний.
 */
object IndicationsScreen : ScreenBase() {
    private val screenName: String = "IndicationsViewController"
    override fun getFragment(): BillsPaymentsIndicationsHistoryFragment {
        return BillsPaymentsIndicationsHistoryFragment().also {
            it.setPeriodType(2)
        }
    }
}
