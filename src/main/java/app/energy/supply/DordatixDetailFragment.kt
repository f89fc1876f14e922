/*
 * Shows one DordatixApplication handed in through the fragment arguments: its text fields, its
 * first message, its documents spread into a list, and a header with the signed document's date
 * and a contract number. onViewCreated binds the layout, sets listeners, reads the argument and
 * calls bindData, then subscribes to the presenter. contractHistory replaces application with the
 * entry of the same idService and rebinds; dordatixInfoDateSignDocument fills contractNumber and
 * redraws the header. signedDocument decides whether the sign button or the header text is shown.
 * Binding must exist before any bindData call, because getBinding throws on null.
 */
package app.energy.supply

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.core.util.FormatUtils
import app.dordatix.adapter.DocumentAdapter
import app.dordatix.viewmodel.DordatixDocumentPresenter
import app.ui.base.BaseFragment
import app.ui.binding.ProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication
import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument

class DordatixDetailFragment : BaseFragment() {

    /**
     * Null until initBinding runs; getBinding's requireNotNull throws if a view is touched
     * earlier.
     */
    private var binding: ProfileBinding? = null

    private val viewModel: DordatixDocumentPresenter by viewModel()

    /**
     * Set by selectSignedDocument and never cleared there, so a rebind whose docs have no prSign
     * entry keeps the earlier choice.
     */
    private var signedDocument: DordatixDocument? = null
    /**
     * Stays empty until dordatixInfoDateSignDocument emits, so updateHeader in bindData may first show no number.
     */
    private var contractNumber = ""
    private var application: DordatixApplication? = null

    private fun getBinding(): ProfileBinding = requireNotNull(binding)

    override val layoutRes: Int = LayoutIds.profile

    private fun readArguments() {
        // With no application in the arguments nothing is bound, and the contractHistory observer
        // also skips rebinding while application is null.
        val application: DordatixApplication? = requireArguments().getParcelable("arg_item_dordatix_application")
        if (application != null) {
            this.application = requireArguments().getParcelable("arg_item_dordatix_application")
            bindData()
        }
    }

    private fun selectSignedDocument() {
        // Every flagged doc overwrites the last, so with prSign flags false, true, true the third
        // doc wins.
        application?.docs?.forEach { doc ->
            if (doc.prSign) {
                signedDocument = doc
            }
        }
    }

    private fun observeViewModel() {
        // A new acceptDoc value repeats the loadDefaultPeriod call that onStart makes.
        viewModel.acceptDoc.observe({
            viewModel.loadDefaultPeriod()
        })
        viewModel.contractHistory.observe({ data ->
            if (application != null) {
                // Every entry whose idService matches replaces application and triggers a full
                // bindData, so duplicates rebind more than once and the last one stays.
                for (i in data.indices) {
                    if (data[i].idService == application?.idService) {
                        application = data[i]
                        bindData()
                    }
                }
            }
        })
        viewModel.dordatixInfoDateSignDocument.observe(viewLifecycleOwner, Observer {
            // Null values are ignored, keeping the previous contractNumber.
            if (it != null) {
                contractNumber = it
                updateHeader()
            }
        })
        viewModel.providers.observe({ providers ->
            if (providers.isNotEmpty()) {
                getBinding().priceText.text = providers[0].nmProvider
            }
        })
    }

    private fun setupListeners() {
        getBinding().toolbar.setNavigationOnClickListener { viewModel.goBack() }
        getBinding().actionButton.setOnClickListener {
            // Does nothing while application or its idService is null.
            application?.idService?.let { viewModel.openDetails(it) }
        }
        getBinding().secondaryButton.setOnClickListener {
            // Sends a null id when no prSign document was found.
            viewModel.loadAcceptDoc(signedDocument?.idDoc)
        }
    }

    private fun initBinding() {
        binding = ProfileBinding.bind(requireView())
    }

    private fun signDocument(document: DordatixDocument) {
        // Uses 0 as the service id when there is no application.
        viewModel.changeDocumentStatus(document, application?.idService ?: 0)
    }

    /**
     * Created on first use, which is updateDocuments inside the bindData that readArguments
     * starts, before setupRecycler attaches it.
     */
    private val adapter: DocumentAdapter by lazy {
        DocumentAdapter(this::signDocument)
    }

    private fun updateDocuments() {
        // Copies the presenter list into an array, so later edits to viewModel.documents show only
        // after the next call.
        adapter.documents = viewModel.documents.toTypedArray()
        adapter.notifyDataSetChanged()
    }

