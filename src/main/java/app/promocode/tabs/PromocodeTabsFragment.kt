/*
 * Hosts a tabbed pager whose tabs depend on the view model's CRM flag. Once the view is ready, the
 * fragment binds the layout and then observes three view-model streams. The CRM flag builds the
 * adapter and tab strip. Any relayed action jumps the pager to the item at index 2. Promocode
 * availability reveals the add button, which opens the promocode screen. Page selection is passed
 * on to TabPageChangeListener.
 */
package app.promocode.tabs

import android.annotation.SuppressLint
import android.widget.ImageButton
import androidx.lifecycle.Observer
import app.base.LayoutIds
import app.base.ViewIds
import app.catalog.pager.CatalogPagerAdapter
import app.core.ui.ViewUtils
import app.ui.base.BaseFragment
import app.ui.base.ProgressPresenter
import app.ui.base.ProgressView
import app.ui.binding.TabsScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromocodeTabsFragment : BaseFragment(), ProgressView, ProgressPresenter {

    companion object {
        fun create(): PromocodeTabsFragment = PromocodeTabsFragment()
    }

    override val layoutRes = LayoutIds.tabs_screen

    private val viewModel: PromocodeViewModel by viewModel()

    private var binding: TabsScreenBinding? = null

    /**
     * Throws if read before onViewReady has bound the view, or after the binding is lost.
     */
    private val bindings get() = binding ?: throw IllegalStateException("binding is not initialized")

    @SuppressLint("CheckResult")
    override fun onViewReady() {
        super.onViewReady()
        binding = TabsScreenBinding.bind(requireView())

        // With this off, the pager does not save or restore its own state along with its parent.
        bindings.pager.setSaveFromParentEnabled(false)

        viewModel.crm20Enabled.observe(viewLifecycleOwner, Observer<Boolean> { if (it != null) setupPager(it) })
        // The relayed callback is never invoked here; only its arrival matters.
        viewModel.actions.observe(viewLifecycleOwner, Observer<() -> Unit> { if (it != null) bindings.pager?.setCurrentItem(2, false) })

        // When isAvailable is false the button is left as the layout defines it.
        observeLoadable(viewModel.promocodeAvailable) { isAvailable ->
            if (isAvailable) view?.findViewById<ImageButton>(ViewIds.btnAddPromocode)?.let {
                ViewUtils.show(it)
                it.setOnClickListener { viewModel.openPromocode() }
            }
        }

        super.onViewReady()
    }

    private fun setupPager(isCRM20Enabled: Boolean) {
        // The adapter's pages depend on the CRM flag, so the tab strip is linked only after the
        // adapter is set.
        val adapter = CatalogPagerAdapter(childFragmentManager, isCRM20Enabled)

        bindings.pager?.adapter = adapter
        bindings.tabs?.setupWithViewPager(bindings.pager)

        bindings.pager?.addOnPageChangeListener(TabPageChangeListener(adapter))
    }
}
