/*
 * Koin definition that builds the profile subscription updater from the profile API and profile
 * pipeline, passed positionally in constructor order.
 */
package app.di

import app.data.api.service.ProfileApi
import app.beltevia.ProfileSubscriptionUpdater
import app.beltevia.ProfileSubscriptionUpdaterImpl
import app.pipeline.profile.ProfilePipeline
import org.koin.core.definition.Definition

internal val overpayModule: Definition<ProfileSubscriptionUpdater> =
    { params ->
    ProfileSubscriptionUpdaterImpl(
        get<ProfileApi>(),
        get<ProfilePipeline>()
    )
}
