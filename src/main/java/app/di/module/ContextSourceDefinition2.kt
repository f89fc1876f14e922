/*
 * Koin definition binding OfficeMarker to a ContextSource wrapping the container's Context.
 */
package app.di.module

import android.content.Context
import app.di.OfficeMarker
import org.koin.core.definition.Definition

internal val ContextSourceDefinition2: Definition<OfficeMarker> = {
    ContextSource(
        get<Context>()
    )
}
