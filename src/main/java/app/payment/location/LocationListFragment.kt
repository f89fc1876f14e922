/*
 * Fills the inherited office list from a view model shared with the host activity. Office states
 * replace the adapter's offices, location states update their distances, and null values are
 * ignored.
 */
package app.payment.location

import app.office.presentation.OfficeViewModel
import app.ui.office.list.OfficeListFragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationListFragment : OfficeListFragment() {

    private val viewModel: OfficeViewModel by viewModel(owner = { ViewModelOwner.from(requireActivity()) })

    override fun onViewReady() {
        super.onViewReady()
        viewModel.officesState.observe(viewLifecycleOwner) { it?.let { getAdapter().setOffices(it) } }
        viewModel.locationState.observe(viewLifecycleOwner) { it?.let { getAdapter().updateDistances(it) } }
    }
}
