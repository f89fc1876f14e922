/*
 * Drives the screen for adding an account: it binds a form list and a submit button, passes edits
 * from the list adapter to AccountAdditionViewModel, and renders that view model's loading, error
 * and data streams. Observers registered in onViewCreated receive form attributes and elements,
 * and showFormContent pushes them into MixedFormAdapter. Text edits, toggles and clicks come back
 * through the ChangeListener callbacks. The submit button calls addAccount2, and the result
 * arrives on addAccountLive, where a service that needs confirmation is opened and any other
 * result leads to addAccount being called again. The binding is set in onViewCreated and released
 * in onDestroyView, so it is null outside that window.
 */
package app.account.addition

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.core.ui.show
import app.account.validation.AccountNumberError
import app.account.validation.FormField
import app.form.callback.ChangeListener
import app.navigation.PincodeCallback
import s.b.b.v.h.accounts.AddAccountPresenter
import s.b.b.v.h.accounts.LoadingErrorFragment
import app.ui.binding.ButtonListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException
import ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions.AccountAdditionalException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class AccountAdditionFragment : LoadingErrorFragment(), ChangeListener {

    /**
     * Nullable because it exists only between onViewCreated and onDestroyView; every access uses
     * safe calls, so calls outside that window do nothing.
     */
    private var binding: ButtonListBinding? = null

    private val layoutId = R.layout.button_list

    private val viewModel: AccountAdditionViewModel by viewModel()

    override fun getViewModel(): AddAccountPresenter = viewModel

    /**
     * Created once per fragment instance and reattached to the list each time form content
     * arrives.
     */
    private var adapter = MixedFormAdapter()

    override val layoutRes get() = layoutId

    override fun onValueChanged(clickableViewType: Int, itemPosition: Int, value: Any?) {
        // Only clickable view type 7 is acted on; any other type is ignored.
        when (clickableViewType) {
            7 -> viewModel.loadAccountNumberHelp()
        }
    }

    override fun onTextChanged(itemPosition: Int, value: String?) {
        // The position is mapped back to the adapter's attribute so the view model updates the
        // right field; a null value is sent as an empty string.
        val attribute = adapter.getAttribute(itemPosition)
        viewModel.updateAttribute(attribute, value.orEmpty())
    }

    override fun onToggled(clickableViewType: Int, itemPosition: Int, isChecked: Boolean) {
        // The view type and position are ignored, so any toggle in the list sets the same
        // subscription flag.
        viewModel.isEmailSubscribed = isChecked
    }

    private fun showFormContent(attributes: List<Attribute>, elements: List<Element>) {
        // The keyboard is hidden and the submit button shown once the form arrives.
        hideKeyboard(view)
        binding?.button?.show()
        adapter.setAttributes(attributes)
        adapter.setElements(elements)
        // The adapter and a new layout manager are set on every delivery, so a later form replaces
        // the earlier one.
        binding?.list?.adapter = adapter
        binding?.list?.layoutManager = LinearLayoutManager(context)
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no reference to the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ButtonListBinding.bind(view)

        // The navigation icon clears the forms and elements held by the view model.
        binding?.toolbar?.setNavigationOnClickListener { viewModel.clearFormsAndElements() }
        binding?.button?.setOnClickListener { viewModel.addAccount2() }

        adapter.setListener(this)

        // Observers are tied to viewLifecycleOwner, so they go away with the view and are
        // registered again when it is recreated; null emissions are skipped.
        viewModel.addAccountLive.run {
            loading.observe(viewLifecycleOwner) { showProgress(it ?: return@observe) }
            error.observe(viewLifecycleOwner) { it ?: return@observe; handleAdditionError(it) }
            data.observe(viewLifecycleOwner) { event ->
                event ?: return@observe
                // Only a non-null result from take() is handled, but the host activity is
                // dismissed either way, and the cast throws ClassCastException if that activity is
                // not a PincodeCallback.
                event.take()?.let {
                    // When needQuestionConfirm is true, the details for idService are opened;
                    // otherwise nmResult is shown, the addition state is reset and addAccount is
                    // called.
                    if (it.needQuestionConfirm) {
                        submitServiceId(it.idService)
                    } else {
                        showRetryDialog(it.nmResult)
                        viewModel.clearAddAccountState()
                        viewModel.addAccount()
                    }
                }
                (requireActivity() as PincodeCallback).dismiss()
            }
        }

        viewModel.accountNumberHelpLive.run {
            loading.observe(viewLifecycleOwner) { showProgress(it ?: return@observe) }
            error.observe(viewLifecycleOwner) { it ?: return@observe; showError(it) }
        }

        viewModel.accountFormsLive.run {
            loading.observe(viewLifecycleOwner) { showProgress(it ?: return@observe) }
            error.observe(viewLifecycleOwner) { it ?: return@observe; showError(it) }
            data.observe(viewLifecycleOwner) { it ?: return@observe; showFormContent(it.attrs, it.elements) }
        }

        // firstProviderLive switches the adapter to read-only, and showSubscribeSwitcherLive
        // toggles its hidden items; null values are ignored.
        viewModel.firstProviderLive.observe(viewLifecycleOwner) { readOnly -> adapter.setReadOnly(readOnly ?: return@observe) }
        viewModel.showSubscribeSwitcherLive.observe(viewLifecycleOwner) { show -> adapter.setShowHidden(show ?: return@observe) }
    }

    private fun handleAdditionError(it: Throwable) {
        // Validation failures of type ACCOUNT_ADD_FORMS also clear the form list. Account-number
        // errors show a message and clear the list only when the number was empty. Anything else
        // goes to showError.
        when (it) {
            is DataValidationException -> when (it.type) {
                FormField.ACCOUNT_ADD_FORMS -> {
                    adapter.clear()
                    showError(it)
                }
                else -> showError(it)
            }
            is AccountAdditionalException -> when (it.errorType) {
                AccountNumberError.ERROR_EMPTY_ACCOUNT_NUMBER -> {
                    showMessage(getString(R.string.account_addition_enter_counter_number))
                    adapter.clear()
                }
                AccountNumberError.ERROR_SYSTEM -> {
                    // Falls back to a generic string when the exception carries no errorText.
                    showMessage(it.errorText ?: getString(R.string.account_addition_unknown_error))
                }
                AccountNumberError.ERROR_WRONG_ACCOUNT_NUMBER -> {
                    showMessage(it.message.orEmpty())
                }
            }
            else -> showError(it)
        }
    }

    private fun submitServiceId(idService: String) {
        viewModel.openServiceDetails(idService)
    }

    companion object {

        fun newInstance() = AccountAdditionFragment()

    }

}
