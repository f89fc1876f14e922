/*
 * Route to the dialog that confirms sending meter readings; message and switch label are required,
 * while switchOn defaults to false and mode to 0.
 */
package app.navigation.routes

import app.ui.base.BaseFragment
import app.counter.correction3.CounterConfirmDialog

/**
 * Подтверждение отправки показаний.
 */
class ConfirmIndicationPassScreen(
    val message: String,
    val switchText: String,
    val switchOn: Boolean = false,
    val mode: Int = 0
) : ScreenBase() {

    private val screenKey = "ConfirmIndicationPassController"
    override fun getFragment(): BaseFragment = CounterConfirmDialog.newInstance(
        message,
        switchText,
        switchOn,
        mode
    )
}
