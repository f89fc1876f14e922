/*
 * Displays one ordered service and drives its payment flow through a Koin-provided
 * PaidServicePresenter. Arguments from newInstance feed the presenter and the toolbar title, and
 * onCreate tells the presenter whether GpayHelper reports Google Pay as ready. Once the view
 * exists, LiveData observers show progress, errors, the service's data row and a contact-details
 * dialog. They also turn one-shot events into the payment type dialog, a GpayHelper payment
 * request or a coded error message.
 */
package app.catalog.order.service

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.catalog.payment2.PaymentTypeDialog
import app.feature.vl.order.details.VlDataAdapter
import app.gpay.GpayHelper
import app.ui.base.BaseFragment
import app.ui.binding.ListHeaderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderedServiceFragment : BaseFragment() {

    companion object Factory {
        /**
         * Each parameter goes under a fixed key that the presenter factory and serviceTitle read
         * back, so renaming a key on only one side yields missing values.
         */
        fun newInstance(id: Long, serviceId: Int, serviceTittle: String, accountNumber: String) = OrderedServiceFragment().apply {
            arguments = Bundle().apply {
                putLong("arg_ordered_service_id", id)
                putInt("arg_id_service", serviceId)
                putString("arg_service_title", serviceTittle)
                putString("arg_account_number", accountNumber)
            }
        }
    }

    override val layoutRes: Int = R.layout.fragment_catalog_service
    private var binding: ListHeaderBinding? = null

    /**
     * Resolved lazily on first access, this passes the ordered service id, the service id and the
     * account number in that order, and does not pass the title. If arguments is null every value
     * is null, and a missing numeric key reads as zero.
     */
    private val viewModel: PaidServicePresenter by viewModel {
        parametersOf(
            arguments?.getLong("arg_ordered_service_id"),
            arguments?.getInt("arg_id_service"),
            arguments?.getString("arg_account_number")
        )
    }

    private val serviceTitle: String? by lazy {
        arguments?.getString("arg_service_title")
    }

    /**
     * The adapter's first callback opens the payment page through the presenter, and its second
     * callback does nothing.
     */
    private val adapter: VlDataAdapter by lazy {
        VlDataAdapter(viewModel::openPaymentPage, {})
    }

    override fun handleBackPressed(): Boolean {
        // Back press closes the screen through the same presenter call as the toolbar navigation
        // button.
        viewModel.closeOrderService20Info()
        return false
    }

    private fun getBinding(): ListHeaderBinding {
        return binding ?: throw IllegalStateException("binding is not initialized")
    }


    private fun showPaymentTypeDialog() {
        val paymentTypeDialog = PaymentTypeDialog()
        paymentTypeDialog.action = viewModel::onPaymentTypeSelected
        paymentTypeDialog.show(childFragmentManager, "PaymentTypeDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment creation, before any view exists, and the callback
        // GpayHelper invokes decides whether bank payment is enabled.
        GpayHelper.checkReadyToPay(
            requireActivity(),
            { viewModel.setBankPaymentEnabled(true) },
            { viewModel.setBankPaymentEnabled(false) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binds the already inflated view and stores the result, so getBinding succeeds only
        // after this point.
        binding = ListHeaderBinding.bind(requireView()).apply {
            titleText.setText(serviceTitle)
            toolbar.setNavigationOnClickListener {
                viewModel.closeOrderService20Info()
            }

            itemsRecycler.layoutManager = LinearLayoutManager(context)
            itemsRecycler.adapter = adapter
        }

        viewModel.progressState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showProgress(it)
            }
        })

        viewModel.errorState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showMessage(getString(it))
            }
        })

        // Only the vlData of the latest value is shown, as a one-element list followed by a full
        // refresh. A null vlData leaves the current rows in place.
        viewModel.paidServiceRekv.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val vlData = it.vlData
                if (vlData != null) {
                    adapter.setItems(listOf(vlData))
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // The URL itself is not used here; a non-null take() result only opens the payment type
        // dialog.
        viewModel.paymentUrlEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val url = it.take()
                if (url != null) {
                    showPaymentTypeDialog()
                }
            }
        })

        // One line is built per non-null contact field, as a localized label, a colon and the
        // value, so a surname and an email give two lines. If every field is null, the message
        // shown is empty.
        viewModel.userFioDetailsState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val namesLayout = StringBuilder()

                val surname = it.nmLast
                if (surname != null) {
                    namesLayout.append("${getString(R.string.service_order_fio_surname)}: $surname\n")
                }

                val forename = it.nmFirst
                if (forename != null) {
                    namesLayout.append("${getString(R.string.service_order_fio_forename)}: $forename\n")
                }

                val patronymic = it.nmMiddle
                if (patronymic != null) {
                    namesLayout.append("${getString(R.string.service_order_fio_patronymic)}: $patronymic\n")
                }

                val phone = it.nmPhone
                if (phone != null) {
                    namesLayout.append("${getString(R.string.service_order_fio_phone)}: $phone\n")
                }

                val email = it.nmEmail
                if (email != null) {
                    namesLayout.append("${getString(R.string.service_order_fio_email)}: $email\n")
                }

                showMessage(
                    title = "", message = namesLayout.toString(),
                    positiveAction = getString(R.string.app_repeat) to {}
                )
            }
        })

        viewModel.paymentRequestEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Every value needed to launch Google Pay, including the request code, comes from
                // the event itself.
                val paymentRequest = it.take()
                if (paymentRequest != null) {
                    GpayHelper.loadPaymentData(
                        paymentRequest.vlPay,
                        paymentRequest.gatewayMerchantId,
                        paymentRequest.requestCode,
                        requireActivity()
                    )
                }
            }
        })

        // Progress and errors from sending the Google Pay token to the backend reuse the screen's
        // general progress and error display.
        val googlePaymentResponse = viewModel.sendGooglePaymentTokenToBackendStatesBatch
        googlePaymentResponse.loading.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showProgress(it)
            }
        })
        googlePaymentResponse.error.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showError(it)
            }
        })

        viewModel.googlePaymentErrorEvent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val code = it.take()
                if (code != null) {
                    showErrorWithCode(code)
                }
            }
        })
    }

    /**
     * The numeric code is formatted into the message string resource, and the negative button has
     * an empty action.
     */
    private fun showErrorWithCode(code: Int) {
        showMessage(
            title = getString(R.string.error_order_service_title),
            message = getString(R.string.error_order_service_message, code),
            negativeAction = getString(R.string.app_try) to {}
        )
    }
}
