/*
 * Koin definition that resolves twelve dependencies from the scope and passes them positionally to
 * the AuthViewModel constructor.
 */
package app.di2

import android.app.Application
import app.account.AccountRepository
import app.account.view.AccountView
import app.agreement.dialog.AuthViewModel
import app.api.AuthApi2
import app.events.EventHandler
import app.form.validation.UiMetadataCache
import app.notice.repository.PushInteractor
import app.pipeline.lorlavan.LorlavanAuthPipeline
import app.profile.fillempty.EmptyFieldsRepo
import app.profile.fillempty.ProfileSessionRepo
import app.resources.SiteList
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the login screen's AuthViewModel. Positional order must match the constructor.
 */
internal object AuthViewModelDefinition : Function2<Scope, ParametersHolder, AuthViewModel> {

    /**
     * The first argument is the resolving Scope despite its name. The parameters are never read,
     * so values passed at injection do not reach the view model. Any type not bound in the scope
     * fails resolution here.
     */
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): AuthViewModel {
        // Each get names its type explicitly, so what is resolved does not depend on the
        // constructor. Reordering these lines without changing the constructor either passes an
        // object to the wrong parameter or fails to compile.
        return AuthViewModel(
            viewModel.get<Application>(),
            viewModel.get<ProfileSessionRepo>(),
            viewModel.get<PushInteractor>(),
            viewModel.get<AccountRepository>(),
            viewModel.get<SchedulerProvider>(),
            viewModel.get<AccountView>(),
            viewModel.get<SiteList>(),
            viewModel.get<UiMetadataCache>(),
            viewModel.get<EmptyFieldsRepo>(),
            viewModel.get<EventHandler>(),
            viewModel.get<LorlavanAuthPipeline>(),
            viewModel.get<AuthApi2>(),
        )
    }
}
