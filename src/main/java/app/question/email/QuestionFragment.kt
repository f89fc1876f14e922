/*
 * Shows an email question form with an account spinner, a list of form attributes and a list of
 * attached files, all driven by the view model's state stream. onViewReady binds the layout and
 * wires the three adapters, and onStart subscribes to the loading, error, count, message and state
 * streams and to spinner selections. Each state emission first restores any saved instance state
 * once, then either passes buffered picked files to the view model or redraws the screen through
 * render. Edits in the attribute list reach the view model through the ChangeListener callbacks,
 * which map an adapter position to the attribute name.
 */
package app.question.email

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.gone
import app.core.ui.lazyNone
import app.core.ui.logError
import app.core.ui.visible
import app.mobile.client.util.files.PickedFile as MediaFile
import app.client.cabinet.presentation.screens.question.email.QuestionStateWithoutCRM as QuestionState
import app.ui.binding.ListScreenBinding
import app.form.callback.ChangeListener
import app.ui.base.ProgressPresenter
import s.b.b.v.j.o.attachment.BaseAttachmentFragment
import app.question.account.AccountState
import app.form.attributes.AttributeFormAdapter
import app.form.attributes.FileUploadedEmailAdapter
import com.jakewharton.rxbinding3.widget.itemSelections
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.utils.ProgressButtonView

class QuestionFragment : BaseAttachmentFragment(), ChangeListener, ProgressPresenter {

    override val layoutRes: Int
        get() = LayoutIds.fragmentQuestionEmail

    override val titleView: TextView
        get() = view?.findViewById<TextView>(ViewIds.questionTitle) ?: error("view is not initialized")

    override val submitButton: ProgressButtonView
        get() = view?.findViewById<ProgressButtonView>(ViewIds.progressButton) ?: error("view is not initialized")

    private var _binding: ListScreenBinding? = null
    /**
     * Throws if read before onViewReady has bound the view.
     */
    private val binding: ListScreenBinding
        get() = _binding ?: error("binding is not initialized")
    override val viewModel: EmailQuestionViewModel by viewModel()
    private val accountsAdapter by lazyNone { ArrayAdapter<EmailService>(requireContext(), android.R.layout.simple_spinner_item) }
    private val filesAdapter by lazyNone { AttributeFormAdapter() }
    /**
     * Removing an attachment row goes straight to the view model, so the list changes only when
     * the next state arrives.
     */
    private val attachmentsAdapter by lazyNone { FileUploadedEmailAdapter(viewModel::removeFile) }

    private var savedBundle: Bundle? = null
    private var isObjectsRestored = false
    private var isRender = false
    private var isInitAccounts = true

    override fun onValueChanged(
        clickableViewType: Int,
        itemPosition: Int,
        value: Any?
    ) {
        // Only this view type forwards its value; other view types are ignored.
        if (clickableViewType == 6) {
            val item = filesAdapter.getAttribute(itemPosition)
            if (item != null) viewModel.setAttributeValue(item.nmAttribute, value.toString())
        }
    }

    override fun onTextChanged(itemPosition: Int, value: String?) {
        val item = filesAdapter.getAttribute(itemPosition)
        // Cleared text is sent as an empty string, so the attribute is never set to null.
        if (item != null) viewModel.setAttributeValue(item.nmAttribute, value ?: "")
    }

    override fun onViewReady() {
        super.onViewReady()
        _binding = ListScreenBinding.bind(requireView())
        binding.spinner.setAdapter(accountsAdapter)
        accountsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.itemsRecycler.layoutManager = LinearLayoutManager(context)
        binding.itemsRecycler.adapter = filesAdapter
        binding.itemsRecycler.isNestedScrollingEnabled = false
        binding.optionsRecycler.layoutManager = LinearLayoutManager(context)
        binding.optionsRecycler.adapter = attachmentsAdapter
        binding.optionsRecycler.isNestedScrollingEnabled = false
        filesAdapter.setListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Held until the first state emission, so restoreState runs after the view model has
        // produced state.
        savedBundle = savedInstanceState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onToggled(clickableViewType: Int, itemPosition: Int, isChecked: Boolean) = Unit

    /**
     * Files queued here are handed to the view model on the next state emission, and that emission
     * is not rendered.
     */
    private val addedFiles = mutableListOf<MediaFile>()

    override fun onStart() {
        super.onStart()
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // A null loading value leaves the button unchanged.
            binding.progressButton.setLoading(it ?: return@Observer)
        })
        viewModel.errorState.subscribe { showError(it) }.addStopDisposable()
        viewModel.getState().subscribe {
            binding.spinner.visible()
            binding.actionsLayout.visible()
            // isObjectsRestored limits restoration to one run, and clearing savedBundle stops it
            // being applied again.
            if (savedBundle != null && !isObjectsRestored) {
                isObjectsRestored = true
                viewModel.restoreState(savedBundle!!)
                savedBundle = null
            }
            if (addedFiles.isNotEmpty()) {
                // The list is copied before clearing so the view model does not receive the list
                // this fragment empties.
                val files: MutableList<MediaFile> = ArrayList(addedFiles)
                addedFiles.clear()
                viewModel.onFilesSelected(files)
            } else render(it)
        }.addStopDisposable()
        viewModel.itemCountState.observe(viewLifecycleOwner, Observer {
            binding.titleText.text = getString(ResourceIds.questionCountFormat, it ?: return@Observer)
        })
        viewModel.messageEvents.observe(viewLifecycleOwner, Observer {
            // If take returns null, no toast is shown.
            val data = it?.take() ?: return@Observer
            showToast(data)
        })
        // skipInitialValue drops the selection RxBinding emits on subscribe. The isRender filter
        // drops selections fired while render refills the adapter, so only user choices reach
        // selectAccount.
        binding.spinner.itemSelections()
            .skipInitialValue()
            .filter { !isRender }
            .subscribe({
                viewModel.selectAccount(binding.spinner.getItemAtPosition(it) as? EmailService)
            }, Throwable::logError).addStopDisposable()
    }

    /**
     * Rebuilds the whole screen from one state. The isRender flag is set for the duration so
     * spinner callbacks triggered here are filtered out.
     */
    private fun render(it: QuestionState) {
        isRender = true
        isInitAccounts = false
        accountsAdapter.clear()
        accountsAdapter.addAll(it.accounts)
        accountsAdapter.notifyDataSetChanged()
        filesAdapter.setAttributes(it.attributes)
        binding.itemsRecycler.swapAdapter(filesAdapter, true)
        attachmentsAdapter.setItems(it.files, true)
        if (it.showProgress) {
            // Checking both isVisible and the "progress" tag stops the dialog being added twice.
            // executePendingTransactions commits at once, so the next render sees the dialog as
            // added.
            if (!progressDialog.isVisible && childFragmentManager.findFragmentByTag("progress") == null) {
                progressDialog.show(childFragmentManager, "progress")
                childFragmentManager.executePendingTransactions()
            }
        } else if (progressDialog.isAdded) {
            progressDialog.dismiss()
            childFragmentManager.executePendingTransactions()
        }
        // The error is cleared first so a fixed error disappears. Only NotSelectedAccount sets it;
        // other error types are not shown.
        binding.spinner.error = null
        for (item in it.errors) {
            when (item) {
                is AccountState.NotSelectedAccount -> {
                    binding.spinner.error = item.title
                }
            }
        }

        // With no attributes there is nothing to submit, so the submit button is hidden.
        if (it.attributes.isEmpty()) binding.progressButton.gone()
        else binding.progressButton.visible()

        isRender = false
    }
}
