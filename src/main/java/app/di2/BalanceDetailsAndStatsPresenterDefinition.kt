/*
 * Supplies a Koin definition that builds a BalanceDetailsAndStatsPresenter from three
 * scope-resolved dependencies, ignoring any passed parameters.
 */
package app.di2

import app.api.AppDataSource
import app.api.AuthApi2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter

internal object BalanceDetailsAndStatsPresenterDefinition : Function2<Scope, ParametersHolder, BalanceDetailsAndStatsPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): BalanceDetailsAndStatsPresenter {
        // The middle get is untyped and takes its type from the constructor's second parameter, so
        // the argument order decides what it resolves.
        return BalanceDetailsAndStatsPresenter(
            factory.get<AppDataSource>(),
            factory.get(),
            factory.get<AuthApi2>(),
        )
    }
}
