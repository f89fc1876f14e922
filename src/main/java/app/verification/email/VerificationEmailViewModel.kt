/*
 * Handles the actions of the email verification screen. confirm starts a reset request for
 * emailTemp through the interactor and pushes its outcome into result, which the fragment
 * observes. The other actions go to the router: back hides loading, and a change request opens the
 * profile contact edit screen for the email attribute.
 */
package app.verification.email

import app.account.view.AccountView
import app.navigation.routes.ProfileContactEditScreen
import profile.contacts.dialog.AttributeType
import app.ui.base.BaseViewModel2
import app.ui.base.LoadableState
import app.ui.base.subscribeTo
import app.verification.EmailVerificationContract
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

class VerificationEmailViewModel(
    private val verificationType: Int,
    private val emailTemp: String,
    private val verificationEmailInteractor: EmailVerificationContract,
    private val router: AccountView

) : BaseViewModel2() {

    val result = LoadableState<Datum>()

    fun onBackClick() {
        // Back only hides the loading indicator through the router.
        router.hideLoading()
    }

    fun onChangeEmail() {
        router.navigateTo(ProfileContactEditScreen(AttributeType.EMAIL))
    }

    fun confirm() {
        // Only type 1 is supported. Any other value, including the fragment's default -1, throws
        // NotImplementedError on the main thread when the user clicks.
        when (verificationType) {
            1 -> {
                // The subscription is registered with addDisposable, and its states are delivered
                // into result.
                addDisposable(
                    verificationEmailInteractor
                        .resetEmail(emailTemp)
                        .subscribeTo(result)
                )
            }
            else -> {
                throw NotImplementedError("Not implemented verification type")
            }
        }
    }
}
