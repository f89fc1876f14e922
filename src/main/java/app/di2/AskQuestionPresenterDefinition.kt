package app.di2

import app.account.view.AccountView
import app.api.AppDataSource
import app.rating.RatePrompter
import org.koin.core.scope.Scope
import p.b.b.i.a_2
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

/**
 * Builds an AskQuestionPresenter. The parameters are ignored.
 */
internal object AskQuestionPresenterDefinition : Function2<Scope, a_2, AskQuestionPresenter> {

    override fun invoke(factory: Scope, parameters: a_2): AskQuestionPresenter {
        // The last get has no explicit type, so the constructor's fourth parameter determines the
        // lookup.
        return AskQuestionPresenter(
            factory.get<AppDataSource>(),
            factory.get<RatePrompter>(),
            factory.get<AccountView>(),
            factory.get()
        )
    }
}
