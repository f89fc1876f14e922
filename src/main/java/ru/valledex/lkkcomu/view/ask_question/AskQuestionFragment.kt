/*
 * Drives a question form built from three chained spinners (provider, then account, then service)
 * plus lists of attributes and documents, and hands every user choice to AskQuestionPresenter as a
 * row index. The presenter answers by calling this view's show methods, so each selection fills
 * the next spinner or list. Attaching files goes through a storage permission check and a document
 * picker, with the chosen spinner rows parked in companion fields and a flag that stops the next
 * onStart from reloading the providers. The view binding is created in onViewCreated, and every
 * method that uses binding needs it to have run first.
 */
package ru.valledex.lkkcomu.view.ask_question

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.askquestion.items.AskQuestionView
import app.askquestion.items.AttributeAdapter2
import app.askquestion.items.DocumentsAdapter
import app.core.util.documents.DocumentPicker
import app.core.util.documents.PickedFile
import app.permission.PermissionRequester
import app.ui.base.BaseFragment
import app.ui.base.ProgressDialogFragment
import app.ui.base.ServiceLocator
import app.ui.binding.SpinnerFormBinding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

/**
 * Moxy builds the presenter through createPresenter and injects it into the presenter field.
 */
class AskQuestionFragment : BaseFragment(), AskQuestionView {

    /**
     * One dialog instance is reused for every show and hide and is shown under the tag "loading".
     */
    private val loadingDialog = ProgressDialogFragment()

    @InjectPresenter
    lateinit var presenter: AskQuestionPresenter

    /**
     * Created in onViewCreated with the presenter as listener; until then showAttributes skips
     * setAttributes and puts a null adapter on the list.
     */
    private var attributesAdapter: AttributeAdapter2? = null

    /**
     * Stays null until onViewCreated, and while it is null the binding getter throws.
     */
    private var viewBinding: SpinnerFormBinding? = null

    override val layoutRes: Int = R.layout.activity_spinner_form

    @ProvidePresenter
    fun createPresenter(): AskQuestionPresenter {
        return ServiceLocator.resolve(AskQuestionPresenter::class.java)
    }

    /**
     * Dismisses the progress dialog that showEmptyProgress opens, if it is showing.
     */
    override fun hideProgress() {
        // DialogFragment.show only commits a transaction, so running pending transactions first
        // lets isAdded see a show that was just requested and dismiss it instead of leaving it
        // open.
        childFragmentManager.executePendingTransactions()
        if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
    }

    val binding: SpinnerFormBinding
        get() = viewBinding ?: throw IllegalStateException("binding is not initialized")

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun showMessage(errText: String) {
        // Delegates to the base class's showMessage2.
        super.showMessage2(errText)
    }

    override fun showMessageResId(maxFilesCount: Int) {
        // Writes the file-count limit into the title text, so a limit of 5 fills the string's
        // placeholder with 5.
        binding.titleView.text = getString(R.string.files_count_limit, maxFilesCount)
    }

    override fun showContent() {
        // Hides the attach-files title and the text below it; resetAttributes makes them visible
        // again.
        binding.secondTitle?.visibility = View.GONE
        binding.titleView?.visibility = View.GONE
    }

    override fun showEmptyProgress() {
        // Skips show while the dialog is already visible.
        if (!loadingDialog.isVisible) {
            loadingDialog.show(childFragmentManager, "loading")
        }
    }

    /**
     * Plain progress and empty progress share the same dialog.
     */
    override fun showProgress() = showEmptyProgress()

    /**
     * Called once an account is picked; only the soft keyboard is closed, the screen stays.
     */
    override fun closeScreen() = hideKeyboard(view)

    override fun enableSubmit() {
        binding.submitButton?.visibility = View.VISIBLE
    }

    override fun hideBottomBar() {
        binding.submitButton?.visibility = View.GONE
    }

