/*
 * Constructs a RankingPresenter, taking all three of its constructor arguments from the Koin
 * scope; the parameters holder is never read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter

object RankingPresenterFactory : Function2<Scope, ParametersHolder, RankingPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RankingPresenter {
        return RankingPresenter(scope.get(), scope.get(), scope.get())
    }
}
