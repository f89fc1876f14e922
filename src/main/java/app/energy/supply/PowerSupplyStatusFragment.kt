/*
 * Binds a toolbar-only layout and shows each non-null titleInfo value as the toolbar title. The
 * navigation arrow calls DordaTixTitleViewModel.goBack.
 */
package app.energy.supply

import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.ToolbarTitleBinding
import app.dordatix.viewmodel.DordaTixTitleViewModel
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the title text from the shared DordaTixTitleViewModel in its toolbar.
 */
class PowerSupplyStatusFragment : BaseFragment() {

    override val layoutRes: Int = LayoutIds.powerSupplyStatus

    private var binding: ToolbarTitleBinding? = null

    private val requireBinding: ToolbarTitleBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")

    private val viewModel: DordaTixTitleViewModel by viewModel()

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.goBack()
    }

    private fun observeStatus() {
        viewModel.titleInfo.observe(viewLifecycleOwner, Observer {
            // Null values are ignored, so the previous title stays on screen.
            if (it != null) {
                requireBinding.titleText.text = it
            }
        })
    }
    private fun initBinding() {
        binding = ToolbarTitleBinding.bind(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initBinding runs first because observeStatus and the listener line both read
        // requireBinding, which throws while binding is null.
        initBinding()
        observeStatus()
        requireBinding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    companion object {

        fun newInstance(): PowerSupplyStatusFragment = PowerSupplyStatusFragment()
    }
}
