/*
 * Route to account-restore verification: requestCode is always set, while code starts empty and is
 * filled by the second constructor.
 */
package app.navigation.routes

import app.verification.email.VerificationFragment

/**
 * Восстановление аккаунта
 */
class RestoreCodeScreen(val requestCode: Int) : ScreenBase() {
    var code: String = ""
    private val screenKey = "RestoreCodeViewController"

    constructor(requestCode: Int, string: String) : this(requestCode) {
        code = string
    }

    /**
     * code is read at call time, so RestoreCodeScreen(5, "1234") yields newInstance(5, "1234").
     */
    override fun getFragment(): VerificationFragment = VerificationFragment.newInstance(requestCode, code)
}
