/*
 * Singleton route to payment history: the same history fragment as ReceiptsScreen, but with
 * setPeriodType(1) instead of 0.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

object PaymentsScreen : ScreenBase() {

    private val screenKey = "PaymentsViewController"
    override fun getFragment(): BillsPaymentsIndicationsHistoryFragment = BillsPaymentsIndicationsHistoryFragment().apply {
        setPeriodType(1)
    }
}
