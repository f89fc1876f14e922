/*
 * Koin definition creating AppPreferences from the Android Context resolved by the container.
 */
package app.di.module

import android.content.Context
import app.storage.AppPreferences
import org.koin.core.definition.Definition

internal val ContextHolderDefinition: Definition<AppPreferences> = {
    AppPreferences(
        get<Context>()
    )
}
