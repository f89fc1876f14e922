/*
 * Holds everything the payment screen shows, built in one zip. promoEvents always comes from the
 * mapper, even when promo actions are unsupported.
 */
package payment.screen

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.PromoEventUi

data class PaymentUiElements(
    val elements: List<Element>,
    val account: Account,
    val balance: PaymentBalance,
    val address: PaymentAddress,
    val promoEvents: List<PromoEventUi>
)
