/*
 * Shows the paid services catalog as a group spinner above a service list, and wires both to
 * ServicesViewModel once the view is ready. Service taps go to the view model, the spinner reports
 * the chosen group id and its position, and both widgets are refreshed from the view model's
 * LiveData under the view lifecycle.
 */
package app.catalog.filter.services

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import app.client.main.R
import app.ui.binding.SpinnerFormBinding2
import app.ui.base.ProgressPresenter
import app.catalog.adapter.ServiceAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceGroup

class ServicesCatalogFragment2 : ServicesCatalogFragment(), ProgressPresenter {

    override val viewModel: ServicesViewModel by viewModel()
    private var binding2: SpinnerFormBinding2? = null
    /**
     * Reading this before onViewReady assigns binding2 throws an IllegalStateException.
     */
    private val binding: SpinnerFormBinding2
        get() = checkNotNull(binding2) { "binding is not initialized" }
    /**
     * The adapter is created on first use and then kept for the fragment's lifetime.
     */
    private val adapter by lazy {
        ServiceAdapter(
            onServiceClick = { viewModel.openService(it) }
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        binding2 = SpinnerFormBinding2.bind(requireView())
        binding.itemList.adapter = adapter

        viewModel.paidServiceGroupState.observe(viewLifecycleOwner, Observer { groups ->
            if (groups != null) showServiceGroups(groups)
        })
        viewModel.servicesState.observe(viewLifecycleOwner, Observer { services ->
            if (services != null) adapter.setItems(services)
        })
    }

    private fun showServiceGroups(groups: List<PaidServiceGroup>) {
        val context = requireContext()
        // The spinner has one extra leading entry, so spinner index n maps to groups[n - 1]; with
        // groups G1 and G2, position 2 selects G2.
        val spinnerItems = mutableListOf("Все").apply {
            addAll(groups.map { it.title })
        }
        val adapter = ArrayAdapter(context, R.layout.spinner_item, spinnerItems)
        binding.secondSpinner.adapter = adapter
        // Each new group list replaces both the spinner adapter and this listener, so the index
        // lookup always uses the latest groups.
        binding.secondSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry ("Все") stands for no group filter
                if (position == 0) {
                    viewModel.setPaidServiceGroup(null, position)
                } else {
                    viewModel.setPaidServiceGroup(groups[position - 1].id, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }

    companion object {
        fun newInstance() = ServicesCatalogFragment2()
    }
}
