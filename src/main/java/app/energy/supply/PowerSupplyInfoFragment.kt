package app.energy.supply

import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.ProfileHeaderBinding
import app.dordatix.viewmodel.DordaTixTitleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix.PowerSupplyInfoVisibilityResponse

/**
 * Informational step with cancel and confirm buttons; the view c is both the cancel button and the
 * view whose visibility follows the server flag.
 */
internal class PowerSupplyInfoFragment : BaseFragment() {

    override val layoutId: Int = LayoutIds.powerSupplyInfo

    private var binding: ProfileHeaderBinding? = null

    /**
     * Valid only after initBinding in onViewCreated; reading it earlier throws
     * IllegalArgumentException.
     */
    private val requireBinding: ProfileHeaderBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")

    private val viewModel: DordaTixTitleViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, { ViewModelOwner.from(this) }, DordaTixTitleViewModel::class, null)
    }

    /**
     * When prPowerSupplyTempLs is false, c is GONE, so the cancel action is unavailable.
     */
    private fun applyVisibility(infoVisibility: PowerSupplyInfoVisibilityResponse) {
        requireBinding.apply {
            if (infoVisibility.prPowerSupplyTempLs) {
                c.visibility = View.VISIBLE
            } else {
                c.visibility = View.GONE
            }
        }
    }

    private fun observeViewModel() {
        observe(viewModel.visibilityState) { infoVisibility: PowerSupplyInfoVisibilityResponse ->
            applyVisibility(infoVisibility)
        }
    }

    private fun setupListeners() {
        requireBinding.l.setNavigationOnClickListener(::onNavigationClick).also {
            requireBinding.c.setOnClickListener(::onCancelClick)
        }.also {
            requireBinding.h.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.goBack()
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.showTitleScreen()
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.showNextScreen()
    }

    /**
     * Must run before setupListeners and observeViewModel, which both read requireBinding.
     */
    private fun initBinding() {
        binding = ProfileHeaderBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        setupListeners()
        observeViewModel()
    }

    companion object {

        fun newInstance() =
            PowerSupplyInfoFragment()
    }
}
