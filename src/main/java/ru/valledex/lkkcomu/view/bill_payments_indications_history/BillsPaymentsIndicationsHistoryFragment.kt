/*
 * Shows an account's charges, payments or meter-reading history over a date range that the user
 * picks with two date pickers. The presenter drives it by calling back into the view methods.
 * onViewReady binds the views and wires the picker callbacks and click listeners to the presenter.
 * The show methods then build a fresh adapter and swap it into the single list. The two pickers
 * hold the current range and bound each other through minDate and maxDate. periodType is passed
 * along with every history load, so setPeriodType must run before onStart to affect the first
 * load.
 */
package ru.valledex.lkkcomu.view.bill_payments_indications_history

import android.app.DatePickerDialog
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter

import app.base.DrawableRes
import app.base.LayoutIds
import app.base.ResourceIds
import app.ui.binding.ScrollDetailBinding2 as ScrollDetailBinding
import bills.view.CounterTypePickerDialog
import bills.view.IndicationsHistoryView
import app.charges.adapter.BillsDataAdapter
import app.charges.adapter.IndicationItemAdapter
import app.charges.adapter.IndicationsHistoryAdapter
import app.charges.adapter.MoeChargedItemAdapter
import app.charges.adapter.PaymentHistoryAdapter
import app.charges.adapter.PaymentHistoryItem
import app.charges.adapter.TkoChargedItemAdapter
import app.charges.datepicker.DatePickerFragment
import app.balance.period.DateHolder
import app.property.model.PropertyType as CounterType
import app.shared.core.presenter.history.MesIndicationsParams
import app.ui.base.BaseFragment
import app.ui.base.ServiceLocator
import s.b.b.v.h.v0.adapter.BaseAdapterDelegate
import app.core.util.FormatUtils
import app.core.ui.ContextUtils
import app.core.ui.ViewUtils

class BillsPaymentsIndicationsHistoryFragment : BaseFragment(), IndicationsHistoryView {

    /**
     * Stays null until onViewReady binds the inflated view.
     */
    private var _binding: ScrollDetailBinding? = null

    /**
     * Throws if read before onViewReady, so no view callback that touches the layout may run
     * earlier.
     */
    private val binding: ScrollDetailBinding
        get() = _binding ?: throw IllegalStateException("binding is not initialized")

    /**
     * Moxy fills this field through providePresenter, not through a constructor.
     */
    @InjectPresenter
    lateinit var presenter: BillsPaymentsIndicationsHistoryPresenter

    /**
     * Created once per fragment and reused. Every range load reads both pickers' dateForQuery, so
     * together they are the single source of the selected range.
     */
    private val startPeriodPicker = DatePickerFragment()
    private val endPeriodPicker = DatePickerFragment()
    /**
     * Stays 0 unless setPeriodType is called. It is passed unchanged to loadHistoryByRange and
     * loadBoundaryHistory.
     */
    private var periodType = 0

    override val layoutRes: Int =
        LayoutIds.fragmentBillsPaymentsIndicationsHistory

    override fun showLoading() {
        showProgress(true)
    }

    override fun hideLoading() {
        showProgress(false)
    }

