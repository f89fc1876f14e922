/*
 * Moxy view for an account's counter history. It covers counter info for a date range, bills,
 * payments, MES and MOE indications, MOE and TKO charges, loading and refreshing, an empty state,
 * the date start picker and tab selection.
 */
package bills.view

import app.charges.adapter.PaymentHistoryItem
import app.property.model.PropertyType
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

/**
 * AddToEndSingleStrategy keeps only the latest call of each method and replays those calls to a
 * view that attaches again. showLoading and hideLoading are separate commands, so both are kept
 * and replayed in the order they were last called.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IndicationsHistoryView : MvpView {
    fun showCounterInfo(viewType: Int, accountToAct: Account, dateStart: String, dateEnd: String)
    fun showBillsData(mesBillsData: List<MesBillsData>)
    fun showPaymentList(paymentItems: List<PaymentHistoryItem>)
    fun showIndications(indicationItems: List<@JvmWildcard MesIndicationItem>)
    fun showCounterType(counterType: PropertyType)
    fun showEmptyState()
    fun showMoeCharged(statsMoeChargedItems: List<StatsMoeChargedItem>)
    fun showMoeIndications(indicationItems: List<MoeIndicationsItem>)
    fun showPaymentHistory(paymentItems: List<PaymentHistoryItem>)
    fun showLoading()
    fun hideLoading()
    fun showDateStartPicker()
    fun showRefreshing()
    fun showHistoryTab(position: Int)
    fun showPaymentDetails(paymentItems: List<PaymentHistoryItem>)
    fun showTkoCharged(statsTkoChargedItems: List<StatsTkoChargedItem>)
}
