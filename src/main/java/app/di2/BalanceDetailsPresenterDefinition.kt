/*
 * Supplies a Koin definition that builds a BalanceDetailsPresenter from five dependencies resolved
 * from the given scope; the parameters holder is not read.
 */
package app.di2

import app.account.view.AccountView
import app.api.AppDataSource
import app.api.UiMetaStore
import app.di.AccountTitleProvider
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter

internal object BalanceDetailsPresenterDefinition : Function2<Scope, ParametersHolder, BalanceDetailsPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): BalanceDetailsPresenter {
        // Each get names its type explicitly, and the order must match the constructor's parameter
        // list; resolution throws if any of these types lacks a definition in the scope.
        return BalanceDetailsPresenter(
            factory.get<AppDataSource>(),
            factory.get<UiMetaStore>(),
            factory.get<AccountTitleProvider>(),
            factory.get<SchedulerProvider>(),
            factory.get<AccountView>()
        )
    }
}
