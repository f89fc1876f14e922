/*
 * Supplies a Koin definition that builds a CrmHistoryViewModel around a caller-supplied CrmLS and
 * three dependencies resolved from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import app.question.history.CrmHistoryViewModel
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

internal object CrmLsViewModelDefinition : Function2<Scope, ParametersHolder, CrmHistoryViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): CrmHistoryViewModel {
        // Only the first parameter is read, and it must be a CrmLS; any further values are
        // ignored, and a missing or mistyped first value makes the definition fail.
        val (crmLs: CrmLS) = parameters
        return CrmHistoryViewModel(
            crmLs,
            viewModel.get<QuestionGateway>(),
            viewModel.get<AccountView>(),
            viewModel.get<SchedulerProvider>(),
        )
    }
}
