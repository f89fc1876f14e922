/*
 * Renders a possibly null Account as a display string.
 */
package app.validation

import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface AccountFormatter {
    fun formatAccount(account: Account?): String
}
