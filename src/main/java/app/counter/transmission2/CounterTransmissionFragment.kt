/*
 * Runs a screen that lists counters supplied by the view model and sends their readings. It turns
 * each send's outcome into a dialog, a toast or a ranking prompt. The view model owns both list
 * adapters, counterStateHolder and transmissionState, and the fragment only attaches whichever one
 * applies to the shared RecyclerView. A TorchManager is created in onCreate, before any view
 * exists, and drives the flashlight; its on/off LiveData toggles the icon's selected state, and
 * camera access is checked through the CameraPermissions helpers. The binding lives from initViews
 * to onDestroyView, so getBinding may only be called between them.
 */
package app.counter.transmission2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.core.ui.show
import app.core.ui.stringRes
import app.core.util.loadCircle
import app.counter.transmission.CounterMessageEvent
import app.counter.transmission.CounterToastEvent
import app.counter.transmission.CounterTransactionResult
import app.counter.transmission.MesSuccessResult
import app.counter.transmission.MoeLowWarningResult
import app.counter.transmission.MoeSuccessResult
import app.ui.base.BaseFragment
import app.ui.binding.ScrollListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.counter.CounterPropertiesEntity
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter
import ru.valledex.lkkcomu.utils.TorchManager
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

class CounterTransmissionFragment : BaseFragment() {

    /**
     * Set only while the view exists, and nulled in onDestroyView so the fragment keeps no
     * reference to destroyed views.
     */
    private var binding: ScrollListBinding? = null

    /**
     * Assigned in onCreate, which runs before onViewCreated, so initViews and observeViewModel can
     * already use it.
     */
    private lateinit var torchManager: TorchManager

    private val viewModel: CounterTransmissionViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_counter_transfer_mes

    /**
     * Throws IllegalArgumentException if called before initViews or after onDestroyView.
     */
    private fun getBinding(): ScrollListBinding {
        return requireNotNull(binding)
    }

