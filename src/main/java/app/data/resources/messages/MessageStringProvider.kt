/*
 * Maps each RegistrationResources error to a label_registration_error string resource read through
 * getStringResource on each call. The errors cover password confirmation, required fields, generic
 * failures and the user agreement.
 */
package app.data.resources.messages

import android.content.Context
import app.R
import app.core.ui.getStringResource
import app.profile.fillempty.RegistrationResources

class MessageStringProvider(
    private val context: Context
) : RegistrationResources {

    override fun errorPasswordMessage() = context.getStringResource(R.string.label_registration_error_password_confirm)

    override fun errorRequiredMessage(): String = context.getStringResource(R.string.label_registration_error_required)

    override fun errorGenericMessage(): String = context.getStringResource(R.string.label_registration_error_generic)

    override fun errorUserAgreementMessage(): String = context.getStringResource(R.string.label_registration_error_policy)
}
