/*
 * Supplies a Koin definition that builds a QuestionRedirectViewModel from two caller-supplied
 * values and four dependencies resolved from the scope, passing the caller values first.
 */
package app.di2

import app.account.view.AccountView
import app.cache.AppCache
import app.question.gateway.QuestionGateway
import app.ui.base.SchedulerProvider
import app.question.redirect.QuestionRedirectViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_common.PushRedirectParams

internal object RedirectComposedViewModelDefinition : Function2<Scope, ParametersHolder, QuestionRedirectViewModel> {

    override fun invoke(viewModel: Scope, parameters: ParametersHolder): QuestionRedirectViewModel {
        // The first parameter must be a RedirectComposed and the second a PushRedirectParams. A
        // holder of (redirect, params) maps to these two names in that order, and a missing or
        // mistyped value makes creation fail.
        val (redirectComposed: RedirectComposed, params: PushRedirectParams) = parameters
        return QuestionRedirectViewModel(
            redirectComposed,
            params,
            viewModel.get<AppCache>(),
            viewModel.get<QuestionGateway>(),
            viewModel.get<AccountView>(),
            viewModel.get<SchedulerProvider>(),
        )
    }
}
