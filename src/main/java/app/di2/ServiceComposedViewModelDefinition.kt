/*
 * Supplies a Koin definition that builds a ServiceHistoryViewModel from a caller-supplied
 * ServiceComposed and four dependencies taken from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import app.question.history.ServiceHistoryViewModel
import app.resources.ResourceConfig
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presentation.screen.question.history.ServiceComposed

internal object ServiceComposedViewModelDefinition : Function2<Scope, ParametersHolder, ServiceHistoryViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): ServiceHistoryViewModel {
        // Only the first parameter is used, and it must be a ServiceComposed.
        val (composedService: ServiceComposed) = parameters
        // The caller value goes first, then AccountView before QuestionGateway, matching this
        // constructor's order, which differs from the CrmHistoryViewModel definition.
        return ServiceHistoryViewModel(
            composedService,
            viewModel.get<AccountView>(),
            viewModel.get<QuestionGateway>(),
            viewModel.get<ResourceConfig>(),
            viewModel.get<SchedulerProvider>(),
        )
    }
}
