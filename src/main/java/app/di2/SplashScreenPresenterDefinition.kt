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
import p.b.b.i.a_2
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

/**
 * Builds a SplashScreenPresenter from eight scoped dependencies. The parameters are not read.
 */
internal object SplashScreenPresenterDefinition : Function2<Scope, a_2, SplashScreenPresenter> {

    override fun invoke(factory: Scope, parameters: a_2): SplashScreenPresenter {
        // The three pipelines are all resolved from this same scope. Positional order must match
        // the constructor.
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
