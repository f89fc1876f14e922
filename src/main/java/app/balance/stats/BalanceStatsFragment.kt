package app.balance.stats

import forms.adapter.MonthPagerAdapter
import ru.valledex.lkcomu_vld.R
import ru.valledex.lkkcomu.view.balance_details_and_stats.CommonBalanceStatsFragment

class BalanceStatsFragment : CommonBalanceStatsFragment()
{
    override val adapter = MonthPagerAdapter(true, false)

    /**
     * Inflates the balance statistics layout; the months, chart and links come from
     * CommonBalanceStatsFragment.
     */
    override val layoutRes: Int = R.layout.fragment_balance_stats_mes
}
