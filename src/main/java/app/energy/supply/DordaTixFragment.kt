/*
 * Shows a list of applications for a period chosen with two DatePickerFragment dialogs, a start
 * picker and an end picker. onViewCreated binds the view, wires the pickers and click listeners,
 * subscribes to ContractHistoryPresenter, attaches the adapter and only then calls
 * loadWithDefaults. The startDate and endDate observers seed each picker either from the view
 * model's cached dateStart/dateEnd or from the emitted date. Each picker limits the other: the end
 * picker's minDate follows the start, and the start picker's maxDate follows the end. Picking a
 * date reloads contracts and writes both query dates back to the view model. Each contractHistory
 * result replaces viewModel.applications and decides whether the list or the empty label is shown.
 */
package app.energy.supply

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.charges.datepicker.DatePickerFragment
import app.core.ui.formatIso
import app.dordatix.adapter.ApplicationAdapter
import app.dordatix.viewmodel.ContractHistoryPresenter
import app.ui.base.BaseFragment
import app.ui.binding.DetailListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class DordaTixFragment : BaseFragment() {

    companion object {
        fun create() = DordaTixFragment()
    }

    /**
     * Stays null until setupPickers binds the created view; every later access goes through
     * detailBinding.
     */
    private var binding: DetailListBinding? = null

    /**
     * requireNotNull throws IllegalArgumentException if this is read before setupPickers has
     * assigned binding.
     */
    private val detailBinding
        get() = requireNotNull(binding)

    override val layoutRes = R.layout.fragment_dordatix_applications

    private val viewModel by viewModel<ContractHistoryPresenter>()
    /**
     * Each picker is created once per fragment instance and reopened through showPicker, so its
     * selected date and bounds carry over between openings.
     */
    private val startPeriodPicker = DatePickerFragment()
    private val endPeriodPicker = DatePickerFragment()

    /**
     * Built lazily on first use in setupRecycler; tapping an item hands it to
     * viewModel.openApplication.
     */
    private val adapter by lazy {
        ApplicationAdapter(
            onApplicationstClick = {
                viewModel.openApplication(it)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first because it assigns binding, which setupClickListeners, the observers and
        // setupRecycler all read.
        setupPickers()
        setupClickListeners()
        observeViewModel()
        setupRecycler()

        viewModel.loadWithDefaults()
    }

    private fun setupPickers() {
        //Binding
        binding = DetailListBinding.bind(requireView())

        startPeriodPicker.setDateSetListener { view, year, month, dayOfMonth ->
            onStartDateSet(view, year, month, dayOfMonth)
        }

        endPeriodPicker.setDateSetListener { view, year, month, dayOfMonth ->
            onEndDateSet(view, year, month, dayOfMonth)
        }
    }

    private fun setupClickListeners() {
        // The navigation button only goes back through viewModel.goBack; the click handlers ignore
        // their View argument.
        detailBinding.toolbar.setNavigationOnClickListener {
            onSubmitClick(it)
        }

        // The footer opens the start picker and the header opens the end picker.
        detailBinding.footer.setOnClickListener {
            onStartPeriodClick(it)
        }

        detailBinding.header.setOnClickListener {
            onEndPeriodClick(it)
        }
    }

    private fun onSubmitClick(view: View) {
        viewModel.goBack()
    }

    private fun onStartPeriodClick(view: View) {
        showPicker(startPeriodPicker)
    }

    private fun onEndPeriodClick(view: View) {
        showPicker(endPeriodPicker)
    }

    /**
     * Both pickers are shown under the same "DatePicker" tag in childFragmentManager.
     */
    private fun showPicker(periodPicker: DatePickerFragment) {
        try {
            periodPicker.show(childFragmentManager, "DatePicker")
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(R.string.date_picker_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets the chosen start date, raises the end picker's minDate so the end cannot fall before
     * it, and shows the date in label1. It then reloads contracts for both picker dates.
     */
    private fun onStartDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        startPeriodPicker.apply {
            calendar.set(year, month, dayOfMonth)
            endPeriodPicker.minDate = currentTimeMillis
            detailBinding.label1?.text = displayDate
        }.also {
            //Запрос на получение данных
            viewModel.loadContracts(
                startPeriodPicker.dateForQuery,
                endPeriodPicker.dateForQuery
            )

            // Caching both dates makes the startDate/endDate observers keep the user's choice on
            // later emissions, because they use an emitted date only while the cached string is
            // empty.
            viewModel.dateStart = startPeriodPicker.dateForQuery
            viewModel.dateEnd = endPeriodPicker.dateForQuery
        }
    }

    /**
     * Mirrors onStartDateSet: stores the end date, lowers the start picker's maxDate, shows the
     * date in title, reloads contracts and caches both dates.
     */
    private fun onEndDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        endPeriodPicker.apply {
            calendar.set(year, month, dayOfMonth)
            startPeriodPicker.maxDate = currentTimeMillis
            detailBinding.title?.text = displayDate
        }.also {
            //Запрос
            viewModel.loadContracts(
                startPeriodPicker.dateForQuery,
                endPeriodPicker.dateForQuery
            )

            viewModel.dateStart = startPeriodPicker.dateForQuery
            viewModel.dateEnd = endPeriodPicker.dateForQuery
        }
    }

    private fun observeViewModel() {
        // If the user already picked an end date, dateEnd is non-empty and a re-emitted default is
        // ignored in favour of the cached value.
        viewModel.endDate.observe(viewLifecycleOwner, {
            it?.let { date ->
                //Выбор даты, если нет кеша из вьюмодели
                if (viewModel.dateEnd.isEmpty()) {
                    endPeriodPicker.dateForQuery = date.formatIso()
                    detailBinding.title.text = endPeriodPicker.displayDate
                } else {
                    endPeriodPicker.dateForQuery = viewModel.dateEnd
                    detailBinding.title.text = endPeriodPicker.displayDate
                }

                // Both bounds are recomputed after each emission, so the pair stays consistent
                // whichever picker just changed; the startDate observer does the same.
                endPeriodPicker.minDate = startPeriodPicker.currentTimeMillis
                startPeriodPicker.maxDate = endPeriodPicker.currentTimeMillis
            }
        })

        viewModel.startDate.observe(viewLifecycleOwner, {
            it?.let { date ->
                //Выбор даты, если нет кеша из вьюмодели
                if (viewModel.dateStart.isEmpty()) {
                    startPeriodPicker.dateForQuery = date.formatIso()
                    detailBinding.label1.text = startPeriodPicker.displayDate
                } else {
                    startPeriodPicker.dateForQuery = viewModel.dateStart
                    detailBinding.label1.text = startPeriodPicker.displayDate
                }

                endPeriodPicker.minDate = startPeriodPicker.currentTimeMillis
                startPeriodPicker.maxDate = endPeriodPicker.currentTimeMillis
            }
        })

        // Replaces the whole contents of the view model's applications list with the latest
        // result, so entries from an earlier period never remain alongside new ones.
        viewModel.contractHistory.observe({
            //Очистить старые данные
            viewModel.applications
                .removeAll(viewModel.applications.toList())

            //Добавить новые данные
            viewModel.applications.addAll(it)

            //Если список пустой
            updateListVisibility()
        })
    }

    /**
     * An empty list hides the RecyclerView and shows label3; otherwise the list is shown and its
     * data is pushed to the adapter.
     */
    private fun updateListVisibility() {
        if (viewModel.applications.isNullOrEmpty()) {
            detailBinding.list.visibility = View.GONE
            detailBinding.label3.visibility = View.VISIBLE
        } else {
            detailBinding.label3.visibility = View.GONE
            detailBinding.list.visibility = View.VISIBLE
            submitSelected()
        }
    }

    /**
     * Copies the current applications into an array for the adapter and redraws every row with
     * notifyDataSetChanged.
     */
    private fun submitSelected() {
        val people = viewModel
            .applications
            .toTypedArray()

        adapter.applications = people
        adapter.notifyDataSetChanged()
    }

    private fun setupRecycler() {
        // LinearLayoutManager with default settings gives a vertical, single-column list.
        val layoutMgr = LinearLayoutManager(activity)
        detailBinding.list.apply {
            this.adapter = this@DordaTixFragment.adapter
            this.layoutManager = layoutMgr
        }
    }
}
