/*
 * Builds the category spinner from the view model's list and reports each selection back with its
 * id and position. The button asks the view model to open the selected category.
 */
package app.catalog.filter.services

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import app.R
import app.core.ui.ViewUtils
import app.ui.base.ProgressPresenter
import app.ui.binding.SpinnerFormBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory

/**
 * CRM 2.0 catalog page: the category spinner picks a category and the button opens its services.
 */
class ServiceCategoriesFragment : ServicesCatalogFragment(), ProgressPresenter {

    override val viewModel: CategoriesViewModel by viewModel()

    override fun onViewReady() {
        super.onViewReady()
        val binding = SpinnerFormBinding2.bind(requireView())
        binding.actionButton.setOnClickListener { viewModel.openSelectedCategory() }
        // A null state is skipped, leaving the spinner as it was.
        viewModel.paidServiceCategoriesState.observe(viewLifecycleOwner, Observer { categories ->
            if (categories != null) showCategories(binding, categories)
        })
    }

    private fun showCategories(binding: SpinnerFormBinding2, categories: List<PaidServiceCategory>) {
        // The titles keep the order of categories, so a spinner position is also an index into
        // categories.
        binding.secondSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, categories.map { it.title })
        // An empty list hides the button, so there is nothing to open.
        ViewUtils.setVisible(binding.actionButton, categories.isNotEmpty())
        binding.secondSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setPaidServiceGroup(categories[position].idCategory, position)
            }

            // Leaves the view model's last selection unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    companion object {
        fun create() = ServiceCategoriesFragment()
    }
}
