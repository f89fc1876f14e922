/*
 * Connects an existing account on a screen that receives a login string at creation and passes it
 * to LorlavanExistingAccountViewModel as a Koin parameter. The view model's masked login becomes
 * the HTML title, and the save button sends the typed name to connectExistingAccount. A
 * congratulation event opens a dialog, and closing it starts checkLorlavanDiff.
 */
package app.auth.lorlavan.screen

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.R
import app.lorlavan.dialog.MessageDialogFragment
import app.core.ui.formatString
import app.core.ui.fromHtml
import app.ui.binding.InputFormBinding2 as LorlavanLoginBinding
import app.ui.base.BaseFragment
import app.lorlavan.viewmodel.LorlavanExistingAccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LorlavanLoginFragment : BaseFragment() {

    private var binding: LorlavanLoginBinding? = null
    @LayoutRes override val layoutRes = R.layout.fragment_lorlavan_login
    /**
     * Resolved lazily. requireArguments throws if the fragment was built without arguments, so
     * newInstance must be used. A missing key yields a null login.
     */
    private val viewModel: LorlavanExistingAccountViewModel by viewModel {
        parametersOf(requireArguments().getString("arg_lkk_login"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LorlavanLoginBinding.bind(view)
        binding?.toolbar?.setNavigationOnClickListener { viewModel.goBack() }
        binding?.hintText?.setOnClickListener { viewModel.openNextScreen() }
        binding?.saveButton?.setOnClickListener {
            viewModel.connectExistingAccount(binding?.nameInput?.text ?: "")
        }

        viewModel.maskedLogin.observe(viewLifecycleOwner) { login ->
            if (login != null) {
                // The masked login fills both placeholders of the email_link string. The result is
                // then parsed as HTML.
                val title = requireContext().formatString(R.string.email_link, login, login)
                binding?.titleText?.text = title.fromHtml()
            }
        }
        viewModel.congratulationEvent.observe(viewLifecycleOwner) {
            // A null take() result ends the callback, so the dialog opens only for an event that
            // still has content.
            it?.take() ?: return@observe
            showCongratulationDialog()
        }
        observeState(viewModel.connectErrorEvent)
        observeState(viewModel.lorlavanCheckErrorEvent)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showCongratulationDialog() {
        MessageDialogFragment
                .newInstance(R.string.congratulations_title)
                .apply {
                    setOnDismissAction { viewModel.checkLorlavanDiff() }
                    show(this@LorlavanLoginFragment.childFragmentManager, "LorlavanCongratulationDialogFragment")
                }
    }


    companion object {

        /**
         * Stores the login under the same key that the view model factory reads.
         */
        fun newInstance(lkkLogin: String): LorlavanLoginFragment =
                LorlavanLoginFragment().apply {
                    arguments = Bundle().apply { putString("arg_lkk_login", lkkLogin) }
                }
    }
}
