/*
 * Shows the form for linking a contract by e-mail, INN and contract number. The view is bound in
 * onViewReady and released in onDestroyView. A click sends the three input texts to
 * ContractEmailViewModel.submitContract. The view model answers with single-use field-error
 * values, which set errors on the matching input layouts, and with contractAddedEvent, which opens
 * a confirmation dialog. Editing a field clears its error, and the two icons only show hint
 * dialogs.
 */
package app.contract.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.R
import app.navigation.PincodeCallback
import app.ui.base.BaseFragment
import app.ui.binding.InputFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Добавление договора по e-mail, ИНН и номеру договора
 */
class ContractEmailFragment : BaseFragment() {

    private val viewModel: ContractEmailViewModel by viewModel()

    /**
     * Non-null only between onViewReady and onDestroyView; outside that window, requireBinding
     * throws IllegalArgumentException.
     */
    private var binding: InputFormBinding? = null
    private fun requireBinding(): InputFormBinding = requireNotNull(binding)

    override val layoutRes = R.layout.fragment_contract_email

    override fun onViewReady() {
        super.onViewReady()
        binding = InputFormBinding.bind(requireView())
    }

    /**
     * Dropping the binding here stops the fragment from holding views after its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupListeners calls requireBinding, so onViewReady must have run before this point, or
        // it throws.
        setupListeners()
        observeDialog()
        observeFieldErrors()
    }

    private fun observeFieldErrors() {
        // descriptionLayout shows both e-mail errors, tagLayout the INN error and titleLayout the
        // number error. Each observer acts only when take() returns a value.
        viewModel.emailEmptyLive.observe(viewLifecycleOwner) { event ->
            if (event?.take() != null) {
                requireBinding().descriptionLayout.isErrorEnabled = true
                requireBinding().descriptionLayout.error = getString(R.string.error_empty_field)
            }
        }
        viewModel.emailInvalidLive.observe(viewLifecycleOwner) { event ->
            if (event?.take() != null) {
                requireBinding().descriptionLayout.isErrorEnabled = true
                requireBinding().descriptionLayout.error = getString(R.string.error_invalid_email)
            }
        }
        viewModel.innEmptyLive.observe(viewLifecycleOwner) { event ->
            if (event?.take() != null) {
                requireBinding().tagLayout.isErrorEnabled = true
                requireBinding().tagLayout.error = getString(R.string.error_empty_field)
            }
        }
        viewModel.numberEmptyLive.observe(viewLifecycleOwner) { event ->
            if (event?.take() != null) {
                requireBinding().titleLayout.isErrorEnabled = true
                requireBinding().titleLayout.error = getString(R.string.error_empty_field)
            }
        }
    }

    private fun observeDialog() {
        // The OK action does nothing itself. Dismissing the dialog runs doOnDismiss, which
        // dismisses the activity when it implements PincodeCallback and then leaves the screen.
        viewModel.contractAddedEvent.observe({
            showMessage(
                    title = getString(R.string.dialog_title),
                    message = getString(R.string.contract_added_message),
                    positiveAction = Pair(getString(R.string.ok), { }),
                    doOnDismiss = {
                        (requireActivity() as? PincodeCallback)?.dismiss()
                        viewModel.navigateBack()
                    }
            )
        })
    }

    private fun setupListeners() {
        requireBinding().toolbar.setNavigationOnClickListener { viewModel.navigateBack() }

        // This button submits the form: the raw text of the three inputs goes to submitContract,
        // which validates before any request is made.
        requireBinding().cancelButton.setOnClickListener {
            viewModel.submitContract(
                    requireBinding().descriptionInput.text.toString(),
                    requireBinding().tagInput.text.toString(),
                    requireBinding().titleInput.text.toString()
            )
        }

        // Any edit hides this field's error; otherwise errors are only set again by the next
        // validation.
        requireBinding().descriptionInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireBinding().descriptionLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        requireBinding().tagInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireBinding().tagLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        requireBinding().titleInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireBinding().titleLayout.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Both icons only show an informational dialog whose OK action is empty.
        requireBinding().removeIcon.setOnClickListener {
            showMessage(
                    title = getString(R.string.dialog_title),
                    message = getString(R.string.remove_icon_hint),
                    positiveAction = Pair(getString(R.string.ok), { })
            )
        }

        requireBinding().addImageIcon.setOnClickListener {
            showMessage(
                    title = getString(R.string.dialog_title),
                    message = getString(R.string.add_image_icon_hint),
                    positiveAction = Pair(getString(R.string.ok), { })
            )
        }
    }

    companion object {

        /**
         * Builds the fragment without arguments.
         */
        fun create() =
                ContractEmailFragment()
    }
}
