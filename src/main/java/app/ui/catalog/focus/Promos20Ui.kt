/*
 * Pairs the promo list with a single-use promo that should receive focus.
 */
package app.ui.catalog.focus

import app.core.util.SingleUseValue
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20

data class Promos20Ui(val promos: List<CrmServicePromo20>, val promoToFocusOn: SingleUseValue<CrmServicePromo20?>) {
    /**
     * Checks only the list, so a pending focus value does not count.
     */
    val isEmpty: Boolean get() = promos.isEmpty()
}
