/*
 * Shows a question form with three selectors for provider, account and theme, a list of form
 * fields, a list of attachments and a file list, and turns what the user picks or types into calls
 * on the view model. onViewReady binds the layout, attaches every adapter and observes the view
 * model's redirect and message events. onStart subscribes to the state stream, which drives
 * render, and connects spinner selections and theme popup picks back to the view model. render
 * rebuilds all adapters from one QuestionState and sets visibility, enabled flags, errors and the
 * progress dialog. The isRender and isInit flags are shared between render and the selection
 * handlers, and onStart needs the binding that onViewReady creates.
 */
package app.question.form

import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.util.FormatUtils
import app.core.ui.hide
import app.core.ui.logError
import app.core.ui.setVisible
import app.core.ui.show
import app.core.ui.lazyNone as unsafeLazy
import s.b.b.v.j.o.attachment.BaseAttachmentFragment
import app.question.account.AccountState.NotSelectedAccount
import app.question.state.adapter.AttachmentAdapter
import app.question.state.adapter.AttributesAdapter
import app.question.state.adapter.FileListAdapter
import app.ui.base.ProgressPresenter
import app.ui.base.ProgressView
import app.ui.binding.FormScreenBinding
import com.jakewharton.rxbinding2.widget.itemSelections
import com.jakewharton.rxbinding2.widget.selection
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.screens.registration.FormDatePickerDialog as DatePickerDialog2
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.utils.ProgressButtonView

class QuestionFragment : BaseAttachmentFragment(), ProgressView, ProgressPresenter {
    companion object {
        fun create(): QuestionFragment {
            return QuestionFragment()
        }
    }

    override val layoutRes: Int = LayoutIds.fragment_form
    /**
     * Both getters look the view up again on each access and throw if the fragment has no view, so
     * they may only be read between view creation and destruction.
     */
    override val submitButton: ProgressButtonView
        get() = view?.findViewById(ViewIds.formSubmitButton) ?: error("view is not initialized")
    override val titleView: TextView
        get() = view?.findViewById(ViewIds.title_view) ?: error("view is not initialized")

    override val viewModel: BillsRepository by viewModel()
    /**
     * Each adapter is built on first access and calls requireContext, so it must not be touched
     * before the fragment is attached; onViewReady is the first place that touches most of them.
     */
    private val accountAdapter by unsafeLazy {
        ArrayAdapter<CrmLS>(requireContext(), android.R.layout.simple_spinner_item)
    }
    private val providerAdapter by unsafeLazy {
        ArrayAdapter<CrmProvider>(requireContext(), android.R.layout.simple_spinner_item)
    }
    private val serviceAdapter by unsafeLazy {
        CategoryServicesAdapter(requireContext())
    }
    private val attachmentAdapter by unsafeLazy {
        AttachmentAdapter()
    }
    private val themeAdapter by unsafeLazy {
        ArrayAdapter<CrmService>(requireContext(), android.R.layout.simple_spinner_item)
    }
    /**
     * Field edits go straight to the view model, while date fields go through dateChanges so a
     * picker dialog can supply the value.
     */
    private val formAdapter by unsafeLazy {
        AttributesAdapter(
            viewModel::setFieldValue,
            viewModel::applyDictChanges,
            viewModel::setBooleanFieldValue,
            viewModel::setMultipleValue,
            this::dateChanges
        )
    }
    private val fileAdapter by unsafeLazy {
        // Each file row's delete action is passed straight to viewModel.deleteFile.
        FileListAdapter(viewModel::deleteFile)
    }
    private var _binding: FormScreenBinding? = null
    /**
     * Throws until onViewReady has called bind, so any code that reads binding must run after it.
     */
    private val binding: FormScreenBinding
        get() = _binding ?: error("binding is not initialized")
    /**
     * All three init flags start true and are cleared at the top of every render; isRender is true
     * only while render runs.
     */
    private var isInitProviders = true
    private var isInitServices = true
    private var isInitAccounts = true
    private var isRender = false

    // the theme popup is opened and services are handed to the view model only outside of this state
    private val isRenderServices: Boolean
        get() = isRender && isInitServices

