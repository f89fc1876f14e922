/*
 * Shows a list of scheduled inspection warnings passed in through the fragment arguments, with a
 * title text that the view model loads. newInstance stores the list in the Bundle under
 * ARG_INSPECTIONS, and the Koin view model reads it back from requireArguments as a constructor
 * parameter. onViewCreated binds the views, fills the list from viewModel.inspections, observes
 * the info text and wires the toolbar. The binding must be set before any of these setup steps
 * runs.
 */
package inspection.detail

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.client.core.R
import app.ui.binding.RecyclerScreenBinding
import app.ui.base.BaseFragment
import app.ui.decoration.DividerDecoration
import inspection.detail.list.ScheduledInspectionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning

class ScheduledInspectionFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_scheduled_inspection
    /**
     * Null until bindViews runs in onViewCreated, so requireBinding throws if it is read earlier.
     */
    private var binding: RecyclerScreenBinding? = null
    private val adapter by lazy {
        ScheduledInspectionAdapter()
    }

    /**
     * Created on first access, which here is setupRecyclerView. A fragment built without
     * newInstance has no arguments, and requireArguments then throws.
     */
    private val viewModel: ScheduledInspectionViewModel by viewModel {
        parametersOf(requireArguments().let { arguments ->
            arguments.getParcelableArrayList<ScheduledInspectionWarning>(ARG_INSPECTIONS)
        })
    }

    /**
     * bindViews must run first because the three setup steps all go through requireBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews()
        setupRecyclerView()
        setupInspectionsContent()
        setupToolbar()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun requireBinding(): RecyclerScreenBinding = requireNotNull(binding)

    private fun setupRecyclerView() {
        val divider =
                DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider), true, true)

        with(requireBinding().list) {
            adapter = this@ScheduledInspectionFragment.adapter.also {
                // The list is submitted once here, from the view model's inspections property.
                it.submitList(viewModel.inspections)
            }
            addItemDecoration(divider)
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupInspectionsContent() {
        // Sets the title text when data arrives, and forwards loading state to
        // showProgress.
        observeLoadable(
            viewModel.getInfoText(),
            onData = requireBinding().title::setText,
            refreshHook = {
                showProgress(it, false)
            }
        )
    }

    private fun setupToolbar() {
        requireBinding().toolbar.apply {
            // The navigation button only calls openDetails on the view model.
            setNavigationOnClickListener {
                viewModel.openDetails()
            }
        }
    }

    private fun bindViews() {
        binding = RecyclerScreenBinding.bind(requireView())
    }

    companion object {
        private const val ARG_INSPECTIONS = "ARG_INSPECTIONS"

        fun newInstance(inspections: ArrayList<ScheduledInspectionWarning>): ScheduledInspectionFragment = ScheduledInspectionFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_INSPECTIONS, inspections)
            }
        }
    }

}
