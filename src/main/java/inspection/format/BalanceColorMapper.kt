/*
 * Picks a color resource for an amount from a ValueFormat. The two ABS formats ignore the sign,
 * and the other listed formats color the amount by its sign.
 */
package inspection.format

import app.client.core.R
import app.format.ValueFormat

class BalanceColorMapper(
    private val amount: Float
) {

    fun colorFor(uiSrcFormat: ValueFormat) = when (uiSrcFormat) {
        ValueFormat.ABS_RED -> R.color.red
        ValueFormat.ABS_GREEN -> R.color.green
        // With an amount of 0f this branch gives red, while the WOZERO branch below gives green.
        ValueFormat.NEG_GREEN_POS_RED -> if (amount >= 0) R.color.red
        else R.color.green
        ValueFormat.NEG_GREEN_POS_RED_WOZERO -> if (amount > 0) R.color.red
        else R.color.green
        ValueFormat.NEG_RED_POS_GREEN -> if (amount < 0) R.color.red
        else R.color.green
        ValueFormat.NEG_RED_POS_GREEN_WOABS -> if (amount < 0) R.color.red
        else R.color.green
        else -> R.color.green
    }

}
