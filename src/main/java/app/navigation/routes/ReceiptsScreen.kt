/*
 * Singleton route to receipts: the same history fragment as PaymentsScreen, but configured with
 * setPeriodType(0) before it is returned.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.bill_payments_indications_history.BillsPaymentsIndicationsHistoryFragment

object ReceiptsScreen : ScreenBase() {

    private val screenKey = "RecieptsViewController"
    override fun getFragment(): BillsPaymentsIndicationsHistoryFragment = BillsPaymentsIndicationsHistoryFragment().apply {
        setPeriodType(0)
    }
}
