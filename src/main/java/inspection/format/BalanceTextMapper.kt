/*
 * Turns an account balance into display text for a ValueFormat using FormatUtils. The first five
 * listed formats all call formatAbsAmountWithCurrency, while NEG_RED_POS_GREEN_WOABS and any other
 * format call formatAmountWithUnit.
 */
package inspection.format

import android.content.Context
import app.format.ValueFormat
import app.core.util.FormatUtils

class BalanceTextMapper(
    private val accountBalance: Double
) {

    /**
     * The context is only passed through to FormatUtils. The branch choice depends on uiSrcFormat
     * alone and never on the sign of the balance.
     */
    fun formatFor(uiSrcFormat: ValueFormat, context: Context): String = when (uiSrcFormat) {
        ValueFormat.ABS_RED -> FormatUtils.formatAbsAmountWithCurrency(
            accountBalance,
            context
        )
        ValueFormat.ABS_GREEN -> FormatUtils.formatAbsAmountWithCurrency(
            accountBalance,
            context
        )
        ValueFormat.NEG_GREEN_POS_RED -> FormatUtils.formatAbsAmountWithCurrency(
            accountBalance,
            context
        )
        ValueFormat.NEG_GREEN_POS_RED_WOZERO -> FormatUtils.formatAbsAmountWithCurrency(
            accountBalance,
            context
        )
        ValueFormat.NEG_RED_POS_GREEN -> FormatUtils.formatAbsAmountWithCurrency(
            accountBalance,
            context
        )
        ValueFormat.NEG_RED_POS_GREEN_WOABS -> FormatUtils.formatAmountWithUnit(
            accountBalance,
            context
        )
        else -> FormatUtils.formatAmountWithUnit(accountBalance, context)
    }

}
