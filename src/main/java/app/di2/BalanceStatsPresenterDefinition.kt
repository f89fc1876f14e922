/*
 * Supplies a Koin definition that builds a BalanceStatsPresenter from five scope-resolved
 * dependencies and does not use the passed parameters.
 */
package app.di2

import app.account.view.AccountView
import app.balance.period.BalancePeriodSource
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter

internal object BalanceStatsPresenterDefinition : Function2<Scope, ParametersHolder, BalanceStatsPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): BalanceStatsPresenter {
        // The first get is untyped, so its type is inferred from the constructor's first
        // parameter; the typed lookups that follow must stay in constructor order.
        return BalanceStatsPresenter(
            factory.get(),
            factory.get<StatsRepository>(),
            factory.get<BalancePeriodSource>(),
            factory.get<SchedulerProvider>(),
            factory.get<AccountView>()
        )
    }
}
