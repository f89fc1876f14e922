/*
 * Shows a form for filling in missing profile attributes and elements, which the view model loads
 * for the mode passed in the fragment arguments. The view model's LiveData drive the screen:
 * loaded attributes and elements go into FormFieldAdapter, and the user's edits come back through
 * the ChangeListener callbacks and are written to the view model. The action button submits the
 * form. Some validation errors reset the fields, a confirmation event opens a dialog that
 * navigates home, and a true value from the view model's loading hides the form. Observers are
 * bound to the view lifecycle, and the binding is cleared when the view is destroyed.
 */
package app.fillempty.form

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.core.ui.ViewUtils
import app.ui.binding.ListContentBinding
import app.account.validation.FormField
import app.form.callback.ChangeListener
import app.ui.base.BaseFragment
import app.ui.screens.registration.FormDatePickerDialog
import app.form.adapter.FormFieldAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class FillEmptyFormFragment : BaseFragment(), ChangeListener {
    /**
     * The mode is read under the same "arg mode" key that create stores it under, so the fragment
     * should be built through create.
     */
    private val viewModel: FillEmptyFieldsViewModel by viewModel { parametersOf(arguments?.getSerializable("arg mode")) }

    /**
     * Only set between onViewCreated and onDestroyView, which is why every access goes through a
     * safe call.
     */
    private var binding: ListContentBinding? = null

    private val adapter: FormFieldAdapter = FormFieldAdapter()

    private val layoutId: Int = R.layout.fragment_fill_empty_fields

    /**
     * Splits the loaded elements into the subtitle text and the fields. If there is no subtitle
     * element, or its content list is empty, the subtitle text is set to null.
     */
    private fun applyElements(attributes: List<Attribute>, elements: List<Element>) {
        var subtitle: String? = null
        // The element with kd 237 holds the subtitle shown above the form, not a form field
        val subtitleElement = elements.firstOrNull({ element -> element.kdElement == 237 })

        val value = subtitleElement?.content

        if (value != null) {
            subtitle = value.firstOrNull()?.vlContent
        }

        this.binding?.subtitleText?.setText(subtitle)
        // Removes the subtitle element so it isn't rendered as a field. When none was found the
        // list stays unchanged.
        val fields = elements.minus(listOfNotNull(subtitleElement))

        this.adapter.setAttributes(attributes)
        this.adapter.setElements(fields)

        // Re-attaches the same adapter with removeAndRecycleExistingViews set to true, so rows
        // already on screen are rebuilt from the new attributes and elements.
        this.binding?.itemList?.swapAdapter(this.adapter, true)
    }

    /**
     * Only the two fill-empty validation types clear the adapter's fields before the error is
     * shown. Every other error, validation or not, is just shown.
     */
    private fun handleError(error: Throwable) {
        if (error is DataValidationException) {
            when (error.type) {
                FormField.FILL_EMPTY_PROFILE_ATTRS_REQUIRED, FormField.FILL_EMPTY_PROFILE_ATTRS_VALID -> {
                    this.adapter.resetFields()
                    showError(error)
                }

                else -> showError(error)
            }
        } else {
            showError(error)
        }
    }

    /**
     * Used once the view model reports true on loading: the list, divider and button go away and
     * only the title stays visible.
     */
    private fun showAllFieldsFilled() {
        this.binding?.let { tmp ->
            ViewUtils.hide(tmp.itemList)
            ViewUtils.hide(tmp.divider)
            ViewUtils.hide(tmp.actionButton)
            ViewUtils.show(tmp.titleText)
        }
    }

    private fun showDatePicker(attribute: Attribute) {
        val dialog = FormDatePickerDialog()
        // Passes the view model's max value first and its min value second. The picker starts at
        // the attribute's current value when it has one.
        dialog.setRange(this.viewModel.maxValue, this.viewModel.minValue)
        attribute.value?.let {
            dialog.setValue(it)
        }
        dialog.setOnDateSet { _, date ->
            this.viewModel.updateAttribute(attribute, date)
        }
        dialog.show(getChildFragmentManager(), "MyDatePicker")
    }

    /**
     * The button's action does nothing itself. Navigation to home runs on dismiss, so any way of
     * closing the dialog leads home.
     */
    private fun showConfirmation() {
        showMessage(
            title = getString(R.string.fill_empty_dialog_success_title),
            message = getString(R.string.fill_empty_dialog_success_message),
            positiveAction = getString(R.string.fill_empty_dialog_success_action) to {},
            doOnDismiss = { this.viewModel.navigateToHome() }
        )
    }

    /**
     * Only the body text is shown. The header argument is not passed to showMessage.
     */
    private fun showUserAgreement(userAgreementHeader: String, userAgreementBody: String) {
        showMessage(
            message = userAgreementBody,
            positiveAction = getString(R.string.fill_empty_dialog_success_action) to {}
        )
    }

    override val layoutRes: Int get() = layoutId

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Runs every time the fragment stops, including when the app is sent to the background.
     */
    override fun onStop() {
        super.onStop()
        this.viewModel.maybeLogout()
    }

    /**
     * The boolean is stored as the string "true" or "false". Positions with no element in the
     * adapter are ignored.
     */
    override fun onToggled(type: Int, position: Int, value: Boolean) {
        val element = this.adapter.getElement(position)
        element?.also {
            this.viewModel.setElementValue(it, value.toString())
        }
    }

    override fun onTextChanged(position: Int, value: String?) {
        val attribute = this.adapter.getAttribute(position)
        attribute?.also {
            // A cleared field is stored as an empty string. Attributes in DATE_DOMAIN are also
            // passed to updateAttribute when the text is not null.
            this.viewModel.setAttributeValue(it, value ?: "")

            if (it.nmDomain == "DATE_DOMAIN" && value != null) {
                this.viewModel.updateAttribute(it, value)
            }
        }
    }

    /**
     * The type code picks the action. For 1 there must be an attribute at the position, or !!
     * throws. For 5 the value must be an Element, or the cast throws. For 6 the value's text is
     * stored on the element. Any other type is ignored.
     */
    override fun onValueChanged(type: Int, position: Int, value: Any?) {
        when (type) {
            1 -> {
                val attribute = this.adapter.getAttribute(position)!!
                showDatePicker(attribute)
            }

            5 -> {
                val element = value as Element
                showUserAgreement(element.nmElement ?: "", element.content?.firstOrNull()?.vlContent ?: "")
            }

            6 -> {
                this.adapter.getElement(position)?.also {
                    this.viewModel.setElementValue(it, value.toString())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val it = ListContentBinding.bind(view)
        this.binding = it
        // Leaving through the toolbar goes through navigateAfterFill rather than a plain back
        // press.
        it.toolbar.setNavigationOnClickListener { this.viewModel.navigateAfterFill() }

        this.binding?.actionButton?.setOnClickListener { this.viewModel.submitFillEmptyFields() }

        this.binding?.itemList?.setNestedScrollingEnabled(false)
        this.binding?.itemList?.setLayoutManager(LinearLayoutManager(getContext()))
        this.binding?.itemList?.setAdapter(this.adapter)
        // Makes this fragment the ChangeListener, so toggles, text edits and value changes in the
        // rows reach the callbacks above.
        this.adapter.setFieldCallback(this)

        val emptyFieldsState = this.viewModel.getEmptyFieldsState()
        emptyFieldsState.loading.observe(getViewLifecycleOwner()) { isLoading ->
            isLoading?.let {
                showProgress(it)
            }
        }
        // Errors from loading the empty fields are shown directly. Errors from submitting go
        // through handleError below, which may reset the fields first.
        emptyFieldsState.error.observe(getViewLifecycleOwner()) { error ->
            error?.let {
                showError(it)
            }
        }
        emptyFieldsState.data.observe(getViewLifecycleOwner()) { uiForms ->
            uiForms?.let {
                applyElements(it.attrs, it.elements)
            }
        }

        val resultState = this.viewModel.getResultState()

        resultState.loading.observe(getViewLifecycleOwner()) { isLoading ->
            isLoading?.let {
                showProgress(it)
            }
        }
        resultState.error.observe(getViewLifecycleOwner()) { error ->
            error?.let {
                handleError(it)
            }
        }

        this.viewModel.confirmEvent.observe(getViewLifecycleOwner()) { t ->
            t?.let {
                showConfirmation()
            }
        }

        // The emitted value is treated as a success flag. Only true changes the screen, and false
        // leaves the form as it is.
        this.viewModel.loading.observe(getViewLifecycleOwner()) { success ->
            success?.let {
                if (it) {
                    showAllFieldsFilled()
                }
            }
        }
    }

    companion object {
        /**
         * The only place the mode is put into the arguments that the view model factory reads.
         */
        fun create(mode: FillEmptyFieldsMode): FillEmptyFormFragment {
            val fragment = FillEmptyFormFragment()
            fragment.setArguments(Bundle().apply {
                putSerializable("arg mode", mode)
            })
            return fragment
        }
    }
}
