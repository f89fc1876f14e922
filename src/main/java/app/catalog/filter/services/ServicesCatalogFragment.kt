/*
 * Base fragment for the services catalog filter screen, backed by a PaidServicesViewModel that
 * each subclass supplies. onViewReady binds the views, asks the view model to load providers and
 * accounts, and observes its LiveData to fill spinners and show hints, progress and the rating
 * dialog. onActivityCreated wires the account and provider spinners back to the view model and
 * applies its selection state to them. Data flows from the view model into the spinners, and user
 * choices flow back through selectAccountOrDefault, selectProvider and setRegionId.
 */
package app.catalog.filter.services

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import app.R
import app.core.ui.ViewUtils
import app.core.ui.lazyNone
import app.core.ui.replaceFlatSuffix
import app.core.util.SelectionListener
import app.jalbetia.FilterResultListener
import app.ui.base.BaseFragment
import app.ui.binding.SpinnerFormBinding2

import androidx.transition.AutoTransition

import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import ru.valledex.lkkcomu.domain.entity.catalog.Provider
import ru.valledex.lkkcomu.domain.entity.catalog.Region
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

abstract class ServicesCatalogFragment : BaseFragment(), FilterResultListener {

    private var bindingOrNull: SpinnerFormBinding2? = null

    /**
     * Throws until onViewReady has bound the views, so every binding access must come after that
     * call.
     */
    private val binding get() = bindingOrNull ?: error("binding is not initialized")

    protected abstract val viewModel : PaidServicesViewModel

    override val layoutRes: Int = R.layout.fragment_services_catalog

    private val rankDialog by lazy { RankDialogFragment() }

    /**
     * Created on first use because requireContext needs the fragment to be attached.
     */
    private val accountAdapter by lazyNone { AccountSpinnerAdapter(requireContext(), R.layout.spinner_item) }

    private val providerAdapter by lazyNone { ArrayAdapter<String>(requireContext(), R.layout.spinner_item) }

    private fun selectAccountNumber(accountNumber: String?) {
        viewModel.selectAccountOrDefault(accountNumber)
    }

    private fun selectProvider(provider: String?) {
        viewModel.selectProvider(provider.orEmpty())
    }

    override fun onViewReady() {
        bindingOrNull = SpinnerFormBinding2.bind(requireView())
        viewModel.loadProvidersAndAccounts()
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.isNestedScrollingEnabled = false

        viewModel.accountsState.observe(viewLifecycleOwner, Observer { it?.also(::showAccounts) })
        viewModel.providerState.observe(viewLifecycleOwner, Observer { it?.also(::showProviders) })
        viewModel.regionsState.observe(viewLifecycleOwner, Observer { it?.also(::showRegions) })
        viewModel.loadingServicesMessageState.observe(viewLifecycleOwner, Observer { it?.also { res -> binding.hintText.setText(res) } })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { it?.also { isProgress -> setProgressVisible(isProgress) } })
        // A true value hides the status text and region spinner, animating the change with an
        // automatic transition.
        viewModel.regionVisibilityState.observe(viewLifecycleOwner, Observer { isInv ->
            isInv?.also {
                TransitionManager.beginDelayedTransition(binding.contentLayout, AutoTransition())
                ViewUtils.setVisible(binding.statusText, !it)
                ViewUtils.setVisible(binding.fourthSpinner, !it)
            }
        })
        // The rating dialog opens only when take() returns a non-null value.
        viewModel.paidServicesState.observe(viewLifecycleOwner, Observer { it?.take()?.also { showRanking() } })
    }

    private fun setProgressVisible(isVisible: Boolean) {
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showRegions(regions: List<Region>) {
        val adapter = binding.fourthSpinner
        val texts = mutableListOf("Все")
        texts.addAll(regions.map { it.title })
        adapter.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, texts)
        adapter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the first item stands for all regions
                if (position == 0) {
                    viewModel.setRegionId(null)
                } else {
                    // The list shown has one more entry than regions, so positions shift by one:
                    // with regions [A, B], position 2 selects regions[1], which is B.
                    viewModel.setRegionId(regions[position - 1].id)
                }
            }
        }
    }

    private fun showAccounts(accounts: List<CatalogAccount>) {
        accountAdapter.clear()
        accountAdapter.addAll(accounts)
        // If any account has kdProvider 1, the account list is hidden and the label is shown
        // instead.
        val isLabel = accounts.any { it.kdProvider == 1L }
        ViewUtils.setVisible(binding.scrollView, !isLabel)
        ViewUtils.setVisible(binding.labelText, isLabel)
    }

    private fun showProviders(providers: List<Provider>) {
        val titles = providers.map { it.toString() }
        providerAdapter.clear()
        providerAdapter.addAll(titles)

        // Category screens hide the provider spinner and footer with zero or one provider, while
        // service screens hide them only when no provider is listed; with exactly one provider,
        // the first hides them and the second shows them.
        val hasFewProviders = if (viewModel.isRegionOnly) titles.size <= 1 else titles.isEmpty()
        ViewUtils.setVisible(binding.thirdSpinner, !hasFewProviders)
        ViewUtils.setVisible(binding.footerText, !hasFewProviders)

    }

    private fun showRanking() {
        // The dialog instance is reused, so this check keeps it from being shown again while it is
        // already added.
        if (!rankDialog.isVisible && !rankDialog.isAdded) {
            rankDialog.show(childFragmentManager, "ranking")
        }
    }

    /**
     * Uses binding, so onViewReady must have run before this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.firstSpinner.adapter = accountAdapter
        binding.thirdSpinner.adapter = providerAdapter

        val accountsSelection = SelectionListener(binding.firstSpinner)
        val providersSelection = SelectionListener(binding.thirdSpinner)
        // The callback gets the spinner position and maps it to the adapter item; a null account
        // sends a null number.
        accountsSelection.selectionCallback = {
            val account = accountAdapter.getItem(it)
            selectAccountNumber(account?.number)
        }
        providersSelection.selectionCallback = {
            val provider = providerAdapter.getItem(it)
            selectProvider(provider)
        }
        // Applies positions chosen by the view model to the account and provider spinners.
        viewModel.selectionState.observe(viewLifecycleOwner, Observer { selection ->
            selection?.also {
                binding.firstSpinner.setSelection(it.accountsSelection)
                binding.thirdSpinner.setSelection(it.providersSelection)
            }
        })
        viewModel.selectedIndexState.observe(viewLifecycleOwner, Observer {
            it?.also { index ->
                binding.secondSpinner.setSelection(index)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        viewModel.clearSubscriptions()
    }

    /**
     * Reloads providers and accounts when a filter result comes back.
     */
    override fun onResult() {
        viewModel.loadProvidersAndAccounts()
    }

    inner class AccountSpinnerAdapter(context: Context, layoutResource: Int) : ArrayAdapter<CatalogAccount>(context, layoutResource) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The cast assumes spinner_item inflates to an AppCompatTextView; the content
            // description is built from the shown text through replaceFlatSuffix.
            val view = super.getDropDownView(position, convertView, parent) as AppCompatTextView
            val account = view.text.toString()
            view.contentDescription = replaceFlatSuffix(account, context)
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The collapsed spinner's content description follows the address of the item at this
            // position.
            binding.firstSpinner.contentDescription = replaceFlatSuffix(getItem(position)?.nmAddress.toString(), context)
            return super.getView(position, convertView, parent)
        }
    }
}
