/*
 * Koin definition binding Labeled to an AuthSessionProvider over the container's AuthApi2.
 */
package app.di.module

import app.api.AuthApi2
import app.di.Labeled
import org.koin.core.definition.Definition

internal val SessionProviderDefinition: Definition<Labeled> = {
    AuthSessionProvider(
        get<AuthApi2>()
    )
}
