/*
 * Shows the registration form as one list of attributes and elements, sends user edits back to
 * RegistrationViewModel and reacts to its state. The fragment observes the forms state to fill the
 * adapter, the registration state for progress and errors, and emailMessage to show an info
 * dialog. Adapter callbacks arrive through ChangeListener and are mapped by item position back to
 * an attribute or element. Some of them publish the forms data again, which runs applyFormsData
 * again. The binding exists only between onViewCreated and onDestroyView.
 */
package registration.form

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.account.validation.FormField
import app.form.adapter.FormFieldAdapter
import app.form.callback.ChangeListener
import app.ui.base.BaseFragment
import app.ui.screens.registration.FormDatePickerDialog as DatePickerDialog2
import app.ui.binding.RecyclerBarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class RegistrationFormFragment : BaseFragment(), ChangeListener {

    companion object FormFragmentFactory {
        fun createFragment(): RegistrationFormFragment {
            return RegistrationFormFragment()
        }
    }

    private val viewModel: RegistrationViewModel by viewModel()
    private val adapter = FormFieldAdapter()

    /**
     * Null outside the view's lifetime, so every use goes through safe calls.
     */
    private var binding: RecyclerBarBinding? = null

    override val layoutRes: Int = R.layout.fragment_recycler_bar

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RecyclerBarBinding.bind(view).apply {
            toolbar?.setNavigationOnClickListener { viewModel.navigateBack() }
            actionButton?.setOnClickListener { viewModel.register() }
            itemList?.isNestedScrollingEnabled = false
            itemList?.layoutManager = LinearLayoutManager(context)
            itemList?.adapter = adapter
            adapter.setFieldCallback(this@RegistrationFormFragment)
        }

        viewModel.formsState.run {
            // The forms load and the registration request both drive the same progress indicator.
            loading.observe(viewLifecycleOwner) { loading -> loading?.let { showProgress(it) } }
            error.observe(viewLifecycleOwner) { error -> error?.let { showError(it) } }
            data.observe(viewLifecycleOwner) {
                it?.let {
                    applyFormsData(
                        attributes = it.attrs,
                        elements = it.elements
                    )
                }
            }
        }

        viewModel.registrationState.run {
            loading.observe(viewLifecycleOwner) { loading -> loading?.let { showProgress(it) } }
            error.observe(viewLifecycleOwner) { error -> error?.let { handleRegistrationError(it) } }
        }

        viewModel.emailMessage.observe(viewLifecycleOwner) {
            // An email registration result arrives here, and confirming the dialog continues
            // through openCodeVerification.
            it?.let { message -> showDialog(message) }
        }
    }

    override fun onToggled(clickableViewType: Int, itemPosition: Int, isChecked: Boolean) {
        // The toggle state is stored as the text true or false on the element at that position,
        // and a position with no element is ignored.
        adapter.getElement(itemPosition)
            ?.let {
                viewModel.setElementValue(
                    element = it,
                    value = isChecked.toString()
                )
            }
    }

    override fun onTextChanged(itemPosition: Int, value: String?) {
        adapter.getAttribute(itemPosition)?.run {
            // A null value is stored as an empty string.
            viewModel.setAttributeValue(
                attribute = this,
                value = value ?: ""
            )
            // Date fields also go through updateAttribute, which publishes the forms data again
            // and so rebuilds the list; a null value skips this step.
            if (nmDomain == "DATE_DOMAIN") {
                value?.let {
                    viewModel.updateAttribute(
                        attribute = this,
                        value = value
                    )
                }
            }

        }
    }

    override fun onValueChanged(clickableViewType: Int, itemPosition: Int, value: Any?) {
        when (clickableViewType) {
            // the attribute's value is picked as a date
            1 -> openDatePicker(adapter.getAttribute(itemPosition)!!)
            // the element carries its text in the first content entry
            5 -> (value as Element).run {
                // Only the first content entry is shown; an element with no content shows an empty
                // dialog body, as does an empty content list.
                showUserAgreement(nmElement ?: "", content?.firstOrNull()?.vlContent ?: "")
            }
            // the element takes the new value as text
            6 -> adapter.getElement(itemPosition)?.let {
                viewModel.setElementValue(
                    element = it,
                    value = value.toString()
                )
            }
        }
    }

    private fun applyFormsData(attributes: List<Attribute>, elements: List<Element>) {
        adapter.setAttributes(attributes)
        adapter.setElements(elements)

        // Swapping in the same adapter with true drops the current views, so every row is bound
        // again from the new data.
        binding?.itemList?.swapAdapter(adapter, true)
    }

    private fun handleRegistrationError(error: Throwable) {

        when (error) {

            is DataValidationException -> {

                // For the two form validation types, the adapter's existing error marks are
                // cleared first; every other error is only shown.
                when (error.type) {

                    FormField.REGISTRATION_FORMS_REQUIRED,
                    FormField.REGISTRATION_FORMS_VALID -> {

                        adapter.clearErrors()

                        showError(error)

                    }

                    else -> showError(error)

                }

            }

            else -> showError(error)

        }

    }

    private fun openDatePicker(field: Attribute) {
        DatePickerDialog2().apply {
            // The range bounds come from the date restrictions the view model read when it was
            // created.
            setRange(viewModel.currentStep, viewModel.initialStep)

            // An existing value preselects the date, and the chosen date is written back through
            // updateAttribute so the list shows it.
            field.value?.let { setValue(it) }

            setOnDateSet { _, date -> viewModel.updateAttribute(field, date) }

        }.show(childFragmentManager, "DATE_PICKER")
    }

    private fun showDialog(message: String) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.title_info)
            setMessage(message)
            // OK sets the auth screen as the new root screen.
            setPositiveButton(R.string.button_ok) { _, _ -> viewModel.openCodeVerification() }
        }.show()
    }

    private fun showUserAgreement(userAgreementHeader: String, userAgreementBody: String) {
        AlertDialog.Builder(requireContext()).apply {
            // The body text is the dialog's only content, and OK just closes it.
            setMessage(userAgreementBody)
            setPositiveButton(R.string.button_ok) { _, _ -> }
        }.show()
    }
}