    override fun onViewReady() {
        _binding = ScrollDetailBinding.bind(this.requireView())
        // A new start date is stored first, then used as the end picker's lower bound, so the
        // range cannot be inverted. The label is refreshed and the history is reloaded.
        startPeriodPicker.dateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    //update end limit
                    startPeriodPicker.calendar.set(year, month, dayOfMonth)
                    endPeriodPicker.minDate = startPeriodPicker.currentTimeMillis
                    binding.descriptionText?.text = startPeriodPicker.displayDate
                    val dateStart = startPeriodPicker.dateForQuery
                    val dateEnd = endPeriodPicker.dateForQuery
                    // Both ends are sent even though only the start changed, because the presenter
                    // takes the full range each time.
                    presenter.loadHistoryByRange(dateStart, dateEnd, periodType)
                }
        // Mirrors the start callback: the new end date becomes the start picker's upper bound.
        endPeriodPicker.dateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    //update start limit
                    endPeriodPicker.calendar.set(year, month, dayOfMonth)
                    startPeriodPicker.maxDate = endPeriodPicker.currentTimeMillis
                    binding.priceText?.text = endPeriodPicker.displayDate
                    val dateStart = startPeriodPicker.dateForQuery
                    val dateEnd = endPeriodPicker.dateForQuery
                    presenter.loadHistoryByRange(dateStart, dateEnd, periodType)
                }
        // statusText is dereferenced directly while the others use safe calls, so statusText must
        // exist in every layout variant this binding covers.
        binding.actionLayout?.setOnClickListener { presenter.onResume() }
        binding.footerLayout?.setOnClickListener { presenter.onBillsRequested() }
        binding.statusText.setOnClickListener { presenter.refreshView() }
        binding.toolbar?.setNavigationOnClickListener { presenter.onBackClicked() }
        // The list does not scroll on its own, so scrolling to a row is done on the outer
        // scrollView, as in scrollToItemView.
        binding.itemList?.isNestedScrollingEnabled = false
    }

    /**
     * show() can throw IllegalStateException, for example after the fragment's state is saved.
     * That case is turned into a generic toast instead of a crash.
     */
    override fun showRefreshing() {
        try {
            endPeriodPicker.show(childFragmentManager, "EndDatePicker")
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(ResourceIds.errorGeneric), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same guard as for the end picker, using a separate tag so both dialogs can be told apart in
     * childFragmentManager.
     */
    override fun showDateStartPicker() {
        try {
            startPeriodPicker.show(childFragmentManager, "StartDatePicker")
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(ResourceIds.errorGeneric), Toast.LENGTH_SHORT).show()
        }
    }

    @ProvidePresenter
    fun providePresenter(): BillsPaymentsIndicationsHistoryPresenter {
        // The presenter instance comes from ServiceLocator rather than being constructed here.
        return ServiceLocator.resolve(BillsPaymentsIndicationsHistoryPresenter::class.java)
    }

    private fun scrollToItemView(position: Int, layoutManager: androidx.recyclerview.widget.LinearLayoutManager) {
        // Returns null when the row is not laid out at the moment, and then no scroll happens.
        val itemView = layoutManager.findViewByPosition(position)
        if (itemView != null && binding.scrollView != null) {
            // The row's vertical distance inside the scroll view is used as the scroll target,
            // because nested scrolling of the list is off.
            val offset = ViewUtils.offsetTo(itemView, binding.scrollView!!)
            binding.scrollView?.smoothScrollTo(0, offset.toInt())
        }
    }

    /**
     * Works in two delayed steps. After 200 ms the row is rebound with the select payload, and
     * after another 100 ms the scroll runs, so the scroll happens about 300 ms after the call,
     * once the rebind has been laid out.
     */
    override fun showHistoryTab(position: Int) {
        if (binding.itemList == null) return
        val adapter = if (binding.itemList == null) null else binding.itemList.adapter
        // The cast relies on showAdapter having installed a LinearLayoutManager. Any other manager
        // type would fail here.
        val layoutManager = if (binding.itemList == null) null else binding.itemList.layoutManager as androidx.recyclerview.widget.LinearLayoutManager?
        if (layoutManager == null || adapter == null) return
        // Для обновления селекции внутри куска
        binding.itemList?.postDelayed({
            adapter.notifyItemChanged(position, "payload-select-item")
            binding.itemList?.postDelayed({ scrollToItemView(position, layoutManager) }, 100)
        }, 200)
    }

    override fun showCounterType(counterType: CounterType) {
        // The selector is revealed only when it is hidden. The label is then set from the counter
        // type's code via ContextUtils.
        if (!ViewUtils.isVisible(binding.statusText)) requireActivity().runOnUiThread { showCounterSelector() }
        binding.statusText.text = ContextUtils.getLabel(requireContext(), counterType.code)
    }

    private fun showCounterSelector() {
        ViewUtils.show(binding.statusText)
    }


    override fun showIndications(indicationItems: List<MesIndicationItem>) {
        // Each call builds a new adapter and replaces whatever list was shown before. Rows that
        // support toggling get setToggleListener.
        val adapter = IndicationItemAdapter()
        adapter.setData(indicationItems, false)
        setToggleListener(adapter)
        showAdapter(adapter)
    }

    override fun showMoeIndications(indicationItems: List<MoeIndicationsItem>) {
        val adapter = IndicationsHistoryAdapter()
        adapter.setItems(indicationItems)
        showAdapter(adapter)
    }

    override fun showMoeCharged(statsMoeChargedItems: List<StatsMoeChargedItem>) {
        val adapter = MoeChargedItemAdapter()
        adapter.setData(statsMoeChargedItems, false)
        setToggleListener(adapter)
        showAdapter(adapter)
    }

    override fun showTkoCharged(statsTkoChargedItems: List<StatsTkoChargedItem>) {
        val adapter = TkoChargedItemAdapter()
        adapter.setData(statsTkoChargedItems, false)
        setToggleListener(adapter)
        showAdapter(adapter)
    }

    override fun showBillsData(mesBillsData: List<MesBillsData>) {
        val adapter = BillsDataAdapter()
        adapter.setData(mesBillsData, false)
        setToggleListener(adapter)
        showAdapter(adapter)
    }

    /**
     * The three payment methods are identical. Each passes true so that dateText is revealed
     * alongside the list.
     */
    override fun showPaymentList(paymentItems: List<PaymentHistoryItem>) {
        val adapter = PaymentHistoryAdapter()
        adapter.items = paymentItems
        showAdapter(adapter, true)
    }

    override fun showPaymentHistory(paymentItems: List<PaymentHistoryItem>) {
        val adapter = PaymentHistoryAdapter()
        adapter.items = paymentItems
        showAdapter(adapter, true)
    }

    override fun showPaymentDetails(paymentItems: List<PaymentHistoryItem>) {
        val adapter = PaymentHistoryAdapter()
        adapter.items = paymentItems
        showAdapter(adapter, true)
    }

    /**
     * Does nothing if the fragment has no context. The provider code picks the icon and the
     * account-number formatting; codes outside the listed ones leave both views unchanged.
     */
    override fun showCounterInfo(viewType: Int, accountToAct: Account, dateStart: String, dateEnd: String) {
        context?.let { context ->
            when (accountToAct.getKdProvider()) {
                1 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider1))
                    // For codes 1, 5, 7, 10, 12 and 13 the number goes through
                    // FormatUtils.insertDateDashes. For codes 2 and 6 it is shown as is.
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
                2 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider2))
                    // Unlike the other branches, this one assigns the number even when it is null.
                    binding.authorText?.text = accountToAct.getAccountNumber()
                }
                5 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider5))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
                6 -> {
                    // Code 6 reuses provider 1's icon.
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider1))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = it }
                }
                7 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider7))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
                10 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider10))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
                12 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider12))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
                13 -> {
                    binding.coverImage?.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.icProvider13))
                    accountToAct.getAccountNumber()?.let { binding.authorText?.text = FormatUtils.insertDateDashes(it) }
                }
            }
            when (viewType) {
                // For viewType 0, providers 2 and 6 get the bills title and every other provider
                // gets the charges title. viewType 1 and 2 pick payments and indications, and any
                // other value keeps the current title.
                0 -> if (accountToAct.getKdProvider() == 2 || accountToAct.getKdProvider() == 6) binding.titleText?.setText(ResourceIds.titleBillsHistory) else binding.titleText?.setText(ResourceIds.titleChargesHistory)
                1 -> binding.titleText?.setText(ResourceIds.titlePaymentsHistory)
                2 -> binding.titleText?.setText(ResourceIds.titleIndicationsHistory)
            }
            // Both dates are set before the cross limits are applied, so each bound is computed
            // from the new range rather than a stale one.
            startPeriodPicker.dateForQuery = dateStart
            endPeriodPicker.dateForQuery = dateEnd
            endPeriodPicker.minDate = startPeriodPicker.currentTimeMillis
            startPeriodPicker.maxDate = endPeriodPicker.currentTimeMillis
            binding.descriptionText?.text = startPeriodPicker.displayDate
            binding.priceText?.text = endPeriodPicker.displayDate
        }
    }

    override fun showEmptyState() {
        // On selection, the chosen counter type and the pickers' current range are forwarded to
        // the presenter.
        val dialog = CounterTypePickerDialog.getInstance()
        dialog.setOnCounterSelected { counterType -> counterTypeSelectCallback(counterType) }
        dialog.show(childFragmentManager, "CountersTypeFragment")
    }

    private fun counterTypeSelectCallback(counterType: CounterType) {
        val dateStart = startPeriodPicker.dateForQuery
        val dateEnd = endPeriodPicker.dateForQuery
        // The range is read from the pickers at selection time, so it reflects any dates the user
        // changed after showCounterInfo.
        val params = MesIndicationsParams(counterType, dateStart, dateEnd)
        presenter.applyMesIndicationsParams(params)
    }

    /**
     * The bound guarantees that the toggled row's data is a DateHolder, which onPeriodSelected
     * receives.
     */
    private fun <T : BaseAdapterDelegate<out DateHolder, *>> setToggleListener(adapter: T) {
        adapter.setItemToggleListener { _, _, position, data ->
            adapter.notifyItemChanged(position, "payload-toggle-item")
            // Throws NullPointerException if the adapter reports a toggle with null data.
            presenter.onPeriodSelected(data!!)
        }
    }

    private fun showAdapter(itemsAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, showPaymentWarning: Boolean = false) {
        // A new LinearLayoutManager is created on every swap. showHistoryTab depends on this type.
        binding.itemList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(binding.itemList.context)
        binding.itemList.adapter = itemsAdapter
        // dateText is only ever shown here, never hidden, so it stays visible after a later
        // non-payment list replaces a payment list.
        if (showPaymentWarning) binding.dateText?.let { ViewUtils.show(it) }
        if (binding.subtitleText != null) {
            // itemCount is read right after attaching. Since the adapters are filled before this
            // call, an empty list shows subtitleText and a non-empty one hides it.
            if (itemsAdapter.itemCount == 0) ViewUtils.show(binding.subtitleText) else ViewUtils.hide(binding.subtitleText)
        }
    }

    /**
     * Only stores the value; nothing reloads until the next picker change or onStart.
     */
    fun setPeriodType(type: Int) {
        periodType = type
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached from this view after the base class finishes its own teardown.
        presenter.destroyView(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads the boundary history with the
        // current periodType.
        presenter.loadBoundaryHistory(periodType)
    }

}