    override fun onViewReady() {
        super.onViewReady()
        _binding = FormScreenBinding.bind(requireView())
        binding.apply {
            spinnerFirst.adapter = providerAdapter
            spinnerSecond.adapter = accountAdapter
            spinnerThird.adapter = themeAdapter
            // Automatic notification is off for the theme adapter, so its clear and add in the
            // popup callback only take effect once the spinner is given the adapter again.
            themeAdapter.setNotifyOnChange(false)
            providerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            serviceAdapter.setDropDownViewResource(LayoutIds.item_service_dropdown)
            // настраиваю список полей формы
            listFirst.run {
                layoutManager = LinearLayoutManager(context)
                adapter = formAdapter
                isNestedScrollingEnabled = false
            }
            listSecond.run {
                layoutManager = LinearLayoutManager(context)
                adapter = attachmentAdapter
                isNestedScrollingEnabled = false
            }
            listThird.run {
                layoutManager = LinearLayoutManager(context)
                adapter = fileAdapter
                isNestedScrollingEnabled = false
            }
            // The next button only asks the view model to show attributes; render decides whether
            // the button is enabled.
            nextButton.setOnClickListener { viewModel.showAttributes() }
        }
        viewModel.redirectEvent.observe(viewLifecycleOwner) {
            // The event is dropped if the parent is not a CategoriesTabFragment; otherwise the
            // chosen account and standalone flag are forwarded to it.
            it?.value?.run {
                (parentFragment as? CategoriesTabFragment)?.forwardSelection(crmLS, standalone)
            }
        }
        viewModel.messageEvents.observe(viewLifecycleOwner) {
            it?.value?.run {
                showMessage(this)
            }
        }
    }

    fun dateChanges(title: String, et: EditText) {
        // Any picker still attached under the same tag is removed first, so at most one date
        // picker is open at a time.
        childFragmentManager.findFragmentByTag("MyDatePicker")?.run {
            childFragmentManager.beginTransaction().remove(this).commit()
        }
        DatePickerDialog2().apply {
            setRange(110, 0)
            setOnDateSet { _, dateString ->
                et.setText(FormatUtils.insertDateDashes(dateString))
                viewModel.setFieldValue(title, dateString.toString())
            }
            // The picker is preset from the field's current text when there is any.
            et.text?.toString()?.let { setValue(it) }
        }.show(childFragmentManager, "MyDatePicker")
    }

    override fun onStart() {
        super.onStart()
        viewModel.errorState.subscribe { showError(it) }.addStopDisposable()
        // Every state emission re-renders the whole screen; both subscriptions are registered with
        // addStopDisposable.
        viewModel.stateObservable.subscribe(::render).addStopDisposable()
        viewModel.stepNumber.observe(viewLifecycleOwner) {
            it?.let {
                // The step number fills the survey_title format string, so the title reads as that
                // template with the step inserted.
                binding.titleView.text = getString(ResourceIds.survey_title, it)
            }
        }
        viewModel.sendingState.observe(viewLifecycleOwner) {
            if (it == true) {
                // A true sending state clears any file error that render placed on inputLayout.
                binding.inputLayout.error = null
            }
        }
        binding.spinnerFirst.itemSelections()
            .skipInitialValue()
            .skipWhile {
                isRender && isInitProviders
            }.subscribe(
                { position ->
                    viewModel.selectProvider(
                        binding.spinnerFirst.getItemAtPosition(
                            position
                        ) as? CrmProvider
                    )
                }, { it.logError() }
            ).addStopDisposable()
        binding.spinnerSecond.itemSelections()
            .skipInitialValue()
            .skipWhile {
                isRender && isInitAccounts
            }.subscribe(
                { position ->
                    viewModel.selectAccount(
                        binding.spinnerSecond.getItemAtPosition(position) as? CrmLS
                    )
                }, { it.logError() }
            ).addStopDisposable()
        binding.footerContainer.setOnClickListener {
            if (!isRenderServices) {
                showThemePopup()
            }
        }
    }

    private fun showThemePopup() {
        ListPopupWindow(requireContext()).apply {
            setDropDownGravity(Gravity.BOTTOM)
            setAdapter(serviceAdapter)
            this.anchorView = binding.spinnerThird
            this.isModal = true
            // ListPopupWindow takes this width in pixels, so the popup is 600 pixels wide whatever
            // the screen density.
            this.width = 600
            setBackgroundDrawable(
                ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
            )
            show()
            // The callback is replaced each time a popup opens, so a pick always dismisses the
            // popup that was shown last.
            serviceAdapter.onServiceSelected = { service ->
                dismiss()
                themeAdapter.clear()
                themeAdapter.add(service)
                binding.spinnerThird.adapter = themeAdapter
                binding.spinnerThird.setSelection(1)
                if (!isRenderServices) {
                    viewModel.selectService(service)
                }
            }
        }
    }

