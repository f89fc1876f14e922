/*
 * Drives a six-month bar chart and a month pager for balance statistics, acting as the Moxy view
 * of BalanceStatsPresenter. onViewReady wires the pager, the period buttons and the navigation
 * areas to the presenter, then configures the chart. The StatisticsView callbacks showMesStats,
 * showMoeStats and showTkoStats load stats into the pager and the label formatters.
 * highLightSelectedStat then moves the pager, fills in the amounts and rebuilds the bars.
 * configureCharts caches the chart axes in fields, so the axis-bound and formatter methods do
 * nothing until it has run. The companion's displayMode is shared by every instance and decides
 * which status text is shown.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter
import ru.valledex.lkkcomu.view.balance_details_and_stats.custom.CustomMonthViewPager

import app.ui.base.BaseFragment
import app.ui.base.ServiceLocator
import app.core.util.FormatUtils
import app.core.ui.gone
import app.core.ui.hide
import app.core.ui.setVisible
import app.core.ui.show
import app.di.Logger
import ru.valledex.lkkcomu.ui.viewstate.MonthAxisRenderer
import app.viewstate.StatisticsView
import app.viewstate.StatsSelection
import forms.adapter.MonthPagerAdapter

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

abstract class CommonBalanceStatsFragment : BaseFragment(), StatisticsView {

    /**
     * Supplied by each subclass; it holds the stats shown in the pager and returns the stat at the
     * current page when a period button is pressed.
     */
    abstract val adapter: MonthPagerAdapter

    @InjectPresenter
    lateinit var presenter: BalanceStatsPresenter

    /**
     * Only assigned and configured in configureCharts; the data sets plot against the right axis,
     * not this one.
     */
    private var axisLeft: YAxis? = null

    /**
     * Last upper bound given to the right axis, 10 when the data has no positive value.
     */
    private var axisMaximumValue = 0F
    /**
     * Overridable; read once by configureCharts.
     */
    open val xAxisOffset = 0F

    /**
     * Zero by default, so a subclass that uses createThreeZoneBarData must override this and
     * zone3Color with real colour resources.
     */
    @ColorRes
    open val zone3HighlightColor = 0
    /**
     * Never changed here; isMultiBar returns it unless overridden, so the base class uses
     * single-bar spacing.
     */
    private var multiBar = false

    /**
     * Called by the presenter binder when Moxy needs a new presenter.
     */
    @ProvidePresenter
    fun createPresenter(): BalanceStatsPresenter = ServiceLocator.resolve(BalanceStatsPresenter::class.java)

    private var axisRight: YAxis? = null

    @ColorRes
    open val zone1HighlightColor = ru.valledex.lkkcomu.R.color.stats_bar_first_highlighted

    @ColorRes
    open val zone2HighlightColor = ru.valledex.lkkcomu.R.color.stats_bar_second_highlighted

    private var xAxis: XAxis? = null

    @ColorRes
    open val zone1Color = ru.valledex.lkkcomu.R.color.stats_bar_first

    @ColorRes
    open val zone3Color = 0

    @ColorRes
    open val zone2Color = ru.valledex.lkkcomu.R.color.stats_bar_second

    /**
     * Sets only the right axis top, after configureCharts has run. Example: a yMax of 250 gives
     * 250, while a yMax of 0 or -40 gives 10 so the axis keeps a visible range.
     */
    fun applyAxisMaximum(data: BarData) {
        axisMaximumValue = if (data.yMax > 0) data.yMax else 10F
        axisRight?.apply {
            axisMaximum = axisMaximumValue
        }
    }

    open val labelCount = 12

    /**
     * Anchors the right axis at zero unless the data goes negative. Example: a yMin of 120 gives
     * 0, and a yMin of -30 gives -30.
     */
    fun applyAxisMinimum(data: BarData){
        val min = data.yMin
        axisRight?.apply {
            axisMinimum = if(min > 0) 0F else min
        }
    }


    open val textSize = 12F

    /**
     * The formatters capture this list, so they must be set again whenever the stats change;
     * updateChartData does that.
     */
    fun setChartValueFormatters(showingStats: List<ShowingStat>){
        xAxis?.apply {
            valueFormatter = IAxisValueFormatter { value, axis -> formatMonthLabel(this@CommonBalanceStatsFragment, showingStats, value, axis) }
        }
        axisRight?.apply {
            // Right-axis labels drop the fraction, so 12.9 shows as 12 and -3.7 as -3.
            valueFormatter = IAxisValueFormatter { value, axis -> formatIntegerLabel(value, axis) }
        }
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Returns the month name for a period in yyyy-MM-dd form, using the app's month-name array. If
     * parsing fails, the error is logged and the calendar keeps the current time, so the current
     * month's name is returned.
     */
    fun formatMonthName(period: String): String {
        val cal = Calendar.getInstance()
        try {
            cal.time = dateFormat.parse(period)
        } catch (e: ParseException) {
            Logger.error(e)
        }

        // Both arrays are replaced because the MMM pattern below reads the short names; a month
        // field of 03 picks the third entry of the array.
        val symbols = DateFormatSymbols.getInstance(Locale.getDefault()).apply {
            months = resources.getStringArray(ru.valledex.lkkcomu.R.array.stats_month_names)
            shortMonths = resources.getStringArray(ru.valledex.lkkcomu.R.array.stats_month_names)
        }

        return SimpleDateFormat("MMM", symbols).format(cal.time)
    }

    /**
     * Builds one colour per bar for the six x slots. Example: position 2 gives main, main,
     * highlight, main, main, main; a position outside 0..5 leaves every bar in the main colour.
     */
    fun createBarColors(
        @ColorInt mainColor: Int,
        positionToHighlight: Int,
        @ColorInt highLightColor: Int
    ): ArrayList<Int> {
        val colors = arrayListOf<Int>()
        var i = 0
        while (i < 6) {
            if (i == positionToHighlight) {
                colors.add(highLightColor)
            } else {
                colors.add(mainColor)
            }
            i++
        }
        return colors
    }

    /**
     * barCount picks the grouped spacing so that one group fills one x unit. With two sets: 0.5 +
     * 2 × (0.15 + 0.1) = 1.0. With three sets: 0.4 + 3 × (0.15 + 0.05) = 1.0. Two sets in
     * single-bar spacing: 0.4 + 2 × 0.3 = 1.0.
     */
    fun setChartData(data: BarData, barCount: Int, highlightedMonth: String?) {
        var barWidth = 0.3f
        var groupSpace = 0.4f
        var barSpace = 0f
        if(isMultiBar()) {
            barWidth = 0.15f
            if (barCount == 2) {
                barSpace = 0.1f
                groupSpace = 0.5f
            } else {
                barSpace = 0.05f
                groupSpace = 0.4f
            }
        }

        // Bar width and axis bounds are applied before the data reaches the chart; grouping
        // follows the assignment because it works on the chart's current data.
        data.barWidth = barWidth
        applyAxisMaximum(data)
        applyAxisMinimum(data)
        val chart: BarChart? = barChart
        chart?.data = data

        // Groups start at x 0, so group i covers i to i + 1 and the x range 0..6 holds six groups.
        chart?.groupBars(0F, groupSpace, barSpace)
        chart?.legend?.isEnabled = false
        // Redraws with the new data and grouping.
        chart?.invalidate()

        // Only multi-bar mode with a known month gets the month x-axis renderer. It receives the
        // month name, the highlighted and default label colours, and the right-axis transformer.
        if(isMultiBar()){
            highlightedMonth?.let {
                if (chart != null) {
                    chart.setXAxisRenderer(MonthAxisRenderer(
                        it,
                        getColorCompat(ru.valledex.lkkcomu.R.color.stats_month_highlighted),
                        getColorCompat(ru.valledex.lkkcomu.R.color.stats_month_default),
                        chart.viewPortHandler,
                        chart.xAxis,
                        chart.getTransformer(YAxis.AxisDependency.RIGHT)
                    ))
                }
            }
        }
    }

    /**
     * Needs the view, since barChart resolves it through requireView; onViewReady calls it last.
     * It turns off touch, drag and scaling, and sets the no-data text only while a context is
     * attached.
     */
    fun configureCharts() {
        barChart.apply {
            description = Description().apply {
                text = ""
            }
            setMaxVisibleValueCount(0)
            isDragEnabled = false
            setTouchEnabled(false)
            isScaleXEnabled = false
            isScaleYEnabled = false
            setScaleEnabled(false)
            context?.let {
                setNoDataText(it.getString(ru.valledex.lkkcomu.R.string.stats_no_data))
                setNoDataTextColor(ContextCompat.getColor(it, ru.valledex.lkkcomu.R.color.stats_no_data_text))
            }
        }

        // The left axis is hidden and its labels are blank; every data set plots against the right
        // axis, which carries the visible scale.
        axisLeft = barChart.axisLeft?.apply {
            valueFormatter = IAxisValueFormatter { value, axis -> formatEmptyLabel(value, axis) }
            isEnabled = false
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }

        axisRight = barChart.axisRight?.apply {
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        }


        // Six integer slots from 0 to 6 match the six colours per set and the six labels that
        // formatMonthLabel can return.
        xAxis = barChart.xAxis?.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = this@CommonBalanceStatsFragment.textSize
            granularity = 1f
            setDrawGridLines(false)
            setDrawLabels(true)
            setDrawAxisLine(false)
            axisMinimum = 0f
            axisMaximum = 6f
            isGranularityEnabled = true
            setLabelCount(6)
            J = this@CommonBalanceStatsFragment.labelCount
            i(xAxisOffset)
        }
    }

    /**
     * A zero amount hides its view rather than showing zero.
     */
    fun showStatsValues(showingStat: ShowingStat) {
        if (showingStat.overPay != 0f) {
            overpayValue.text = FormatUtils.formatAbsAmountWithCurrency(showingStat.overPay.toDouble(), requireContext())
            overpayValue.show()
        } else {
            overpayValue.hide()
        }

        if (showingStat.payed != 0f) {
            payedValue.text = FormatUtils.formatAbsAmountWithCurrency(showingStat.payed.toDouble(), requireContext())
            payedValue.show()
        } else {
            payedValue.hide()
        }

        // The status text depends on the shared displayMode. The CONSUMPTION branch tolerates a
        // layout without the status view; the PAYMENTS_DETAILED branch requires it. OVERALL and
        // the initial 0 leave the text unchanged.
        when (displayMode) {
            CONSUMPTION, 5 -> if (paymentStatusText != null) {
                if (showingStat.overPay != 0f) {
                    paymentStatusText?.setText(ru.valledex.lkkcomu.R.string.stats_status_overpay)
                } else {
                    paymentStatusText?.setText(ru.valledex.lkkcomu.R.string.stats_status_no_overpay)
                }
            }

        PAYMENTS_DETAILED ->  paymentStatusText!!.setText(if (showingStat.overPay != 0f) ru.valledex.lkkcomu.R.string.stats_status_overpay else ru.valledex.lkkcomu.R.string.stats_status_no_overpay)
        }
    }

    /**
     * Показываем статистику потребления с измерениями более подробными
     */
    override fun showMesStats(showingStats: List<ShowingStat>, showingStatsNo: Int) {
        // The mode is set first so that a later showStatsValues call picks the matching status
        // text.
        displayMode = CONSUMPTION
        updateChartData(showingStats)

        measurementsDisplayLayout.show()
        moeMeasurementsWrapper.gone()
        measurementsTrigger.show()
    }

    /**
     * Looked up on every access through requireView, so this and the other view getters work only
     * while the view exists.
     */
    val barChart: BarChart
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.measurements_chart_view)

    override fun isForwardButtonAvailable(enabled: Boolean) {
       nextButton.isEnabled = enabled
    }

    val chartContainer: FrameLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.view_container)

    /**
     * Animates the visibility changes below over 150 ms within the chart container; the period
     * buttons are disabled so the period cannot change while loading.
     */
    override fun showProgress(loading: Boolean){

        val transition = AutoTransition().apply {
            duration = 150
        }

        TransitionManager.beginDelayedTransition(chartContainer, transition)

        prevButton.isEnabled = !loading
        nextButton.isEnabled = !loading
        // The loader root and the progress bar are both visible only while loading.
        rootLayout.setVisible(loading)
        progressBar.setVisible(loading)
    }

    open fun isMultiBar() = multiBar

    /**
     * Only the pager and label formatters change here; the bars are rebuilt by
     * highLightSelectedStat.
     */
    fun updateChartData(showingStats: List<ShowingStat>) {
        adapter.setStats(showingStats)
        adapter.notifyDataSetChanged()
        setChartValueFormatters(showingStats)
    }

    val payedValue: TextView
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.payed_tv)

    /**
     * pagingEnabled is turned off on the pager; its page is set from highLightSelectedStat.
     */
    override fun onViewReady() {
        viewPager.apply {
            pagingEnabled = false
            // The qualified reference is needed because inside apply a bare adapter would be the
            // pager's own property.
            adapter = this@CommonBalanceStatsFragment.adapter
        }

        // Both buttons send the current page index and its stat to the presenter.
        prevButton.setOnClickListener {
            viewPager.currentItem.let {
                presenter.onPreviousStatClick(it, adapter.getStat(it))
            }
        }

        nextButton.setOnClickListener {
            viewPager.currentItem.let {
                presenter.onNextStatClick(it, adapter.getStat(it))
            }
        }


        detailsContainer.setOnClickListener {
            presenter.navigateToConsumption()
        }

        footerContainer.setOnClickListener {
            presenter.navigateToPayments()
        }

        measurementsTrigger.setOnClickListener {
            presenter.navigateToDetails()
        }

        // Fills the axis fields that the formatter and axis-bound methods rely on.
        configureCharts()
    }

    val footerContainer: ConstraintLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.footer_container)

    val rootLayout: LinearLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.loaderRoot)

    val progressBar: ProgressBar
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.loader)

    val moeMeasurementsWrapper: View
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.moeMeasurementsWrapper)

    val nextButton: ImageButton
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.detail_next_period_btn)

    val measurementsDisplayLayout: LinearLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.measurementsLayout)

    val viewPager: CustomMonthViewPager
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.detail_content_pager)

    val prevButton: ImageButton
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.detail_prev_period_btn)

    /**
     * Builds two sets over the same x indices: overpayment in zone 1 colours and payment in zone 2
     * colours. In each set, the bar at positionToHighLight takes the highlight colour.
     */
    fun createTwoBarData(showingStats: List<ShowingStat>, positionToHighLight: Int): ArrayList<IBarDataSet> {
        val result = arrayListOf<IBarDataSet>()

        val zone1Data = arrayListOf<BarEntry>()
        val zone2Data = arrayListOf<BarEntry>()

        showingStats.forEach {
            val index = showingStats.indexOf(it).toFloat()
            zone1Data.add(BarEntry(index, it.overPay.toFloat()))
            zone2Data.add(BarEntry(index, it.payed.toFloat()))
        }

        val zone1Set = BarDataSet(zone1Data, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = createBarColors(getColorCompat(zone1Color), positionToHighLight, getColorCompat(zone1HighlightColor))
        }

        val zone2Set = BarDataSet(zone2Data, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = createBarColors(getColorCompat(zone2Color), positionToHighLight, getColorCompat(zone2HighlightColor))
        }
        result.add(zone1Set)
        result.add(zone2Set)

        return result
    }

    /**
     * Resolves a colour resource against the attached context; requireContext throws when the
     * fragment is detached.
     */
    @ColorInt
    fun getColorCompat(@ColorRes res: Int): Int = ContextCompat.getColor(
        requireContext(),
        res
    )

    /**
     * Moves the pager, fills in the amounts and rebuilds the chart with the selected month
     * highlighted. A CONSUMPTION selection passes 3 as barCount and any other passes 2, which
     * picks the grouped spacing in setChartData.
     */
    override fun highLightSelectedStat(position: Int, showingStats: List<ShowingStat>, smoothScroll: Boolean, selectedMode: StatsSelection) {
        viewPager.currentItem = position
        showStatsValues(showingStats[position])

        val monthName = formatMonthName(showingStats[position].period)
        val monthsToHighlight = if(selectedMode == StatsSelection.CONSUMPTION) 3 else 2

        setChartData(BarData(createTwoBarData(showingStats, position)), monthsToHighlight, monthName)
    }

    /**
     * Works like createTwoBarData but over three zone values; a null zone value becomes a
     * zero-height bar.
     */
    fun createThreeZoneBarData(showingStats: List<ShowingStat>, positionToHighLight: Int): ArrayList<IBarDataSet> {
        val result = arrayListOf<IBarDataSet>()

        val zone1Data = arrayListOf<BarEntry>()
        val zone2Data = arrayListOf<BarEntry>()
        val zone3Data = arrayListOf<BarEntry>()

        showingStats.forEach {
            val index = showingStats.indexOf(it).toFloat()
            zone1Data.add(BarEntry(index, (it.zone1Value ?: 0).toFloat()))
            zone2Data.add(BarEntry(index, (it.zone2Value ?: 0).toFloat()))
            zone3Data.add(BarEntry(index, (it.zone3Value ?: 0).toFloat()))
        }

        val zone1Set = BarDataSet(zone1Data, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = createBarColors(getColorCompat(zone1Color), positionToHighLight, getColorCompat(zone1HighlightColor))
        }

        val zone2Set = BarDataSet(zone2Data, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = createBarColors(getColorCompat(zone2Color), positionToHighLight, getColorCompat(zone2HighlightColor))
        }

        val zone3Set = BarDataSet(zone3Data, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = createBarColors(getColorCompat(zone3Color), positionToHighLight, getColorCompat(zone3HighlightColor))
        }

        result.add(zone1Set)
        result.add(zone2Set)
        result.add(zone3Set)

        return result
    }

    /**
     * One label per stat, in the same order as the bar indices.
     */
    fun createMonthLabels(showingStats: List<ShowingStat>): List<String> = showingStats.map {
        formatMonthName(it.period)
    }

    companion object {
        private const val CONSUMPTION = 1
        private const val PAYMENTS_DETAILED = 2
        private const val OVERALL = 6

        // Last shown statistics mode, shared by all instances
        var displayMode = 0

        /**
         * Axis values are truncated, so 2.7 gives index 2 and the third month label, and -0.5
         * gives index 0.
         */
        fun formatMonthLabel(fragment: CommonBalanceStatsFragment, showingStats: List<ShowingStat>, value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            // Labels are rebuilt on every call. Values outside the six slots or the stats get an empty label.
            return if (index in 0..5) fragment.createMonthLabels(showingStats).getOrElse(index) { "" } else ""
        }

        /**
         * Keeps the hidden left axis from printing values.
         */
        fun formatEmptyLabel(value: Float, axis: AxisBase?): String {
            return ""
        }

        fun formatIntegerLabel(value: Float, axis: AxisBase?): String {
            return value.toInt().toString()
        }
    }

    val overpayValue: TextView
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.overpayment_tv)

    val detailsContainer: ConstraintLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.details_container)

    val measurementsTrigger: ConstraintLayout
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.moe_measurements_title)

    /**
     * Sets OVERALL, which showStatsValues does not match, and shows the same blocks as
     * showMoeStats except the measurements trigger.
     */
    override fun showTkoStats(showingStats: List<ShowingStat>, showingStatsNo: Int) {
        displayMode = OVERALL

        updateChartData(showingStats)

        measurementsDisplayLayout.gone()
        moeMeasurementsWrapper.show()
        measurementsTrigger.gone()
    }

    /**
     * Nullable because the layout may lack this view, in which case findViewById returns null.
     */
    val paymentStatusText: TextView?
        get() = requireView().findViewById(ru.valledex.lkkcomu.R.id.payment_status_text)

    /**
     * Sets PAYMENTS_DETAILED, whose status branch requires payment_status_text in the layout.
     */
    override fun showMoeStats(showingStats: List<ShowingStat>, showingStatsNo: Int) {
        displayMode = PAYMENTS_DETAILED
        updateChartData(showingStats)

        measurementsDisplayLayout.gone()
        moeMeasurementsWrapper.show()
        measurementsTrigger.show()
    }
}
