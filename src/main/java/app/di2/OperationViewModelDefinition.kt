/*
 * Supplies a Koin definition that builds an EmailQuestionViewModel from a QuestionGateway, a
 * SchedulerProvider and an AccountView taken from the scope.
 */
package app.di2

import app.account.view.AccountView
import app.question.gateway.QuestionGateway
import app.ui.base.SchedulerProvider
import app.question.email.EmailQuestionViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object OperationViewModelDefinition : Function2<Scope, ParametersHolder, EmailQuestionViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): EmailQuestionViewModel {
        // No parameters are read, so the view model never depends on values the caller passes.
        return EmailQuestionViewModel(
            viewModel.get<QuestionGateway>(),
            viewModel.get<SchedulerProvider>(),
            viewModel.get<AccountView>(),
        )
    }
}
