/*
 * Wires the login screen's views to AuthViewModel. Clicks call the view model's login and
 * navigation methods. Errors in loginState appear in a TextView or as the update dialog.
 * agreementEvent opens AgreementDialogFragment, whose acceptance comes back through
 * onAgreementAccepted. Both dialogs live in childFragmentManager under fixed tags, so they can be
 * found again.
 */
package app.agreement.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import app.core.ui.hide
import app.core.ui.setVisible
import app.core.ui.show
import app.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity

/**
 * Login by phone and password. The server's error message is shown under the fields and the
 * screen stays; a successful login leaves for the main screen.
 */
class AuthLoginFragment : BaseFragment(), AgreementDialogFragment.AgreementDialogListener {

    override val layoutRes: Int = R.layout.fragment_auth_login

    private val viewModel: AuthViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneInput = view.findViewById<EditText>(R.id.auth_login_phone)
        val passwordInput = view.findViewById<EditText>(R.id.auth_login_password)
        val errorText = view.findViewById<TextView>(R.id.auth_login_error)

        view.findViewById<View>(R.id.auth_login_button).setOnClickListener {
            // The previous error is hidden before every attempt, so only the latest outcome shows.
            // Phone and password are read at click time.
            errorText.hide()
            hideKeyboard(view)
            viewModel.login(phoneInput.text.toString(), passwordInput.text.toString())
        }
        view.findViewById<View>(R.id.auth_login_recovery).setOnClickListener { viewModel.openPasswordRecovery() }
        view.findViewById<View>(R.id.auth_login_one_time).apply {
            // Visibility is decided once, when the view is created, from a synchronous answer by
            // the view model.
            setVisible(viewModel.isOneTimePasswordEnabled())
            setOnClickListener { viewModel.openOneTimePassword() }
        }
        view.findViewById<View>(R.id.auth_login_registration).setOnClickListener { viewModel.openRegistration() }

        view.findViewById<View>(R.id.auth_login_sites).setOnClickListener { showOfficialSites() }

        // Only failures are handled here; on success the view model moves on through its router.
        observeState(viewModel.loginState, error = { showLoginError(errorText, it) })
        // Tied to viewLifecycleOwner, so the observer goes with the view. The dialog is shown only
        // when take() yields an agreement.
        viewModel.agreementEvent.observe(viewLifecycleOwner) { event ->
            event?.take()?.let { AgreementDialogFragment.newInstance(it).show(childFragmentManager, AGREEMENT_TAG) }
        }
    }

    override fun onAgreementAccepted() {
        (childFragmentManager.findFragmentByTag(AGREEMENT_TAG) as? AgreementDialogFragment)?.dismiss()
        viewModel.acceptAgreement()
    }

    /** Closed without accepting: the account stays shut and the login screen stays. */
    override fun onDialogDismissed() = Unit

    /** A picked site opens in the browser. */
    private fun showOfficialSites() {
        SitePickerDialog.newInstance(viewModel.officialSites()).apply {
            setOnSiteSelected { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
        }.show(childFragmentManager, SITES_TAG)
    }

    private fun showLoginError(errorText: TextView, error: Throwable) {
        // The server refuses this app version (as at the start, SplashScreenPresenter): the update dialog.
        if ((error as? ApiException)?.errorCode == UPDATE_REQUIRED) {
            (activity as? AuthorizationActivity)?.showUpdateDialog(error.message ?: getString(R.string.new_version_app))
            return
        }
        // The network check comes first, so a network error always shows network_error whatever
        // its message. Otherwise a null or blank message shows default_error. Any other message,
        // such as one saying the password is wrong, is shown as the server sent it.
        errorText.text = when {
            error.isNetworkError() -> getString(R.string.network_error)
            error.message.isNullOrBlank() -> getString(R.string.default_error)
            else -> error.message
        }
        errorText.show()
    }

    private companion object {
        const val UPDATE_REQUIRED = "302"
        const val AGREEMENT_TAG = "agreement"
        const val SITES_TAG = "sites"
    }
}
