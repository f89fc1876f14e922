/*
 * Provides RegistrationTexts from string resources. The title is the login error message and the
 * subtitle is the password error message, and each is read anew on every call.
 */
package app.data.resources.auth

import android.content.Context
import app.R
import app.profile.fillempty.RegistrationTexts

class AuthStringProvider(
    private val context: Context
) : RegistrationTexts {

    override fun getTitle(): String {
        return context.getString(R.string.auth_in_login_error_msg)
    }

    override fun getSubtitle(): String {
        return context.getString(R.string.auth_in_password_error_msg)
    }
}
