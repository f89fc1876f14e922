/*
 * Shows the VlParam list passed in the arguments and sends every button, toolbar and back press to
 * LorlavanUpdateViewModel, which is built from those same arguments. newInstance writes the list
 * and the profile flag into a Bundle, and the viewModel factory reads them back and passes them on
 * through parametersOf. When the view model's bind or navigation events arrive, the fragment opens
 * a MessageDialogFragment, and closing that dialog triggers the scheduled navigation. The binding
 * exists only between onViewCreated and onDestroyView.
 */
package app.auth.lorlavan.screen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.base.ResourceIds
import app.lorlavan.dialog.MessageDialogFragment
import app.lorlavan.list.VlParamAdapter
import app.lorlavan.viewmodel.LorlavanUpdateViewModel
import app.ui.base.BackPressHandler
import app.ui.base.BaseFragment
import app.ui.binding.GuidelineListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

/**
 * Congratulation screen after a LORLAVAN bind; every exit path goes through the view model, so back
 * press never pops the fragment itself.
 */
class LorlavanCongratulationFragment : BaseFragment(), BackPressHandler {

    private val layoutId: Int = LayoutIds.fragmentLorlavanCongratulation

    override val layoutRes: Int get() = layoutId

    /**
     * Set in bind and cleared in onDestroyView; every use goes through ?., so a call made without
     * a view does nothing.
     */
    private var binding: GuidelineListBinding? = null

    private val adapter by lazy { VlParamAdapter() }
    private val viewModel: LorlavanUpdateViewModel by viewModel {
        // A missing array gives an empty list; Koin parameters are positional, so the list comes
        // first and the profile flag second.
        val params = requireArguments()
            .getParcelableArray(ARG_PARAMS)?.toList()
            ?: emptyList()
        parametersOf(
            params,
            requireArguments().getBoolean(ARG_IS_FROM_PROFILE)
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind must run first: the next three steps reach the views through binding?. and would do
        // nothing before it is set.
        bind(view)
        setClickListeners()
        bindViewPager()
        bindViewModel()
    }

    override fun handleBackPressed(): Boolean {
        viewModel.skipLorlavanUpdate()
        // Returning true consumes the back press; leaving the screen is up to skipLorlavanUpdate.
        return true
    }

    private fun bind(view: View) {
        binding = GuidelineListBinding.bind(view)
    }

    private fun setClickListeners() {
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                viewModel.skipLorlavanUpdate()
            }
            secondaryButton.setOnClickListener {
                viewModel.updateLorlavanUser()
            }
            primaryButton.setOnClickListener {
                viewModel.skipLorlavanUpdateAndNotify()
            }
        }
    }

    private fun bindViewPager() {
        binding?.apply {
            itemList.layoutManager = LinearLayoutManager(requireContext())
            itemList.adapter = adapter
        }
    }

    private fun bindViewModel() {
        with(viewModel) {
            // LiveData hands its latest value to a new observer, so a recreated view gets the list
            // again; null values leave the adapter unchanged.
            vlParamsLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    adapter.setItems(it)
                }
            }
            lorlavanSuccessBindEvent.observe(viewLifecycleOwner) {
                // Only a non-null take() result opens the dialog; scheduleGoBack runs when the
                // dialog is dismissed, so navigation waits for the user to close the message.
                it?.take()?.let { showCongratulationDialog(viewModel::scheduleGoBack) }
            }
            navigationEvent.observe(viewLifecycleOwner) {
                it?.take()?.let { showCongratulationDialog(viewModel::scheduleOpenHome) }
            }
            observeState(updateUserEvent)
            // errors of this event are ignored
            observeState(noUpdateEvent, error = { })
        }
    }

    private fun showCongratulationDialog(onDismiss: () -> Unit) {
        MessageDialogFragment.newInstance(ResourceIds.lorlavanCongratulationText).apply {
            setOnDismissAction(onDismiss)
        }.show(childFragmentManager, "LorlavanCongratulationDialogFragment")
    }

    companion object {
        private const val ARG_PARAMS: String = "arg_params"
        private const val ARG_IS_FROM_PROFILE = "arg_is_from_profile"

        /**
         * The list is stored as a Parcelable array and read back as a list by the viewModel
         * factory above.
         */
        fun newInstance(params: List<VlParam>, isFromProfile: Boolean) =
            LorlavanCongratulationFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArray(ARG_PARAMS, params.toTypedArray())
                    putBoolean(ARG_IS_FROM_PROFILE, isFromProfile)
                }
            }
    }
}
