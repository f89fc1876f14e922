/*
 * Supplies a Koin definition that builds a SplashScreenPresenter from eight dependencies resolved
 * from the scope, including the auth, profile and payment redirect pipelines; passed parameters
 * are not read.
 */
package app.di2

import app.account.view.AccountView
import app.api.AuthApi2
import app.pipeline.payment.PaymentRedirectPipeline
import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.profile.fillempty.ProfileSessionRepo
import app.rating.RatePrompter
import app.ui.base.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

internal object SplashScreenPresenterDefinition : Function2<Scope, ParametersHolder, SplashScreenPresenter> {

    override fun invoke(factory: Scope, parameters: ParametersHolder): SplashScreenPresenter {
        // All lookups are typed, but the constructor takes them positionally, so their order here
        // must follow its parameter list; any type absent from the scope makes the call throw.
        return SplashScreenPresenter(
            factory.get<AuthApi2>(),
            factory.get<ProfileSessionRepo>(),
            factory.get<RatePrompter>(),
            factory.get<LorlavanAuthPipeline>(),
            factory.get<LorlavanProfilePipeline>(),
            factory.get<PaymentRedirectPipeline>(),
            factory.get<AccountView>(),
            factory.get<SchedulerProvider>()
        )
    }
}
