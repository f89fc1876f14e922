package app.balance.stats

import app.viewstate.ViewStateFragment
import ru.valledex.lkcomu_vld.R

class BalanceStatsFragment : ViewStateFragment()
{
    /**
     * Inflates the balance statistics layout; all view-state handling comes from
     * ViewStateFragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_balance_stats_mes
}
