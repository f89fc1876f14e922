package inspection.format

import android.content.Context
import app.format.ValueFormat
import app.client.core.util.ValueFormatter

class BalanceTextMapper(
    private val accountBalance: Double
) {

    /**
     * Only NEG_RED_POS_GREEN_WOABS and unlisted formats use the WithoutAbs formatter. All other
     * formats produce the same text and differ only in colour.
     */
    fun formatFor(uiSrcFormat: ValueFormat, context: Context): String = when (uiSrcFormat) {
        ValueFormat.ABS_RED -> ValueFormatter.formatModuleDoubleMoneyPretty(
            accountBalance,
            context
        )
        ValueFormat.ABS_GREEN -> ValueFormatter.formatModuleDoubleMoneyPretty(
            accountBalance,
            context
        )
        ValueFormat.NEG_GREEN_POS_RED -> ValueFormatter.formatModuleDoubleMoneyPretty(
            accountBalance,
            context
        )
        ValueFormat.NEG_GREEN_POS_RED_WOZERO -> ValueFormatter.formatModuleDoubleMoneyPretty(
            accountBalance,
            context
        )
        ValueFormat.NEG_RED_POS_GREEN -> ValueFormatter.formatModuleDoubleMoneyPretty(
            accountBalance,
            context
        )
        ValueFormat.NEG_RED_POS_GREEN_WOABS -> ValueFormatter.formatModuleDoubleMoneyPrettyWithoutAbs(
            accountBalance,
            context
        )
        else -> ValueFormatter.formatModuleDoubleMoneyPrettyWithoutAbs(accountBalance, context)
    }

}
