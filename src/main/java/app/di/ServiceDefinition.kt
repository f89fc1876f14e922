/*
 * Koin definition that supplies the banner interactor, built over the banner data repository from
 * scope.
 */
package app.di

import app.banners.BannerDataRepository
import app.banners.BannerInteractor
import app.banners.BannerInteractorImpl
import org.koin.core.definition.Definition

internal val serviceDefinition: Definition<BannerInteractor> =
    { params ->
    BannerInteractorImpl(
        get<BannerDataRepository>()
    )
}
