package app.di.module

import android.content.Context
import app.data.api.service.ApiMarker
import app.data.profile.AppContextProvider

/**
 * Binds ApiMarker to AppContextProvider wrapping the resolved Context.
 */
object ContextSourceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ApiMarker> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            AppContextProvider(p1.g(Context::class, null, null))
}
