/*
 * Logs any throwable passed to it through the app Logger.
 */
package app.verification.email

import app.di.Logger

internal object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.error(throwable)
    }
}
