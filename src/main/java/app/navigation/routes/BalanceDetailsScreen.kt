/*
 * Singleton route to the balance details and statistics screen; each getFragment call creates a
 * fresh DetailsAndStatsFragment.
 */
package app.navigation.routes

import ru.valledex.lkkcomu.view.balance_details_and_stats.DetailsAndStatsFragment

/**
 * Детализация баланса
 */
object BalanceDetailsScreen : ScreenBase() {
    private const val screenKey = "BalanceDetailsViewController"
    override fun getFragment(): DetailsAndStatsFragment = DetailsAndStatsFragment.createInstance()
}
