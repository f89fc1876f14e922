package app.data.resources

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.resources.ErrorMessages

/**
 * Each message is read from resources on every call, so it follows the current locale.
 */
class ActionStringProvider(
    private val context: Context
) : ErrorMessages {
    override fun getRequiredMessage(): String {
        return context.getStringResource(R.string.error_required_message)
    }
    override fun getInvalidMessage(): String {
        return context.getStringResource(R.string.error_invalid_message)
    }
    override fun getEmptyMessage(): String {
        return context.getStringResource(R.string.error_empty_message)
    }
    override fun getTooLongMessage(): String {
        return context.getStringResource(R.string.error_too_long_message)
    }
    override fun getUnknownMessage(): String {
        return context.getStringResource(R.string.error_unknown_message)
    }
}
