package app.di.module

import app.data.api.service.EmailSubscriptionApi
import app.data.profile.BelteViaRepository
import org.koin.core.definition.Definition

/**
 * EmailSubscriptionApi is served by BelteViaRepository, which takes two injected
 * dependencies.
 */
val LSServiceDefinition: Definition<EmailSubscriptionApi> = {
    BelteViaRepository(get(), get())
}
