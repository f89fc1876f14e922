/*
 * Shows a list of reference links that result from saving a report. When the view is created, it
 * binds the list layout, attaches the adapter and toolbar, and starts observing the view model's
 * link state. If the arguments still hold report details, it asks the view model to save them.
 * Each emission of links replaces the view model's list and triggers a full adapter refresh. Both
 * the system back action and the toolbar navigation go through the view model's goBack.
 */
package app.reports.references

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.LayoutIds
import app.ui.base.BaseFragment
import app.ui.binding.ListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.bankOfIdeas.SaveLsReportDetails

class SaveLsReportFragment : BaseFragment() {
    private var _binding: ListBinding? = null
    private val viewModelLazy: Lazy<SaveLsReportViewModel> = viewModel<SaveLsReportViewModel>()
    /**
     * The adapter is created lazily on first use in setupRecycler. Each link it reports as clicked
     * is forwarded to viewModel.openLink.
     */
    private val linksAdapterLazy = lazy {
         ReferenceLinksAdapter {
             viewModel.openLink(it)
         }
     }

    /**
     * Throws IllegalArgumentException if accessed before onViewCreated assigns _binding.
     */
    private val binding get() = requireNotNull(_binding)
    private val linksAdapter by linksAdapterLazy

    private val viewModel get() = viewModelLazy.value

    override val layoutRes: Int
        get() = LayoutIds.saveLsReportFragment

    override fun handleBackPressed(): Boolean {
        viewModel.goBack()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ListBinding.bind(requireView())

        setupRecycler()
        observeLinks()
        setupToolbar()
        // The details are removed after being handed to saveReport. If onViewCreated runs again
        // with the same arguments, the report is not saved a second time.
        if (requireArguments().getParcelable<SaveLsReportDetails>(ARG_ITEM_SAVE_LS_REPORT_DETAILS) != null) {
            val report =
                requireArguments().getParcelable<SaveLsReportDetails>(
                    ARG_ITEM_SAVE_LS_REPORT_DETAILS)
            if (report != null) {
                viewModel.saveReport(report)
                requireArguments().remove(ARG_ITEM_SAVE_LS_REPORT_DETAILS)
            }
        }
    }

    private fun observeLinks() {
        observeState(viewModel.linksState, {
            // The contents are replaced in place. removeAll works on a copy, and addAll then
            // leaves links equal to the new emission. For example, 3 old links and 2 new ones
            // leave exactly those 2.
            viewModel.links.removeAll(viewModel.links.toList())
            viewModel.links.addAll(it)
            updateAdapter()
        })
    }


    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            viewModel.goBack()
        }
    }

    private fun updateAdapter() {
        // The adapter receives an array snapshot. Because no diff is computed,
        // notifyDataSetChanged redraws every row.
        linksAdapter.links = viewModel.links.toTypedArray()
        linksAdapter.notifyDataSetChanged()
    }

    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(activity)
        val itemTypesListRecyclerView = binding.recyclerView
        itemTypesListRecyclerView.adapter = linksAdapter
        itemTypesListRecyclerView.layoutManager = linearLayoutManager
    }

    companion object {
        private const val ARG_ITEM_SAVE_LS_REPORT_DETAILS = "arg_item_save_ls_report_details"
        /**
         * The details are stored under the argument key that onViewCreated later reads and
         * removes.
         */
        fun newInstance(saveLsReportDetails: SaveLsReportDetails): SaveLsReportFragment {
            return SaveLsReportFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ITEM_SAVE_LS_REPORT_DETAILS, saveLsReportDetails)
                }
            }
        }
    }
}
