/*
 * Abstract screen that shows a list with an account spinner, an organization filter spinner and a
 * period spinner, all driven by a presenter. onViewReady binds the layout, asks the presenter to
 * load data, then subscribes to its LiveData for the header count, providers, accounts, selected
 * indices, loading flag and messages. Spinner choices flow back to the presenter as an account
 * number, a provider name or a period position. Requests are disposed in onStop, and a filter
 * error makes the presenter refresh. Subclasses supply the presenter and decide whether a single
 * provider hides the filter.
 */
package app.jalbetia

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.R
import app.core.ui.lazyNone
import app.core.ui.replaceFlatSuffix
import app.core.ui.setVisible
import app.core.util.SelectionListener
import app.ui.base.BaseFragment
import app.ui.binding.ListScreenBinding2
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.Provider

abstract class JalbeTiaFragment : BaseFragment(), FilterErrorListener {

    /**
     * The adapter keeps this fragment so its getView can reach the bound sort spinner.
     */
    private val accountsAdapter by lazyNone { AccountSpinnerAdapter(this, requireContext(), R.layout.item_spinner) }

    private val organizationsAdapter by lazyNone {
        ArrayAdapter<String>(
            requireContext(),
            R.layout.item_spinner
        )
    }

    private var binding: ListScreenBinding2? = null

    /**
     * Throws until onViewReady has bound the view, so every view access, including from the
     * adapter, must come after that.
     */
    private val requiredBinding: ListScreenBinding2
        get() = binding ?: throw IllegalStateException("binding is not initialized")

    abstract val presenter: JalbeTiaFilterPresenter

    abstract fun shouldHideSingleProvider(): Boolean

    override fun onViewReady() {
        binding = ListScreenBinding2.bind(requireView())
        // Loading starts before the observers below are attached; LiveData hands each new observer
        // its latest value, so results set in between are not lost.
        presenter.loadInitialData()

        //Нужно чтобы в scrollView такой список раскрылся полностью
        requiredBinding.resultList.layoutManager = LinearLayoutManager(context)
        requiredBinding.resultList.isNestedScrollingEnabled = false

        presenter.countState.observe(viewLifecycleOwner, Observer {
            it?.let { requiredBinding.headerText.setText(it) }
        })
        presenter.providerState.observe(viewLifecycleOwner, Observer {
            it?.let { updateProviders(it) }
        })
        presenter.accountsState.observe(viewLifecycleOwner, Observer {
            it?.let { updateAccounts(it) }
        })

        // The spinner names do not match their roles: sortSpinner holds accounts, filterSpinner
        // holds organizations and categorySpinner holds periods.
        val accountSelectionListener = SelectionListener(requiredBinding.sortSpinner)
        val providerSelectionListener = SelectionListener(requiredBinding.filterSpinner)
        val periodSelectionListener = SelectionListener(requiredBinding.categorySpinner)

        requiredBinding.filterSpinner.adapter = organizationsAdapter
        requiredBinding.sortSpinner.adapter = accountsAdapter

        // getItem can return null, in which case a null number is passed on.
        accountSelectionListener.selectionCallback = { position ->
            presenter.applyAccountNumber(accountsAdapter.getItem(position)?.number)
        }

        // The position is ignored; the selected item is read instead, and the String cast holds
        // because organizationsAdapter only holds names.
        providerSelectionListener.selectionCallback = { position ->
            presenter.selectProviderByName(requiredBinding.filterSpinner.selectedItem as String)
        }

        periodSelectionListener.selectionCallback = { position ->
            presenter.changePeriod(position)
        }

        presenter.accountIndexState.observe(viewLifecycleOwner, Observer {
            it?.let { requiredBinding.sortSpinner.setSelection(it) }
        })
        presenter.providerIndexState.observe(viewLifecycleOwner, Observer {
            it?.let { requiredBinding.filterSpinner.setSelection(it) }
        })

        presenter.loadingLiveData
            .observe(viewLifecycleOwner, Observer<Boolean> { it?.let { setProgressVisible(it) } })

        presenter.accountNumberState.observe(viewLifecycleOwner, Observer<String?> {
            it?.let { showMessage(it) }
        })
    }

    override fun onStop() {
        super.onStop()
        presenter.disposeRequests()
    }

    private fun updateAccounts(accounts: List<CatalogAccount>) {
        accountsAdapter.clear()
        accountsAdapter.addAll(accounts)
        // An account with kdProvider 1 shows the footer and hides the empty view; an empty list or
        // no such account does the opposite.
        var contract: Boolean = accounts.any { it.kdProvider == 1L }
        requiredBinding.emptyContainer.setVisible(!contract)
        requiredBinding.footerText.setVisible(contract)
    }

    private fun updateProviders(providers: List<Provider>) {
        val organizationNames = providers.map { it.toString() }
        organizationsAdapter.clear()
        organizationsAdapter.addAll(organizationNames)
        val shouldHide = shouldHideSingleProvider()
        val providersCount = organizationNames.size
        //Если нужно спрятать фильтр по организациям при одной организации, то проверяем что организаций больше чем 1
        val canShow = if (shouldHide) {
            providersCount > 1
        } else {
            providersCount >= 1
        }
        requiredBinding.filterSpinner.setVisible(canShow)
        // The count text follows the same visibility as the filter spinner.
        requiredBinding.countText.setVisible(canShow)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        requiredBinding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override val layoutRes = R.layout.fragment_ordered_services

    /**
     * Called through FilterErrorListener.
     */
    override fun onError() {
        presenter.refreshIfInited()
    }

    /**
     * Sets accessibility descriptions for account rows while keeping the default text rendering.
     */
    class AccountSpinnerAdapter(
        private val fragment: JalbeTiaFragment,
        context: Context,
        resource: Int
    ) : ArrayAdapter<CatalogAccount>(context, resource) {

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // The cast expects the item_spinner layout root to be an AppCompatTextView; the row's
            // description is built from its own shown text.
            val view = super.getDropDownView(position, convertView, parent) as AppCompatTextView
            view.contentDescription = view.text.toString().replaceFlatSuffix(context)
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val spinner = fragment.requiredBinding.sortSpinner
            // The collapsed spinner's description is built from the item's nmAddress rather than
            // from the row's text.
            spinner.contentDescription = getItem(position)?.nmAddress.toString().replaceFlatSuffix(context)
            return super.getView(position, convertView, parent)
        }
    }
}
