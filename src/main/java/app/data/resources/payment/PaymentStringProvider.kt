/*
 * Supplies payment ErrorLabels from string resources. The first three labels are read through
 * context.getString and the last two through getStringResource, and each getter looks its text up
 * again on every read.
 */
package app.data.resources.payment

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.resources.ErrorLabels

class PaymentStringProvider(
    private val context: Context
): ErrorLabels {
    override val requiredLabel: String get() {
        return context.getString(R.string.payment_email_invalid)
    }

    override val invalidLabel: String get() {
        return context.getString(R.string.payment_value_error_msg)
    }

    override val emptyLabel: String get() {
        return context.getString(R.string.payment_phone_invalid)
    }

    override val tooLongLabel: String get() {
        return context.getStringResource(R.string.payment_error_too_long_label)
    }

    override val unknownLabel: String get() {
        return context.getStringResource(R.string.payment_error_unknown_label)
    }
}
