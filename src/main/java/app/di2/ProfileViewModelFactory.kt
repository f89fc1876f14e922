package app.di2

import app.account.view.AccountView
import app.data.api.service.CatalogApi
import app.events.EventHandler
import app.pipeline.profile.ProfilePipeline
import app.pipeline.lorlavan.LorlavanProfilePipeline
import app.profile.fillempty.ProfileSessionRepo
import app.profile.impl.PassportDataSource
import app.profile.impl.ProfileSource
import app.ui.base.SchedulerProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import profile.subscriptions.ProfileViewModel

/**
 * Builds ProfileViewModel from nine scope dependencies and no params. It resolves both
 * LorlavanProfilePipeline and ProfilePipeline, so both must be registered.
 */
class ProfileViewModelFactory : Function2<Scope, DefinitionParameters, ProfileViewModel> {
  /**
   * The order must match the constructor exactly. ProfilePipeline sits near the end, after
   * SchedulerProvider, not next to LorlavanProfilePipeline.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters) = ProfileViewModel(
      scope.get<app.profile.impl.ProfileSource>(ProfileSource::class, null, null),
      scope.get<PassportDataSource>(PassportDataSource::class, null, null),
      scope.get<app.profile.fillempty.ProfileSessionRepo>(ProfileSessionRepo::class, null, null),

      scope.get<LorlavanProfilePipeline>(LorlavanProfilePipeline::class, null, null),
      scope.get<CatalogApi>(CatalogApi::class, null, null),

      scope.get<app.account.view.AccountView>(AccountView::class, null, null),
      scope.get<SchedulerProvider>(SchedulerProvider::class, null, null),
      scope.get<ProfilePipeline>(ProfilePipeline::class, null, null),
      scope.get<app.events.EventHandler>(EventHandler::class, null, null)
      )
}
