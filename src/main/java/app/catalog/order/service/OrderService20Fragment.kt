/*
 * Shows an order form for one service and sends every user action to the OrderService20Presenter,
 * which owns the form data; the fragment only draws what the presenter publishes. Its arguments
 * arrive as a parcelable through newInstance, and Koin hands them to the presenter when it creates
 * it. When the view is ready, the fragment wires the toolbar, the attribute and file lists, the
 * promocode view and the payment radio group, then observes the presenter's LiveData. The combined
 * form state arrives separately, through an Rx subscription made on every start. Attaching files
 * runs in order: permission request, then the system picker, then addFiles on the presenter.
 */
package app.catalog.order.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.LayoutIds
import app.core.ui.ViewUtils
import app.core.util.FormatUtils
import app.mobile.client.util.files.PickedFile
import app.question.state.adapter.AttributesAdapter
import app.question.state.adapter.FileListAdapter
import app.ui.base.BaseFragment
import app.ui.screens.registration.FormDatePickerDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.PermissionUtils
import ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters.Service20HeaderComponent
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args
import ru.valledex.lkkcomu.presentation.screen.catalog.order.custom.PromoPrecalcCustomView

/**
 * CRM 2.0 order form: the service header with its pre-calculated price, a promocode, the service's
 * attributes, attached files and the payment method.
 */
class OrderService20Fragment : BaseFragment() {

    override val layoutRes: Int = LayoutIds.fragment_order_service_20

    /**
     * Throws if the fragment was made without the bundle that newInstance puts in, so always
     * create it through newInstance.
     */
    private val args: OrderService20Args by lazy { requireArguments().getParcelable<OrderService20Args>(ARG_PARAMS)!! }

    /**
     * Koin passes args to the presenter's definition, and reading args here also resolves the lazy
     * bundle lookup above.
     */
    private val viewModel: OrderService20Presenter by viewModel { parametersOf(args) }

    /**
     * Lazy, so the callbacks that reach the presenter are built on first use in onViewReady. Each
     * edit in a row goes straight to the matching presenter method, while date rows call
     * onDateClick instead.
     */
    private val formAdapter by lazy {
        AttributesAdapter(
            viewModel::setAttributeText,
            viewModel::updateDictSelection,
            viewModel::setAttributeBoolean,
            viewModel::setMultipleText,
            ::onDateClick
        )
    }

    /**
     * Removing a file row only asks the presenter to drop the file; the list is redrawn later from
     * the state in onStart's subscription.
     */
    private val fileAdapter by lazy { FileListAdapter(viewModel::removeUploadedFile) }

    override fun onViewReady() {
        super.onViewReady()
        val view = requireView()
        view.findViewById<Toolbar>(R.id.order_service20_toolbar).apply {
            title = args.title
            setNavigationOnClickListener { viewModel.navigateBack() }
        }
        view.findViewById<RecyclerView>(R.id.order_service20_attributes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            adapter = formAdapter
        }
        view.findViewById<RecyclerView>(R.id.order_service20_files).apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            adapter = fileAdapter
        }
        // Only requests permissions; pickFiles runs from onRequestPermissionsResult, and only once
        // all of them are granted.
        view.findViewById<Button>(R.id.order_service20_attach).setOnClickListener {
            PermissionHelper.requestCameraAndStoragePermissions(this)
        }
        view.findViewById<Button>(R.id.order_service20_submit).setOnClickListener { viewModel.submitOrder() }

        val header = view.findViewById<Service20HeaderComponent>(R.id.order_service20_header)
        // preCalcResult is a pair: service20 comes from its first part, and its second part is
        // bound with it to the header. A null value leaves the header as it was.
        viewModel.preCalcResult.observe(viewLifecycleOwner, Observer {
            if (it != null) header.bindService(it.first.service20, it.second)
        })

