package app.balance.stats

import androidx.lifecycle.ViewModel
import app.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.model.utils.StatsRepository

/**
 * The payment module's view model of the balance statistics page; its callers only create it.
 */
class BalanceStatsViewModel(
    private val statsRepository: StatsRepository,
    private val schedulers: SchedulerProvider
) : ViewModel()
