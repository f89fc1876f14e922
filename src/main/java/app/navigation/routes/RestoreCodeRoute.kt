/*
 * Opens the code verification screen for restoring access, given a restore id and optional text.
 */
package app.navigation.routes

import app.verification.email.VerificationFragment

/**
 * Восстановление по коду
 */
class RestoreCodeRoute(
    private val restoreId: Int,
    private val text: String = ""
) : ScreenBase() {

    val screenName = "RestoreCodeViewController"

    /**
     * When no text is supplied, the empty default is passed on together with restoreId.
     */
    override fun getFragment(): VerificationFragment {
        return VerificationFragment.newInstance(restoreId, text)
    }
}