        val promoView = view.findViewById<PromoPrecalcCustomView>(R.id.order_service20_promocode)
        // One view both applies and removes the promocode. While a promocode is applied, a click
        // removes it; otherwise the typed text is sent to be applied. A null applied state counts
        // as not applied.
        promoView.setOnClickListener {
            if (viewModel.promoAppliedState.value == true) viewModel.removePromocode()
            else viewModel.applyPromocode(promoView.text)
        }
        viewModel.promocodeValue.observe(viewLifecycleOwner, Observer { if (it != null) promoView.text = it })
        viewModel.promoAppliedState.observe(viewLifecycleOwner, Observer {
            if (it == true) promoView.disable() else promoView.enable()
        })
        viewModel.promoErrorEvent.observe(viewLifecycleOwner, Observer {
            // Falls back to the generic promocode error text when the error carries no message.
            if (it != null) promoView.error = it.message ?: getString(R.string.order_service_promocode_error)
        })
        // The presenter's general error event is shown on the promocode view too, and the let runs
        // only when take() returns a value.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.take()?.let { promoView.error = it.message }
        })
        observeState(viewModel.promoFinishEvent)

        val paymentMethods = view.findViewById<RadioGroup>(R.id.order_service20_payment_methods)
        viewModel.paymentMethodIds.observe(viewLifecycleOwner, Observer { event ->
            event?.take()?.let { methods ->
                paymentMethods.removeAllViews()
                methods.forEach { method ->
                    paymentMethods.addView(RadioButton(requireContext()).apply {
                        id = ViewCompat.generateViewId()
                        text = method.nmPaymentMethod
                        tag = method.kdPaymentMethod
                    })
                }
                // The listener is set before the first button is checked, so the default choice
                // also reaches the presenter. A tag that isn't an Int is ignored. Example: methods
                // A and B give two buttons, and checking A sends A's kdPaymentMethod to
                // updatePaymentMethodId.
                paymentMethods.setOnCheckedChangeListener { group, checkedId ->
                    (group.findViewById<RadioButton>(checkedId)?.tag as? Int)?.let(viewModel::updatePaymentMethodId)
                }
                // With no methods, nothing is checked and no method id is sent.
                if (paymentMethods.childCount > 0) paymentMethods.check(paymentMethods.getChildAt(0).id)
            }
        })

        viewModel.progressState.observe(viewLifecycleOwner, Observer { if (it != null) showProgress(it) })
        viewModel.messageEvents.observe(viewLifecycleOwner, Observer { event -> event?.take()?.let(::showToast) })
        viewModel.errorEvents.observe(viewLifecycleOwner, Observer { event -> event?.take()?.let(::showError) })
        observeState(viewModel.orderServiceResult)
    }

    override fun onStart() {
        super.onStart()
        val progress = requireView().findViewById<ProgressBar>(R.id.order_service20_progress)
        // Each emission redraws both lists and the progress bar from one state object. The
        // subscription is made on every start and handed to addStopDisposable.
        viewModel.stateObservable.subscribe { state ->
            formAdapter.updateItems(state.attributes, state.defaultValues)
            formAdapter.notifyDataSetChanged()
            fileAdapter.setItems(state.files, true)
            ViewUtils.setVisible(progress, state.showProgress)
        }.addStopDisposable()
    }

    /**
     * The picker opens at the field's current text. On confirm, the field shows the date passed
     * through insertDateDashes, while the presenter gets the picked string unchanged, keyed by the
     * attribute title.
     */
    private fun onDateClick(title: String, editText: EditText) {
        FormDatePickerDialog().apply {
            setOnDateSet { _, dateString ->
                editText.setText(FormatUtils.insertDateDashes(dateString))
                viewModel.setAttributeText(title, dateString.toString())
            }
            editText.text?.toString()?.let { setValue(it) }
        }.show(childFragmentManager, DATE_PICKER_TAG)
    }

    /**
     * Opens the system picker for one or more files of any type.
     */
    fun pickFiles() {
        // Accepts any MIME type, asks only for openable content, and allows several files at once
        // when the source supports it.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(Intent.createChooser(intent, null), PICK_FILES_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests, a cancelled pick or a result without data change nothing.
        if (requestCode != PICK_FILES_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val clipData = data.clipData
        // Several files come back in clipData, one per item. A single file may come only as data,
        // and a null there gives an empty list. Example: picking three files gives three URIs,
        // each wrapped as a PickedFile.
        val uris = if (clipData != null) (0 until clipData.itemCount).map { clipData.getItemAt(it).uri } else listOfNotNull(data.data)
        viewModel.addFiles(uris.map { PickedFile(it, requireContext()) })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Files are picked only when every requested permission was granted; a denial ends the
        // attach flow with no message.
        if (requestCode == PermissionHelper.REQUEST_CODE && PermissionUtils.verifyPermissions(*grantResults)) pickFiles()
    }

    companion object {
        private const val ARG_PARAMS = "arg_params"
        private const val DATE_PICKER_TAG = "MyDatePicker"
        /**
         * Only has to match between startActivityForResult and onActivityResult.
         */
        private const val PICK_FILES_REQUEST_CODE = 42

        /**
         * The only place the args bundle is set; args above depends on it.
         */
        fun newInstance(params: OrderService20Args) = OrderService20Fragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
