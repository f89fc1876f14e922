/*
 * Pairs the service list with a single-use service that should receive focus.
 */
package app.ui.catalog.focus

import app.core.util.SingleUseValue
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

data class Services20Ui(val services: List<Service20>, val serviceToFocusOn: SingleUseValue<Service20?>)