    /**
     * Rebuilds the screen from scratch on each state, so nothing from an earlier render survives
     * unless the state repeats it.
     */
    fun render(state: QuestionState) {
        isRender = true
        isInitProviders = false
        isInitAccounts = false
        isInitServices = false
        providerAdapter.clear()
        providerAdapter.addAll(state.providers)
        providerAdapter.notifyDataSetChanged()
        accountAdapter.clear()
        accountAdapter.addAll(state.accounts)
        accountAdapter.notifyDataSetChanged()
        serviceAdapter.clear()
        serviceAdapter.addAll(state.categories)
        serviceAdapter.notifyDataSetChanged()
        if (state.account == null) {
            // When no account is chosen, the account spinner is reset to position 0.
            binding.spinnerSecond.selection().accept(0)
        }
        if (state.provider != null) {
            val selection =
                state.providers.indexOfFirst { it.kdProvider == state.provider!!.kdProvider }
            binding.spinnerFirst.selection().accept(selection + 1)
            // Theme choice is enabled only when a provider exists, and switching provider resets
            // the theme spinner to position 0.
            binding.spinnerThird.isEnabled = true
            if (state.isChangeProvider) {
                binding.spinnerThird.selection().accept(0)
            }
        } else {
            binding.spinnerThird.selection().accept(0)
            binding.spinnerThird.isEnabled = false
        }
        // When attributes are not allowed, the field list is also emptied, not only hidden.
        binding.formContainer.setVisible(state.allowRenderAttributes)
        if (state.allowRenderAttributes) {
            formAdapter.updateItems(state.attributes, state.defaultValues)
        } else {
            formAdapter.updateItems(emptyList(), emptyList())
        }
        attachmentAdapter.setItems(state.faqs)
        attachmentAdapter.notifyDataSetChanged()
        // The next button needs at least one file in the state.
        binding.nextButton.isEnabled = state.files.isNotEmpty()
        // The file section starts hidden and is shown again below only when documents exist and
        // attributes are allowed.
        binding.inputLayout.hide()
        if (state.documents.isNotEmpty() && state.allowRenderAttributes) {
            // Only the first document's prRequired flag controls the hint.
            if (state.documents.first().prRequired) {
                binding.hintView.visibility = View.VISIBLE
            } else {
                binding.hintView.visibility = View.GONE
            }
            binding.inputLayout.show()
            fileAdapter.setItems(state.files, true)
        } else {
            binding.inputLayout.hide()
        }
        // Both checks use isAdded, with the transactions run at once, so repeated renders with the
        // same flag neither show the dialog twice nor dismiss it twice, and a quick hide dismisses it.
        if (state.showProgress && !progressDialog.isAdded) {
            progressDialog.show(childFragmentManager, "progress")
            childFragmentManager.executePendingTransactions()
        }
        if (!state.showProgress && progressDialog.isAdded) {
            progressDialog.dismiss()
            childFragmentManager.executePendingTransactions()
        }
        // The old account error is cleared first so a state with no NotSelectedAccount removes it.
        if (binding.spinnerSecond.error != null) {
            binding.spinnerSecond.error = null
        }
        state.errors.forEach { category ->
            if (category is NotSelectedAccount) {
                binding.spinnerSecond.error = category.title
            }
        }

        state.documents.forEach {
            // Likewise the last document with a non-empty error sets the text on inputLayout.
            if (!it.error.isNullOrEmpty()) {
                binding.inputLayout.error = it.error
            }
        }

        // Submit is enabled only once a theme is chosen, and shown only when default values exist
        // and attributes are allowed.
        binding.submitButton.isEnabled = state.theme != null
        if (state.defaultValues.isNotEmpty() && state.allowRenderAttributes) {
            binding.submitButton.show()
        } else {
            binding.submitButton.hide()
        }
        // Cleared last so that isRender is true only for the duration of render.
        isRender = false
    }
}
