/*
 * Koin definition constructing the LsSubscrEmailService implementation from the
 * EmailSubscriptionApi resolved in scope.
 */
package app.di

import app.data.api.service.EmailSubscriptionApi
import app.beltevia.LsSubscrEmailService
import app.beltevia.LsSubscrEmailServiceImpl
import org.koin.core.definition.Definition

internal val validatorDefinition: Definition<LsSubscrEmailService> =
    { params ->
        LsSubscrEmailServiceImpl(
            get<EmailSubscriptionApi>()
        )
    }