    fun initViews(view: View) {
        binding = ScrollListBinding.bind(view)
        // Each newly created view starts by asking the torch manager to switch off.
        torchManager.enableTorch(false)
        // With nested scrolling off, the list scrolls as part of its surrounding scroll container
        // instead of on its own.
        getBinding().recyclerView.isNestedScrollingEnabled = false
        // The RecyclerView takes focus only when none of its children wants it.
        getBinding().recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        getBinding().recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setupListeners() {
        // The back arrow only clears router results in the view model; nothing here pops the
        // fragment.
        getBinding().toolbar.setNavigationOnClickListener { _ -> viewModel.clearRouterResults() }
        // Goes through the permission check, which starts the torch either directly or after the
        // user grants camera access.
        getBinding().layout.setOnClickListener { requestCameraPermission(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupListeners()
        observeViewModel()
    }

    fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer and the icon view it holds are dropped when
        // the view is destroyed.
        torchManager.isTorchOn()
            .observe(viewLifecycleOwner,
                TorchObserver(getBinding().iconView))
        observeState(viewModel.accountStateLiveData, { accountInfo ->
            getBinding().imageView.loadCircle(accountInfo.accountIcon)
            getBinding().captionText.text = accountInfo.formattedAccountNumber
            getBinding().captionText.contentDescription =
                stringRes(R.string.accountInfoAdditionalAccessibilityText) + accountInfo.formattedAccountNumber
        })
        viewModel.mesPropertiesLiveData
            .observe(viewLifecycleOwner, Observer { event ->
                if (event != null) {
                    // When take() yields null, the counters are re-rendered from
                    // viewModel.counterProperties, but only if canInit is true and properties are
                    // cached.
                    val data = event.take()
                    if (data != null) {
                        renderCounter(data)
                    } else if (viewModel.canInit) {
                        viewModel.counterProperties?.let {
                            renderCounter(it)
                        }
                    }
                }
            })
        viewModel.moePropertiesLiveData
            .observe(viewLifecycleOwner, Observer { event ->
                if (event != null) {
                    // Reads value without take(), so every delivery re-renders the list.
                    showCounters(event.value.counters)
                }
            })
        viewModel.mesSuccessEvents
            .observe(viewLifecycleOwner, Observer { event ->
                if (event != null && event.take() != null)
                    showRankingDialog()
            })
        viewModel.counterAvailability
            .observe(viewLifecycleOwner, Observer { canInit ->
                if (canInit != null) {
                    // A null availability is ignored; true or false directly sets the send
                    // button's enabled state.
                    updateFlashlightButton(canInit)
                }
            })
        viewModel.progressEvents
            .observe(viewLifecycleOwner, Observer {
                // Any non-null progress event switches the torch off.
                if (it != null && it.take() != null) {
                    torchManager.enableTorch(false)
                }
            })
        // observeResource takes three handlers in order: results, loading state and errors.
        observeResource(viewModel.transmissionResults,
            { result ->
                when (val data = result.take()) {
                    is MoeLowWarningResult -> {
                        showRetryDialog(data.lastIndication)
                    }
                    is CounterToastEvent -> {
                        showMessage(data.message)
                    }
                    is CounterMessageEvent -> {
                        showErrorDialog(data.message)
                    }

                    is MoeSuccessResult -> {
                        viewModel.trackMoeTransmission()
                        showStatusDialog(data.message)
                    }
                    is MesSuccessResult -> {
                        viewModel.trackMesTransmission()
                        viewModel.counterProperties?.let {
                            renderCounter(it)
                        }
                        showResultDialog(data.message)
                    }
                    else -> {}
                }
            }, { loading ->
                showProgress(loading.value)
            }, { errorEvent ->
                val error = errorEvent.value
                // The error goes back to the view model with its message and its prCorrReqAvail
                // value; exceptions other than ApiException pass 0.
                viewModel.showRetryMessage(error.message.toString(),
                    (error as? ApiException)?.prCorrReqAvail ?: 0)
            })
    }

    private fun renderCounter(mesCounterPropertyEntity: CounterPropertiesEntity<MesCounter>) {
        val counters = mesCounterPropertyEntity.counters
        // Wires the adapter back to the view model before the counters are added to it.
        viewModel.counterStateHolder.setCallback(viewModel)
        viewModel.counterStateHolder.add(counters, false)

        with(getBinding()) {
            recyclerView.show()
            // Passing true to swapAdapter removes and recycles the old adapter's views, since this
            // list can switch between two different adapters.
            recyclerView.swapAdapter(viewModel.counterStateHolder, true)
        }
    }

    private fun showCounters(counters: List<MoeCountersInfo>) {
        viewModel.transmissionState.setCallback(viewModel)
        viewModel.transmissionState.add(counters, false)

        with(getBinding()) {
            recyclerView.show()
            recyclerView.swapAdapter(viewModel.transmissionState, true)
            // The send button is shown only for this list, and each call replaces its click
            // listener with one that starts the transmission.
            button.show()
            button.setOnClickListener {
                viewModel.startMoeTransmission()
            }
        }
    }

    /**
     * Обновление состояния кнопки.
     */
    private fun updateFlashlightButton(enabled: Boolean) {
        getBinding().button.isEnabled = enabled
    }

    /**
     * Called from the CameraPermissions helpers once camera access is confirmed.
     */
    internal fun startTorch() {
        torchManager.enableTorch()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the torch manager store its own state in the same bundle.
        torchManager.saveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        torchManager = TorchManager(requireContext(), this)
        // Restores state only when the fragment is recreated; on first creation savedInstanceState
        // is null.
        savedInstanceState?.let {
            torchManager.restoreInstanceState(it)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that any later getBinding call fails fast instead of touching a
        // destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every result; the helper itself filters by request code.
        onCameraPermissionResult(this, requestCode, grantResults)
    }

    /**
     * Shown for MesSuccessResult after the counters are re-rendered; its positive button asks the
     * view model for the ranking.
     */
    private fun showResultDialog(nmResult: String) {
        showMessage(
            title = getString(R.string.importantDialogTitle),
            message = nmResult,
            positiveAction = getString(R.string.nmRankingCaption) to {
                viewModel.onRankingRequested()
            }
        )
    }

    /**
     * Shown for MoeSuccessResult, with the same title and ranking action as showResultDialog.
     */
    private fun showStatusDialog(nmResult: String) {
        showMessage(
            title = getString(R.string.importantDialogTitle),
            message = nmResult,
            positiveAction = getString(R.string.nmRankingCaption) to {
                viewModel.onRankingRequested()
            }
        )
    }

    private fun showRankingDialog() {
        // Uses the child fragment manager so the dialog belongs to this fragment, tagged
        // "ranking".
        RankDialogFragment().show(childFragmentManager, "ranking")
    }

    /**
     * lastValue fills the placeholder in errorMoreThanMinusTen; the cancel action is empty.
     */
    private fun showRetryDialog(lastValue: Int) {
        showMessage(
            title = getString(R.string.importantDialogTitle),
            message = getString(R.string.errorMoreThanMinusTen, lastValue),
            positiveAction = getString(R.string.detailLastDataRecheckDialogCaption) to {
                // Confirming resends the readings with skipError set, telling the view model
                // to go ahead despite the low-value warning.
                viewModel.moeTransition(skipError = true)
            },
            negativeAction = getString(R.string.detailLastDataCancelDialogCaption) to {
            })
    }

    /**
     * Shown for CounterMessageEvent; its cancel action is empty.
     */
    private fun showErrorDialog(message: String) {
        showMessage(
            title = getString(R.string.importantDialogTitle),
            message = message,
            positiveAction = getString(R.string.dialogButtonRetry) to {
                // A retry resends with skipAnomaly set.
                viewModel.moeTransition(skipAnomaly = true)
            },
            negativeAction = getString(R.string.cancelDialogButtonPlaceholder) to {
            })


    }

    companion object {
        /**
         * Takes no arguments, so no arguments Bundle is set.
         */
        fun newInstance() = CounterTransmissionFragment()
    }

    /**
     * Generic in T but casts every non-null value to Boolean, so it may only observe Boolean
     * LiveData; isSelected switches the icon between its on and off looks.
     */
    private class TorchObserver<T>(private val view: AppCompatImageView) : Observer<T> {
        override fun onChanged(v: T) {
            if (v != null) {
                view.isSelected = v as Boolean
            }
        }
    }
}
