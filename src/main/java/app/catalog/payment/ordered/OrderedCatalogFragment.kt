/*
 * Screen listing ordered services, whose rows start a payment or a bill download through the
 * shared view model. onViewReady wires the view model's live data to the list, toasts, dialogs,
 * progress, Google Pay and the permission-gated downloader. A bill download goes from a row click
 * to presenter.downloadBill, then through printBillState and the permission helper, to
 * downloadBill and the system DownloadManager. Permission answers reach the helper through
 * onRequestPermissionsResult.
 */
package app.catalog.payment.ordered

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import app.ui.binding.ListScreenBinding2
import ru.valledex.lkkcomu.domain.entity.catalog.DownloadedBill
import app.gpay.GpayHelper
import app.ui.base.ProgressPresenter
import app.catalog.payment2.PaymentTypeDialog
import services.ordered.adapter.OrderedServiceAdapter
import app.jalbetia.JalbeTiaFragment

class OrderedCatalogFragment : JalbeTiaFragment(), ProgressPresenter {

    companion object Factory {
        fun create(): OrderedCatalogFragment = OrderedCatalogFragment()
    }

    override val layoutRes: Int = R.layout.fragment_ordered_services

    override fun shouldHideSingleProvider(): Boolean = true

    override val presenter: JalbeTiaViewModel
            by viewModel()

    private var binding: ListScreenBinding2? = null
    /**
     * Throws if read before onViewReady assigns binding.
     */
    private val requireBinding: ListScreenBinding2
            get() = binding ?: error("binding is not initialized")

    /**
     * Built on first access in onViewReady; payment and bill-print clicks from rows go straight to
     * the presenter.
     */
    private val adapter: OrderedServiceAdapter
            by lazy {
                OrderedServiceAdapter(
                    onPaymentClick = presenter::openPayment,
                    onBillPrintClick = presenter::downloadBill
                )
            }

    override fun onViewReady() {
        super.onViewReady()

        binding = ListScreenBinding2.bind(requireView())
        requireBinding.resultList.adapter = adapter

        presenter.jalbeTia.observe(viewLifecycleOwner) { items ->
            items?.let {
                adapter.setItems(it)
                // Redraws the whole list for each emitted list; null emissions are skipped.
                adapter.notifyDataSetChanged()
            }
        }

        // The presenter's answer to a bill-print click arrives here and passes the permission
        // check before any download starts.
        presenter.printBillState.observe(viewLifecycleOwner) { downloadedBill ->
            downloadedBill?.let {
                downloadOrRequestPermission(it)
            }
        }

        presenter.messageEvents.observe(viewLifecycleOwner) {
            it?.value?.let(::showToast)
        }

        // Only the presence of a value matters; its content is not read.
        presenter.paymentEvent.observe(viewLifecycleOwner) { event ->
            if (event?.value != null) {
                showPaymentTypeDialog()
            }
        }

        presenter.paymentRequestEvent.observe(viewLifecycleOwner) { event ->
            event?.value?.let {
                // Starts Google Pay against the hosting activity, tagged with the event's
                // requestCode.
                GpayHelper.loadPaymentData(
                    paymentData = it.vlPay,
                    gatewayId = it.gatewayMerchantId,
                    redirectCode = it.requestCode,
                    activity = requireActivity()
                )
            }
        }

        presenter.errorState.apply {
            // Null errors and null loading flags are ignored, so only real values change the
            // screen.
            error.observe(viewLifecycleOwner) { x ->
                x?.let(::showError)
            }
            loading.observe(viewLifecycleOwner) {
                it?.let { isLoading -> showProgress(isLoading) }
            }
        }

        presenter.messageEvent.observe(viewLifecycleOwner) { messageEvent ->
            messageEvent?.value?.let {
                showErrorDialog(it)
            }
        }
    }

    /**
     * Public so the permission flow and DownloadBillAction can call it. The request saves the file
     * under fileName in the public Downloads folder over mobile or Wi-Fi and shows a notification
     * when done. If the DownloadManager service is unavailable, nothing is enqueued and nothing is
     * reported.
     */
    fun downloadBill(downloadedBill: DownloadedBill) {
        val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(downloadedBill.downloadLink))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setTitle(downloadedBill.fileName)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadedBill.fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setVisibleInDownloadsUi(true)
        // Lets the media scanner index the saved file.
        request.allowScanningByMediaScanner()

        ContextCompat.getSystemService(requireContext(), DownloadManager::class.java)?.enqueue(request)
    }

    /**
     * The numeric code is formatted into the bill-load error text; OK only closes the dialog.
     */
    private fun showErrorDialog(errorCode: Int) {
        showMessage(
            title = getString(R.string.f_error),
            message = getString(R.string.bill_load_error_message, errorCode),
            positiveAction = getString(android.R.string.ok) to {}
        )
    }

    private fun showPaymentTypeDialog() {
        val paymentTypeDialog = PaymentTypeDialog.create()
        // The chosen payment type goes back to the presenter.
        paymentTypeDialog.action = { paymentType ->
            presenter.choosePaymentMethod(paymentType)
        }
        paymentTypeDialog.show(childFragmentManager, "PaymentTypeDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks loading as blocked while Google Pay readiness is prepared and releases it on
        // error.
        GpayHelper.checkReadyToPay(
            activity = requireActivity(),
            onPrepare = { presenter.setLoadingBlocked(true) },
            onError = { presenter.setLoadingBlocked(false) }
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands every result to the permission helper, which reacts only to its own request code.
        onPermissionResult(requestCode, grantResults)
    }
}
