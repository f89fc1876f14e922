/*
 * Creates a QuestionAccountsListViewModel from two dependencies resolved out of the Koin scope by
 * constructor type, ignoring any parameters passed in.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel

object QuestionAccountsListViewModelFactory :
    Function2<Scope, ParametersHolder, QuestionAccountsListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuestionAccountsListViewModel {
        return QuestionAccountsListViewModel(scope.get(), scope.get())
    }
}
