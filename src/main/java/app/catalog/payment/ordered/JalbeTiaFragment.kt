/*
 * Shows a list of ordered services: once the view is ready it binds the list layout, attaches an
 * adapter whose item taps are passed to presenter.openUrl, and mirrors
 * presenter.orderedServiceState into that adapter for as long as the view lives.
 */
package app.catalog.payment.ordered

import app.base.LayoutIds
import app.jalbetia.JalbeTiaFragment as BaseJalbeTiaFragment
import app.ui.base.ProgressPresenter
import app.ui.binding.ListScreenBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel

class JalbeTiaFragment
    : BaseJalbeTiaFragment(), ProgressPresenter {

    companion object {
        fun newInstance() = JalbeTiaFragment()
    }

    override val presenter: JalbeTiaPresenter by viewModel()

    override fun shouldHideSingleProvider() = shouldRefresh

    override val layoutRes = LayoutIds.fragment_ordered_services

    private val adapter = JalbeTiaAdapter { data ->
        presenter.openUrl(data)
    }

    private var shouldRefresh: Boolean = false

    private var currentBinding: ListScreenBinding2? = null
    // Throws IllegalStateException if read before onViewReady assigns currentBinding.
    private val listBinding: ListScreenBinding2
        get() = currentBinding ?: throw IllegalStateException("binding is not initialized")

    override fun onViewReady() {
        super.onViewReady()

        currentBinding = ListScreenBinding2.bind(requireView())
        listBinding.resultList.adapter = adapter

        presenter.orderedServiceState.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Null results are ignored and leave the list as it is; an empty list clears the
                // adapter, and any other list replaces its services.
                when {
                    result.isNotEmpty() -> adapter.setServices(result)
                    else -> adapter.clear()
                }
            }
        }
    }
}
