/*
 * Reads its filter, optional id, title and subtitle from the arguments set by newInstance, and
 * hands the filter and id to ServiceFilterViewModel. It binds two lists to the view model's
 * LiveData: services vertically and promos horizontally. Row and promo clicks, the toolbar arrow
 * and the promocode button are all forwarded to the view model.
 */
package app.catalog.filter.services

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.LayoutIds
import app.catalog.adapter.PromoBannerAdapter
import app.catalog.adapter.Service20Adapter
import app.core.ui.ViewUtils
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices

/**
 * CRM 2.0 services of one category, with the category's promo banners above the list.
 */
class FilterServicesFragment : BaseFragment(), ProgressPresenter {

    override val layoutRes: Int = LayoutIds.fragment_filter_services

    /**
     * The key is checked first because getLong returns 0 for a missing key: newInstance(f, null,
     * …) gives null here, while newInstance(f, 0L, …) gives 0. This screen always passes null for
     * the last two parameters.
     */
    private val viewModel: ServiceFilterViewModel by viewModel {
        val args = requireArguments()
        parametersOf(
            args.getParcelable<FilterServices>(ARG_FILTER),
            if (args.containsKey(ARG_CATEGORY)) args.getLong(ARG_CATEGORY) else null,
            null,
            null
        )
    }

    /**
     * The click lambda reads viewModel only when a row is clicked; lazy builds the adapter on its
     * first use in onViewReady.
     */
    private val servicesAdapter by lazy { Service20Adapter { viewModel.openOrder(it) } }

    private val promosAdapter by lazy { PromoBannerAdapter { viewModel.openPromo(it) } }

    override fun onViewReady() {
        super.onViewReady()
        val view = requireView()
        // Title and subtitle may be null, and then the toolbar shows none.
        view.findViewById<Toolbar>(R.id.filter_services_toolbar).apply {
            title = requireArguments().getString(ARG_TITLE)
            subtitle = requireArguments().getString(ARG_SUBTITLE)
            setNavigationOnClickListener { viewModel.goBack() }
        }
        view.findViewById<Button>(R.id.filter_services_promocode).setOnClickListener { viewModel.openCatalog() }

        val servicesList = view.findViewById<RecyclerView>(R.id.filter_services_list)
        servicesList.layoutManager = LinearLayoutManager(requireContext())
        // The list does not take part in nested scrolling, so it does not scroll on its own inside
        // a scrolling parent.
        servicesList.isNestedScrollingEnabled = false
        servicesList.adapter = servicesAdapter

        val promosList = view.findViewById<RecyclerView>(R.id.filter_services_promos)
        promosList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        promosList.adapter = promosAdapter

        val emptyText = view.findViewById<TextView>(R.id.filter_services_empty)

        observeState(viewModel.servicesLiveData, { ui ->
            servicesAdapter.setItems(ui.services)
            // Every emission rebinds all rows, whatever changed.
            servicesAdapter.notifyDataSetChanged()
            // The empty text shows only when there are no services.
            ViewUtils.setVisible(emptyText, ui.services.isEmpty())
            // take() gives the service to scroll to, or null to leave the position as it is.
            ui.serviceToFocusOn.take()?.let { servicesList.scrollToPosition(servicesAdapter.indexOfService(it)) }
        })
        observeState(viewModel.promosLiveData, { ui ->
            promosAdapter.promos = ui.promos
            // Visibility follows the state's isEmpty flag, not the size of the list just set.
            ViewUtils.setVisible(promosList, !ui.isEmpty)
            ui.promoToFocusOn.take()?.let { promosList.scrollToPosition(promosAdapter.indexOfPromo(it)) }
        })
    }

    companion object {
        private const val ARG_FILTER = "arg_filter"
        private const val ARG_CATEGORY = "arg_category"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"

        fun newInstance(filterServices: FilterServices, serviceId: Long?, title: String?, subtitle: String?) =
            FilterServicesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FILTER, filterServices)
                    // Nothing is stored for a null id, which is how the view model later receives
                    // null; serviceId is stored under ARG_CATEGORY.
                    serviceId?.let { putLong(ARG_CATEGORY, it) }
                    putString(ARG_TITLE, title)
                    putString(ARG_SUBTITLE, subtitle)
                }
            }
    }
}
