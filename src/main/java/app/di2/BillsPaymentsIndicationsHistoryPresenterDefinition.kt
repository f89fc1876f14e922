/*
 * Supplies a Koin definition that builds a BillsPaymentsIndicationsHistoryPresenter from seven
 * dependencies resolved from the scope, without reading the passed parameters.
 */
package app.di2

import app.api.AppDataSource
import app.balance.period.BalancePeriodSource
import app.counter.transmission.CountersRepository
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.model.utils.StatsRepository
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter

internal object BillsPaymentsIndicationsHistoryPresenterDefinition : Function2<Scope, ParametersHolder, BillsPaymentsIndicationsHistoryPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): BillsPaymentsIndicationsHistoryPresenter {
        // The fourth and seventh lookups carry no type argument, so their types are inferred from
        // the constructor's parameters at those positions. Reordering the arguments changes what
        // those two calls resolve, and any type missing from the scope makes construction throw.
        return BillsPaymentsIndicationsHistoryPresenter(
            factory.get<AppDataSource>(),
            factory.get<StatsRepository>(),
            factory.get<BalancePeriodSource>(),
            factory.get(),
            factory.get<CountersRepository>(),
            factory.get<SchedulerProvider>(),
            factory.get(),
        )
    }
}
