/*
 * Supplies a Koin definition that builds an AskQuestionPresenter from four scope-resolved
 * dependencies and ignores the passed parameters.
 */
package app.di2

import app.account.view.AccountView
import app.api.AppDataSource
import app.rating.RatePrompter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

internal object AskQuestionPresenterDefinition : Function2<Scope, ParametersHolder, AskQuestionPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): AskQuestionPresenter {
        // The last get has no type argument, so its type is inferred from the constructor's fourth
        // parameter; moving it changes which dependency is looked up.
        return AskQuestionPresenter(
            factory.get<AppDataSource>(),
            factory.get<RatePrompter>(),
            factory.get<AccountView>(),
            factory.get()
        )
    }
}
