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
import app.core.util.extensions.hide
import app.core.util.extensions.logError
import app.core.util.extensions.setVisible
import app.core.util.extensions.show
import app.core.util.extensions.unsafeLazy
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
import registration.form.DatePickerDialog2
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

    override val layoutId: Int = LayoutIds.fragment_form
    /**
     * This getter throws if it is read before the view exists or after it is gone.
     */
    override val submitButton: ProgressButtonView
        get() = view?.findViewById(ViewIds.submit_button) ?: error("view is not initialized")
    override val titleView: TextView
        get() = view?.findViewById(ViewIds.title_view) ?: error("view is not initialized")

    override val viewModel: BillsRepository by viewModel()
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
    private val formAdapter by unsafeLazy {
        AttributesAdapter(
            viewModel::textChanges,
            viewModel::dictChanges,
            viewModel::checkedChanges,
            viewModel::multiValuesChanges,
            this::dateChanges
        )
    }
    private val fileAdapter by unsafeLazy {
        FileListAdapter(viewModel::deleteFile)
    }
    private var _binding: FormScreenBinding? = null
    /**
     * This getter throws until onViewReady has bound the layout.
     */
    private val binding: FormScreenBinding
        get() = _binding ?: error("binding is not initialized")
    private var isInitProviders = true
    private var isInitServices = true

    // the theme popup is opened and services are handed to the view model only outside of this state
    private val isRenderServices: Boolean
        get() = isRender && isInitServices

    override fun onViewReady() {
        super.onViewReady()
        _binding = FormScreenBinding.bind(requireView())
        binding.apply {
            questionProvider.adapter = providerAdapter
            questionAccount.adapter = accountAdapter
            questionTheme.adapter = themeAdapter
            // With notify-on-change off, clear() and add() on the theme adapter do not refresh the
            // spinner. The service listener reassigns the adapter to force a redraw.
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
            nextButton.setOnClickListener { viewModel.onNext() }
        }
        viewModel.onCategoryLiveData().observe(viewLifecycleOwner) {
            it?.value?.run {
                (parentFragment as? AccountsHost)?.onForward(crmLS, standalone)
            }
        }
        viewModel.messageLiveData().observe(viewLifecycleOwner) {
            it?.value?.run {
                showMessage(this)
            }
        }
    }

    fun dateChanges(title: String, et: EditText) {
        // Any date picker still attached under this tag is removed first, so repeated taps never
        // stack two dialogs.
        childFragmentManager.findFragmentByTag("MyDatePicker")?.run {
            childFragmentManager.beginTransaction().remove(this).commit()
        }
        DatePickerDialog2().apply {
            setYearRange(110, 0)
            setOnDateSetListener { _, dateString ->
                et.setText(FormatUtils.insertDateDashes(dateString))
                viewModel.applyTitle(title, dateString.toString())
            }
            // The picker starts from whatever text the field already holds, if any.
            et.text?.toString()?.let { setInitialDate(it) }
        }.show(childFragmentManager, "MyDatePicker")
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions made in onStart are passed to stopWithThis, so each start creates a fresh
        // set.
        viewModel.errorState.subscribe { showError(it) }.stopWithThis()
        viewModel.state.subscribe(::render).stopWithThis()
        viewModel.progressLiveData().observe(viewLifecycleOwner) {
            it?.let {
                binding.title.text = getString(ResourceIds.survey_title, it)
            }
        }
        viewModel.validationLiveData().observe(viewLifecycleOwner) {
            if (it == true) {
                binding.inputLayout.error = null
            }
        }
        binding.questionProvider.itemSelections()
            .skipInitialValue()
            .skipWhile {
                // skipWhile drops provider selections only while a render is running and
                // isInitProviders is still set. Once one selection passes, Rx never filters this
                // stream again, whatever the flags later become.
                isRender && isInitProviders
            }.subscribe(
                { position ->
                    viewModel.changeProvider(
                        binding.questionProvider.getItemAtPosition(
                            position
                        ) as? CrmProvider
                    )
                }, { it.logError() }
            ).stopWithThis()
        binding.questionAccount.itemSelections()
            .skipInitialValue()
            .skipWhile {
                // Same rule for the account spinner, keyed on isInitAccounts.
                isRender && isInitAccounts
            }.subscribe(
                { position ->
                    viewModel.changeAccount(
                        binding.questionAccount.getItemAtPosition(position) as? CrmLS
                    )
                }, { it.logError() }
            ).stopWithThis()
        binding.footerContainer.setOnClickListener {
            // The popup opens only when isRenderServices is false, that is, outside a render or
            // after the first render has cleared isInitServices.
            if (!isRenderServices) {
                showThemePopup()
            }
        }
    }

    private fun showThemePopup() {
        ListPopupWindow(requireContext()).apply {
            setDropDownGravity(Gravity.BOTTOM)
            setAdapter(serviceAdapter)
            this.anchorView = binding.questionTheme
            this.isModal = true
            this.width = 600
            setBackgroundDrawable(
                ContextCompat.getDrawable(requireContext(), android.R.color.transparent)
            )
            show()
            serviceAdapter.setOnServiceSelectedListener { service ->
                dismiss()
                themeAdapter.clear()
                themeAdapter.add(service)
                // Reassigning the adapter makes the spinner pick up the clear/add done while
                // notifications are off.
                binding.questionTheme.adapter = themeAdapter
                binding.questionTheme.setSelection(1)
                // The view model hears about the service only under the same condition, so a
                // selection made while rendering is not sent back as user input.
                if (!isRenderServices) {
                    viewModel.onServiceSelected(service)
                }
            }
        }
    }

    /**
     * Runs once per state emission. isRender stays true until the last line, so listeners that
     * check it can tell programmatic changes made here from user input. The isInit flags are
     * cleared first, so after any render the skip filters below stop matching.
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
        serviceAdapter.addAll(state.services)
        serviceAdapter.notifyDataSetChanged()
        if (state.account == null) {
            binding.questionAccount.selection().accept(0)
        }
        if (state.provider != null) {
            val selection =
                state.providers.indexOfFirst { it.kdProvider == state.provider!!.kdProvider }
            // The spinner position is the provider's list index plus one. If no provider matches
            // kdProvider, indexOfFirst gives -1, and this selects position 0.
            binding.questionProvider.selection().accept(selection + 1)
            binding.questionTheme.isEnabled = true
            if (state.isChangeProvider) {
                binding.questionTheme.selection().accept(0)
            }
        } else {
            binding.questionTheme.selection().accept(0)
            binding.questionTheme.isEnabled = false
        }
        binding.faqFrame.setVisible(state.allowRenderAttributes)
        if (state.allowRenderAttributes) {
            formAdapter.updateItems(state.defaultValues, state.attributes)
        } else {
            // Empty lists are passed so fields from an earlier state do not stay on screen while
            // attributes are disallowed.
            formAdapter.updateItems(emptyList(), emptyList())
        }
        attachmentAdapter.updateItems(state.files)
        attachmentAdapter.refresh()
        // Next can only be pressed once at least one file is attached.
        binding.nextButton.isEnabled = state.files.isNotEmpty()
        // The container is hidden first and shown again only when documents exist and attributes
        // are allowed.
        binding.questionFilesContainer.hide()
        if (state.documents.isNotEmpty() && state.allowRenderAttributes) {
            // Only the first document decides whether the hint is visible.
            if (state.documents.first().prRequired) {
                binding.hintView.visibility = View.VISIBLE
            } else {
                binding.hintView.visibility = View.GONE
            }
            binding.questionFilesContainer.show()
            fileAdapter.update(state.errors, true)
        } else {
            binding.questionFilesContainer.hide()
        }
        // Both checks use isVisible, so repeated renders with the same flag neither show the
        // dialog twice nor dismiss it twice.
        if (state.showProgress && !progressDialog.isVisible) {
            progressDialog.show(childFragmentManager, "progress")
        }
        if (!state.showProgress && progressDialog.isVisible) {
            progressDialog.dismiss()
        }
        // The account error is cleared on every render. It is then set again only when some
        // category is NotSelectedAccount, and if several match, the last title wins.
        if (binding.questionAccount.error != null) {
            binding.questionAccount.error = null
        }
        state.categories.forEach { category ->
            if (category is NotSelectedAccount) {
                binding.questionAccount.error = category.title
            }
        }

        // Each document with a non-empty error overwrites the previous one, so the last one shown
        // wins. Errors are cleared only when validationLiveData emits true.
        state.documents.forEach {
            if (!it.error.isNullOrEmpty()) {
                binding.inputLayout.error = it.error
            }
        }

        // Send is enabled only once a service is chosen. It is visible only when default values
        // exist and attributes are allowed.
        binding.questionSend.isEnabled = state.service != null
        if (state.defaultValues.isNotEmpty() && state.allowRenderAttributes) {
            binding.questionSend.show()
        } else {
            binding.questionSend.hide()
        }
        isRender = false
    }
}
