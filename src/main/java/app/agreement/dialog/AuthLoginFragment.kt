package app.agreement.dialog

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

/**
 * Login by phone and password. The server's error message is shown under the fields and the
 * screen stays; a successful login leaves for the main screen.
 */
class AuthLoginFragment : BaseFragment() {

    override val layoutRes: Int = R.layout.fragment_auth_login

    private val viewModel: AuthViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneInput = view.findViewById<EditText>(R.id.auth_login_phone)
        val passwordInput = view.findViewById<EditText>(R.id.auth_login_password)
        val errorText = view.findViewById<TextView>(R.id.auth_login_error)

        view.findViewById<View>(R.id.auth_login_button).setOnClickListener {
            errorText.hide()
            hideKeyboard(view)
            viewModel.login(phoneInput.text.toString(), passwordInput.text.toString())
        }
        view.findViewById<View>(R.id.auth_login_recovery).setOnClickListener { viewModel.openPasswordRecovery() }
        view.findViewById<View>(R.id.auth_login_one_time).apply {
            setVisible(viewModel.isOneTimePasswordEnabled())
            setOnClickListener { viewModel.openOneTimePassword() }
        }
        view.findViewById<View>(R.id.auth_login_registration).setOnClickListener { viewModel.openRegistration() }

        observeState(viewModel.loginState, error = { showLoginError(errorText, it) })
    }

    private fun showLoginError(errorText: TextView, error: Throwable) {
        errorText.text = when {
            error.isNetworkError() -> getString(R.string.network_error)
            error.message.isNullOrBlank() -> getString(R.string.default_error)
            else -> error.message
        }
        errorText.show()
    }
}
