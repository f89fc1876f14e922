package app.data.resources.messages

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.profile.fillempty.RegistrationResources

class MessageStringProvider(
    private val context: Context
) : RegistrationResources {

    /**
     * Each message is resolved on every read, not cached.
     */
    override val errorPasswordMessage get() = context.getStringResource(R.string.label_registration_error_password_confirm)

    override val errorRequiredMessage: String
        get() = context.getStringResource(R.string.label_registration_error_required)

    override val errorGenericMessage: String
        get() = context.getStringResource(R.string.label_registration_error_generic)

    override val errorUserAgreementMessage: String
        get() = context.getStringResource(R.string.label_registration_error_policy)
}
