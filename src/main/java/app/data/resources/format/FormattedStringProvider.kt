/*
 * Supplies verification strings, using getFormattedStringResource to insert a number into a format
 * resource.
 */
package app.data.resources.format

import android.content.Context
import app.R
import app.core.ui.getFormattedStringResource
import app.core.ui.getStringResource
import app.verification.VerificationResources

class FormattedStringProvider(
    private val context: Context
) : VerificationResources {
    override fun getVerificationHint(): String = context.getStringResource(R.string.verification_hint)

    override fun formatVerificationTimeSpend(time: Long): String {
        return context.getFormattedStringResource(R.string.verification_time_spend_format, time)
    }

    /**
     * The invalid code message comes from seek_code_error_invalid, with code inserted as its
     * format argument.
     */
    override fun getInvalidCodeMessage(code: Int): String {
        return context.getFormattedStringResource(R.string.seek_code_error_invalid, code)
    }
}
