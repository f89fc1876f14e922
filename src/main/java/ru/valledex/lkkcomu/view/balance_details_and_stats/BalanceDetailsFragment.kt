/*
 * Shows a header, a list of UI nodes and one action button, driven by its presenter through the
 * HeaderStatsView callbacks. View references are looked up in onViewCreated. Until then they are
 * null, and the null-safe calls make earlier callbacks do nothing. The button forwards clicks to
 * the presenter's navigateForward.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.viewstate.HeaderStatsView
import forms.adapter.UiNodeAdapter
import app.ui.base.BaseFragment
import app.ui.base.ServiceLocator
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter

class BalanceDetailsFragment : BaseFragment(), HeaderStatsView {

    private var titleView: TextView? = null

    private var actionButton: Button? = null

    private var recyclerView: RecyclerView? = null

    @InjectPresenter
    lateinit var presenter: BalanceDetailsPresenter

    override val layoutRes: Int = LayoutIds.fragmentBalanceDetails

    @ProvidePresenter
    fun createPresenter(): BalanceDetailsPresenter {
        // Moxy calls this through the binder when it needs a new presenter, which comes from the
        // service locator rather than being constructed here.
        return ServiceLocator.resolve(BalanceDetailsPresenter::class.java)
    }

    private fun initViews() {
        titleView = view?.findViewById(ViewIds.balanceDetailsHeader)
        recyclerView = view
            ?.findViewById<RecyclerView>(ViewIds.balanceDetailsList)
            ?.apply {
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
            }
        actionButton = view?.findViewById(ViewIds.balanceDetailsButton)
    }

    override fun showHeader(header: String) {
        titleView?.text = header
    }

    override fun showStats(uiFields: List<UiNodeMeta>) {
        // Each showStats call builds a fresh adapter and replaces the previous one, so the list
        // shows only the latest items.
        val adapter = UiNodeAdapter().apply {
            items = uiFields
        }
        recyclerView?.adapter = adapter
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
    }

    override fun setupButtonTitle(title: String) {
        actionButton?.text = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the listener is attached. In the reverse order, actionButton
        // would still be null and no click listener would be set.
        initViews()
        actionButton?.setOnClickListener { presenter.navigateForward() }
    }

    companion object {
        fun createInstance() = BalanceDetailsFragment()
    }
}
