/*
 * Wires the toolbar arrow, cancel button and confirm button to DordaTixTitleViewModel: they go
 * back, open the title screen and open the next screen. Each visibilityState value is passed to
 * applyVisibility. The binding must exist before listeners or observers are set up, because
 * requireBinding throws while binding is null.
 */
package app.energy.supply

import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.energy.client.databinding.PowerSupplyInfoBinding
import app.dordatix.viewmodel.DordaTixTitleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse

/**
 * Informational step with cancel and confirm buttons; the cancel button's visibility follows the
 * server flag.
 */
class PowerSupplyInfoFragment : BaseFragment() {

    override val layoutRes: Int = LayoutIds.powerSupplyInfo

    private var binding: PowerSupplyInfoBinding? = null

    private val requireBinding: PowerSupplyInfoBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")

    private val viewModel: DordaTixTitleViewModel by viewModel()

    /**
     * When prPowerSupplyTempLs is false, the cancel button is GONE, so the cancel action is unavailable.
     */
    private fun applyVisibility(infoVisibility: PowerSupplyInfoVisibilityResponse) {
        requireBinding.apply {
            // Each new value sets the button either way, so a later true brings back a button that
            // an earlier false hid.
            if (infoVisibility.prPowerSupplyTempLs) {
                cancelButton.visibility = View.VISIBLE
            } else {
                cancelButton.visibility = View.GONE
            }
        }
    }

    private fun observeViewModel() {
        viewModel.visibilityState.observe({ infoVisibility: PowerSupplyInfoVisibilityResponse ->
            applyVisibility(infoVisibility)
        })
    }

    private fun setupListeners() {
        requireBinding.toolbar.setNavigationOnClickListener(::onNavigationClick).also {
            requireBinding.cancelButton.setOnClickListener(::onCancelClick)
        }.also {
            requireBinding.confirmButton.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.goBack()
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Cancel jumps to the title screen, unlike the toolbar arrow, which goes back one step.
        viewModel.showTitleScreen()
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.showNextScreen()
    }

    private fun initBinding() {
        binding = PowerSupplyInfoBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        // setupListeners and observeViewModel both read requireBinding, so initBinding must run
        // before them.
        setupListeners()
        observeViewModel()
    }

    companion object {

        fun newInstance() =
            PowerSupplyInfoFragment()
    }
}
