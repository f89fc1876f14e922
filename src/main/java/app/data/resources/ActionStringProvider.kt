/*
 * Supplies the error texts of ErrorMessages from Android string resources through
 * getStringResource. Each property is a getter, so the string is looked up from context on every
 * read rather than cached at construction.
 */
package app.data.resources

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.resources.ErrorMessages

class ActionStringProvider(
    private val context: Context
) : ErrorMessages {
    override val requiredMessage: String get() {
        return context.getStringResource(R.string.error_required_message)
    }
    override val invalidMessage: String get() {
        return context.getStringResource(R.string.error_invalid_message)
    }
    override val emptyMessage: String get() {
        return context.getStringResource(R.string.error_empty_message)
    }
    override val tooLongMessage: String get() {
        return context.getStringResource(R.string.error_too_long_message)
    }
    override val unknownMessage: String get() {
        return context.getStringResource(R.string.error_unknown_message)
    }
}
