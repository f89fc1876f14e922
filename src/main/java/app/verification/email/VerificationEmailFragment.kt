/*
 * Screen that shows an email verification form and passes its clicks to
 * VerificationEmailViewModel. Its arguments, a verification type and an email, are set by
 * newInstance and handed to the view model as Koin parameters. Once the view is created, the
 * binding is attached and the view model's result state is observed. A successful result is shown
 * as a message and an error goes to showError.
 */
package app.verification.email

import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.GuidelineFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum

class VerificationEmailFragment : BaseFragment() {
    override val layoutRes: Int = LayoutIds.fragment_verification_email

    /**
     * Koin creates the view model lazily with these two parameters. If arguments is null, both are
     * passed as null. If arguments exists but lacks a key, the defaults -1 and "" are used.
     */
    private val viewModel: VerificationEmailViewModel by viewModel {
        parametersOf(
            arguments?.getInt(VERIFICATION_TYPE_KEY, -1),
            arguments?.getString(VERIFICATION_EMAIL_KEY, "")
        )
    }

    private var binding: GuidelineFormBinding? = null

    /**
     * Throws if used before onViewCreated has assigned binding.
     */
    private val getBinding: GuidelineFormBinding
        get() = binding
            ?: throw IllegalStateException("binding is not initialized")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the already inflated layoutRes view instead of inflating a new one.
        binding = GuidelineFormBinding.bind(requireView())

        observeState(
            viewModel.result,
            result = this::showEmail,
            progress = {},
            error = this::showError
        )

        getBinding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
        // Clicking the hint text starts confirmation.
        getBinding.hintText.setOnClickListener(this::onConfirmClick)
        getBinding.button.setOnClickListener(this::onChangeEmailClick)
        // Clicking the input text opens the same email edit screen as the button does.
        getBinding.inputText.setOnClickListener(this::onSecondaryClick)
    }

    private fun showEmail(data: Datum) {
        // A null nmResult is shown as an empty message.
        showMessage2(data.nmResult ?: "")
    }

    private fun onNavigationClick(view: View) {
        viewModel.onBackClick()
    }

    private fun onConfirmClick(view: View) {
        viewModel.confirm()
    }

    private fun onChangeEmailClick(view: View) {
        viewModel.onChangeEmail()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.onChangeEmail()
    }

    companion object {
        private const val VERIFICATION_TYPE_KEY = "verification-type"
        private const val VERIFICATION_EMAIL_KEY = "verification-email"

        /**
         * Only creation path that stores the type and email where the view model factory reads
         * them.
         */
        fun newInstance(verificationType: Int, email: String) =
            VerificationEmailFragment().apply {
                arguments = Bundle().apply {
                    putInt(VERIFICATION_TYPE_KEY, verificationType)
                    putString(VERIFICATION_EMAIL_KEY, email)
                }
            }
    }
}
