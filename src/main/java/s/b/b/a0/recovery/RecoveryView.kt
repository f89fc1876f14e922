/*
 * Commands for the password-recovery screen: loading, sending and password messages and errors,
 * the resend timer, option triggers and the button mode. Under AddToEndSingleStrategy each
 * command's last call is replayed when the view reattaches.
 */
package s.b.b.a0.recovery

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RecoveryView : MvpView {
    fun showSendingError()
    fun showPasswordMessage()
    fun showPasswordError()
    fun showSendingMessage(phone: String)
    fun showLoading()
    fun hideLoading()
    fun showApiError(nmResult: String)
    fun updateTimerAvailability(isAvailable: Boolean)
    fun updateTimer(timeFormatted: String)
    fun showOptionTriggers()
    fun hideOptionTriggers()
    fun setButtonLoginState()
    fun setButtonSendState()
}