    private fun updateHeader() {
        // A missing sign date is formatted from an empty string.
        val date = if (signedDocument?.dtSignClient == null) "" else signedDocument?.dtSignClient
        val dateStr = FormatUtils.toDotDateString(date)
        // Only the part after the last '$' is shown
        val numberStr = contractNumber.substringAfterLast('$')
        // Example: contractNumber "abc$42" shows "42" followed by the date; a value with no '$' is
        // shown whole.
        getBinding().balanceText.text = "$numberStr $dateStr"
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(activity)
        getBinding().itemList.adapter = adapter
        getBinding().itemList.layoutManager = layoutManager
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen requests the data again.
        viewModel.loadDefaultPeriod()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        setupListeners()
        readArguments()
        observeViewModel()
        setupRecycler()
    }

    private fun setAddDocButtonVisible(isShow: Boolean) {
        if (isShow) {
            getBinding().actionButton.visibility = View.VISIBLE
        } else {
            getBinding().actionButton.visibility = View.GONE
        }
    }

    private fun updateSignButtonVisibility() {
        // Shown only while a prSign document is not yet signed by the client; whenever such a
        // document exists, exactly one of this button and balanceText is visible.
        if (signedDocument != null && signedDocument?.prSign == true && signedDocument?.dtSignClient == null) {
            getBinding().secondaryButton.visibility = View.VISIBLE
        } else {
            getBinding().secondaryButton.visibility = View.GONE
        }
    }

    private fun updateSignInfoVisibility() {
        if (signedDocument != null && signedDocument?.prSign == true && signedDocument?.dtSignClient != null) {
            getBinding().balanceText.visibility = View.VISIBLE
        } else {
            getBinding().balanceText.visibility = View.GONE
        }
    }

    private fun setTempBannerVisible(isVisible: Boolean) {
        if (isVisible) {
            getBinding().footerLayout.visibility = View.VISIBLE
        } else {
            getBinding().footerLayout.visibility = View.GONE
        }
    }

    private fun bindData() {
        selectSignedDocument()
        // accountId and messages are set before readUnreadMessages is called.
        viewModel.accountId = application?.idService ?: 0
        viewModel.messages = application?.vlMessages ?: emptyList()
        viewModel.readUnreadMessages()

        getBinding().codeText.text = application?.addrContact
        getBinding().captionText.text = application?.nmService
        // A null nmServiceStatus is joined as the text "null" by Kotlin's nullable string
        // concatenation.
        getBinding().headerText.text = application?.nmServiceStatus + " (дата обновления: ${
            FormatUtils.toDotDateString(
                application?.dtServiceStatus
            )
        })"
        // A missing application shows "null" here and in dateText.
        getBinding().statusText.text = application?.idService.toString()
        getBinding().dateText.text = application?.dtCreate.toString()
        getBinding().valueText.text = application?.fioContact
        getBinding().titleText.text = application?.nmDogTp
        getBinding().hintText.text = application?.nmFlContract
        getBinding().footerText.text = application?.nmBillLs
        getBinding().summaryText.text = application?.payReq

        // Empties the presenter's list in place, so the same list object is refilled.
        viewModel.documents.removeAll(viewModel.documents.toList())
        // One list entry per attached file of each document
        application?.docs?.let { docs ->
            for (doc in docs) {
                // Documents with null or empty docFiles are skipped; a document with three files
                // gives three entries sharing its id, name, sign flag and date.
                if (!doc.docFiles.isNullOrEmpty()) {
                    doc.docFiles?.forEach { docFile ->
                        viewModel.documents.add(
                            DordatixDocument(
                                doc.idDoc,
                                doc.nmDoc,
                                doc.prSign,
                                doc.dtSignClient,
                                listOf(docFile)
                            )
                        )
                    }
                }
            }
        }
        updateDocuments()
        // Only the first message is shown.
        if (application?.vlMessages != null && application?.vlMessages?.isNotEmpty() == true) {
            getBinding().contentLayout.visibility = View.VISIBLE
            getBinding().amountText.text =
                "Ответ отправлен (" + application?.vlMessages?.get(0)?.nmTpContact +
                        " " + application?.vlMessages?.get(0)?.nmEmail + "): " +
                        FormatUtils.toDotDateString(application?.vlMessages?.get(0)?.dtMessage)
            getBinding().labelText.text = application?.vlMessages?.get(0)?.nmMessage ?: ""
        } else {
            getBinding().contentLayout.visibility = View.GONE
        }
        // A null flag hides the footer banner and the add button.
        setTempBannerVisible(application?.prTempLs ?: false)
        setAddDocButtonVisible(application?.prAddDocAvail ?: false)
        // Header and both visibility checks run after selectSignedDocument, so they reflect the
        // newly chosen document.
        updateHeader()
        updateSignInfoVisibility()
        updateSignButtonVisibility()
    }

    companion object {
        /**
         * A null item is stored as is; readArguments then binds nothing.
         */
        fun newInstance(item: DordatixApplication?): DordatixDetailFragment {
            return DordatixDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_item_dordatix_application", item)
                }
            }
        }
    }
}