    override fun showProviders(crmProviders: ArrayList<CrmProvider>) {
        // Labels are filled in list order, so spinner row i is list index i, which is the index
        // the presenter gets back.
        val ss = Array<String?>(crmProviders.size) { null }

        for (crmProvider in crmProviders) {
            val i = crmProviders.indexOf(crmProvider)
            ss[i] = crmProvider.toString()
        }

        // A spinner with a non-empty adapter selects row 0 and reports it to the listener, so the
        // presenter is told about the first provider without a tap.
        binding.firstSpinner?.apply {
            adapter = createSpinnerAdapter(ss)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    if (position >= 0) {
                        presenter.onProviderSelected(position, true)
                    } else if (position == -1) {
                        binding.thirdSpinner?.visibility = View.GONE
                        presenter.loadAccounts()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    fun createSpinnerAdapter(strings: Array<String?>): ArrayAdapter<String?> {
        return ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            strings
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    /**
     * Account numbers become the labels, in list order, so row positions match the presenter's
     * account list.
     */
    override fun showAccounts(accounts: ArrayList<Account>) {
        val ss = Array<String?>(accounts.size) { null }

        for (account in accounts) {
            val i = accounts.indexOf(account)
            ss[i] = account.accountNumber
        }

        // The adapter and listener are set only when all three spinners exist; otherwise the
        // accounts are not shown.
        if (binding.secondSpinner != null && binding.firstSpinner != null && binding.thirdSpinner != null) {
            binding.secondSpinner?.apply {
                adapter = createSpinnerAdapter(ss)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        if (position >= 0) {
                            presenter.onAccountSelected(position)
                        } else if (position == -1
                            && binding.firstSpinner?.selectedItemPosition == -1
                        ) {
                            binding.thirdSpinner?.visibility = View.GONE
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        }
    }

    override fun showServices(crmServices: ArrayList<CrmService>) {
        binding.thirdSpinner?.apply {
            // The service spinner is made visible each time a service list arrives.
            visibility = View.VISIBLE
            val ss = Array<String?>(crmServices.size) { null }

            for (crmService in crmServices) {
                val i = crmServices.indexOf(crmService)
                ss[i] = crmService.title
            }

            // The row index passed to onServiceSelected matches the position of the service in
            // crmServices.
            binding.thirdSpinner?.adapter = createSpinnerAdapter(ss)
            binding.thirdSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    if (position >= 0) {
                        presenter.onServiceSelected(position)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    override fun showStep(providerStartPosition: Int) {
        // The saved provider index is the spinner row. Passing false for animate only skips the
        // scroll animation, and the listener still fires presenter.onProviderSelected for the new row.
        binding.firstSpinner?.setSelection(providerStartPosition, false)
    }

    override fun showDocuments(documents: ArrayList<DocumentToSend>) {
        // A new DocumentsAdapter, bound to the presenter, is built on each call; nothing happens
        // when the layout has no secondList.
        if (binding.secondList != null) {
            val documentsAdapter = DocumentsAdapter()
            documentsAdapter.setDocuments(documents)
            documentsAdapter.setPresenter(presenter)

            binding.secondList?.apply {
                visibility = View.VISIBLE
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@AskQuestionFragment.context)

                adapter = documentsAdapter
            }
        }
    }

    override fun resetAttributes() {
        // The click listener is set again on each call and asks the presenter to start attaching
        // files.
        binding.secondTitle?.apply {
            visibility = View.VISIBLE
            setOnClickListener { presenter.onAttachFilesRequested() }
        }
        binding.titleView?.visibility = View.VISIBLE
    }

    override fun showAttributes(attrs: ArrayList<CrmAttribute>) {
        // The same adapter instance is kept and only its attributes are replaced; the layout
        // manager is recreated on each call.
        attributesAdapter?.setAttributes(attrs)

        binding.firstList?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@AskQuestionFragment.context)
            adapter = attributesAdapter
        }
    }

    override fun clearForm() {
        // clearForm and showCrmSelection only toggle the visibility of the attribute list.
        binding.firstList?.visibility = View.GONE
    }

    override fun showCrmSelection() {
        binding.firstList?.visibility = View.VISIBLE
    }

    fun showRankDialog() {
        // Shown as a child dialog under the tag "ranking".
        RankDialogFragment().show(childFragmentManager, "ranking")
    }

    override fun showConfirmDialog() {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.dialog_title)
            setMessage(R.string.info_message)
            // The dialog has a single button.
            setPositiveButton(R.string.ok) { _, _ ->
                // only closes the dialog
            }
            show()
        }
    }

    override fun hideEmptyState() {
        // Asks for READ_EXTERNAL_STORAGE and opens the picker only when the result is true; a
        // denied or null result does nothing.
        val activityResultRegistry = requireActivity().activityResultRegistry
        PermissionRequester(
            activityResultRegistry, requireContext()
        ).checkPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) { granted: Boolean? ->
            if (granted == true) {
                // A missing spinner is stored as -1.
                providerPosition = binding.firstSpinner?.selectedItemPosition ?: -1
                accountPosition = binding.secondSpinner?.selectedItemPosition ?: -1
                servicePosition = binding.thirdSpinner?.selectedItemPosition ?: -1

                // Setting the flag before the picker opens makes the onStart that runs on return
                // skip presenter.loadProviders(). The flag is then cleared there, so only one
                // start is skipped.
                skipNextLoad = true

                // The picker offers only the types that DocumentPicker.mimeTypes returns.
                DocumentPicker(
                    requireActivity()
                        .activityResultRegistry, requireContext()
                ).pick(
                    *DocumentPicker.mimeTypes()
                ) { files: List<PickedFile> ->
                    presenter.onMediaFilesPicked(files)
                    // After the presenter has the files, the rows saved before the picker opened
                    // are selected again, and the service spinner is made visible before its row
                    // is restored.
                    binding.firstSpinner?.setSelection(providerPosition)
                    binding.secondSpinner?.setSelection(accountPosition)
                    binding.thirdSpinner?.visibility = View.VISIBLE
                    binding.thirdSpinner?.setSelection(servicePosition)
                }
            }
        }
    }

    /**
     * Providers are reloaded on every start except the one that follows the picker.
     */
    override fun onStart() {
        super.onStart()
        if (!skipNextLoad) {
            presenter.loadProviders()
        } else {
            skipNextLoad = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding must come first, because the adapter setup and the submit wiring below, and
        // every view callback, go through binding.
        viewBinding = SpinnerFormBinding.bind(requireView())

        attributesAdapter = AttributeAdapter2()
        // The presenter receives the attribute adapter's callbacks.
        attributesAdapter?.setListener(presenter)
        binding.submitButton?.setOnClickListener { presenter.submitQuestion() }
    }

    /**
     * Unlike showConfirmDialog, pressing OK here asks the presenter for the accounts.
     */
    fun showConfirmDialog2() {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.dialog_title)
            setMessage(R.string.confirm_message)
            setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    presenter.onAccountsRequested()
                }
            )
            show()
        }
    }

    /**
     * Companion fields are shared by every instance of the fragment and outlive any one view, so
     * the saved state is still there when the picker returns.
     */
    companion object {
        // Set after the file picker returns so that onStart does not reload the providers
        var skipNextLoad = false

        // Spinner positions saved before the file picker opens and restored afterwards
        var providerPosition: Int = -1
        var accountPosition: Int = -1
        var servicePosition: Int = -1
    }
}
