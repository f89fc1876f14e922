/*
 * Route to email confirmation; the numeric code and the email address both go to
 * VerificationEmailFragment when the screen is built.
 */
package app.navigation.routes

import app.verification.email.VerificationEmailFragment

/**
 * Подтверждение email.
 * Код из email
 */
class EmailVerificationScreen(val code: Int, val email: String) : ScreenBase() {
    private val screenKey = "EmailVerificationViewController"
    override fun getFragment(): VerificationEmailFragment = VerificationEmailFragment.newInstance(code, email)
}
