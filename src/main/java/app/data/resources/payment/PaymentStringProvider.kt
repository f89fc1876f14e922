package app.data.resources.payment

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.resources.ErrorLabels

class PaymentStringProvider(
    private val context: Context
): ErrorLabels {
    /**
     * The required, invalid and empty labels come from the payment email, value and phone error
     * strings.
     */
    override fun getRequiredLabel(): String {
        return context.getString(R.string.payment_email_invalid)
    }

    override fun getInvalidLabel(): String {
        return context.getString(R.string.payment_value_error_msg)
    }

    override fun getEmptyLabel(): String {
        return context.getString(R.string.payment_phone_invalid)
    }

    override fun getTooLongLabel(): String {
        return context.getStringResource(R.string.payment_error_too_long_label)
    }

    override fun getUnknownLabel(): String {
        return context.getStringResource(R.string.payment_error_unknown_label)
    }
}
