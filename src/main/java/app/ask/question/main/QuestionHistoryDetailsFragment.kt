/*
 * Shows the question history for one account. newInstance passes that account in, together with a
 * flag for showing this fragment's own toolbar. onViewCreated binds the layout, sets up the list
 * and subscribes to the view model's LiveData. The account-number and period events label the two
 * buttons, and the loading and history events switch between the progress bar, the empty-state
 * title and the list. Error events show a message, and close events open a date-range dialog. The
 * buttons open the period picker and the account picker as child dialogs of this fragment.
 */
package app.ask.question.main

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ask.question.history.HistoryAdapter
import app.ask.question.history.HistoryDividerDecoration
import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.core.ui.formatRu
import app.core.ui.hide
import app.core.ui.setHidden
import app.core.ui.show
import app.dialogs.AccountPickerDialog
import app.dialogs.ActionsDialog
import app.dialogs.DateRangeDialog
import app.question.history.CrmHistoryViewModel
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.ScrollableListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.Period

class QuestionHistoryDetailsFragment: BaseFragment(), ProgressPresenter {

    override val layoutRes: Int = LayoutIds.questionHistoryDetails

    /**
     * Unlike the assessment screen, this uses no non-null assertion, so a missing account reaches
     * the view model as null instead of failing here.
     */
    private val viewModel by viewModel<CrmHistoryViewModel> { parametersOf(requireArguments().getParcelable<Parcelable>("first_crm_ls_to_show")) }

    /**
     * The bound reference reads viewModel, so creating the adapter also creates the view model.
     * That first happens when onViewCreated assigns the adapter to the list.
     */
    private val adapter by lazy { HistoryAdapter(viewModel::openService) }

    private var _binding: ScrollableListBinding? = null

    private val binding
        get() = _binding ?: error("binding is not initialized")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ScrollableListBinding.bind(requireView())
        // When its own toolbar is shown, the fragment asks the parent to hide its host UI. This
        // happens only if the parent is an AskQuestionFragment, and the safe cast skips any other
        // parent.
        if (requireArguments().getBoolean("toolbar_visible")) {
            (parentFragment as? AskQuestionFragment)?.setHostVisible(false)
            binding.toolbar.show()
            binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        } else {
            binding.toolbar.setHidden(true)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(HistoryDividerDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // If the drawable is not found, setDrawable is not called and the decoration keeps
            // whatever divider it already had.
            ResourcesCompat.getDrawable(resources, DrawableRes.historyDivider, null)?.let { setDrawable(it) }
        })
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            // The dialog opens only when take() returns a non-null value. A null event, or a null
            // from take(), does nothing.
            if (it?.take() != null) {
                DateRangeDialog.newInstance().show(childFragmentManager, "date-time-picker")
            }
        }
        viewModel.accountNumber.observe(viewLifecycleOwner) { accountNumber ->
            accountNumber?.let {
                binding.leftButton.text = getString(ResourceIds.accountNumberPrefix) + it
            }
        }
        // A true state hides both the empty-state title and the list and shows the progress bar. A
        // false state only hides the progress bar, and historyEvent then decides whether the title
        // or the list becomes visible.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { loadable ->
            loadable?.take()?.let { state ->
                if (state) {
                    binding.titleView.hide()
                    binding.recyclerView.hide()
                }
                binding.progressBar.setHidden(!state)
            }
        }
        viewModel.dateInfoEvent.observe(viewLifecycleOwner) { dateInfo ->
            dateInfo?.let { info ->
                binding.rightButton.text = when (info.period) {
                    Period.THREE_MONTH -> getString(ResourceIds.periodThreeMonths)
                    Period.SIX_MONTH   -> getString(ResourceIds.periodSixMonths)
                    Period.ONE_YEAR    -> getString(ResourceIds.periodOneYear)
                    // For CUSTOM, the label is the two dates formatted by formatRu and joined by "
                    // - ". Every other period uses a fixed string resource.
                    Period.CUSTOM      -> "${formatRu(info.dateFrom)} - ${formatRu(info.dateTill)}"
                }
            }
        }
        viewModel.historyEvent.observe(viewLifecycleOwner) { list ->
            list?.let {
                // An empty services list shows only the title and does not call setQuestions. A
                // non-empty list shows the list and passes the provider and the services to the
                // adapter.
                if (it.vlServicesList.isEmpty()) {
                    binding.titleView.show()
                } else {
                    binding.recyclerView.show()
                    adapter.setQuestions(it.kdProvider, it.vlServicesList)
                }
            }
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) { loadable ->
            loadable?.take()?.let { error ->
                showError(error)
            }
        }
        binding.rightButton.setOnClickListener(::onPeriodClick)
        binding.leftButton.setOnClickListener(::onAccountsClick)
    }

    private fun onBackClick(view: View) {
        // Back from the toolbar goes through the view model instead of closing the fragment
        // directly.
        viewModel.goBack()
    }

    private fun onPeriodClick(view: View) {
        ActionsDialog.newInstance().show(childFragmentManager, "select-period-fragment")
    }

    private fun onAccountsClick(view: View) {
        AccountPickerDialog.newInstance().show(childFragmentManager, "accounts-bottom-sheet-dialog")
    }

    companion object {
        fun newInstance(crmLs: CrmLS, withToolbar: Boolean): QuestionHistoryDetailsFragment {
            val historyFragment = QuestionHistoryDetailsFragment()
            val arguments = Bundle().apply {
                putParcelable("first_crm_ls_to_show", crmLs)
                putBoolean("toolbar_visible", withToolbar)
            }
            historyFragment.arguments = arguments
            return historyFragment
        }
    }
}
