package app.di.module

import android.content.Context
import app.data.resources.messages.MessageStringProvider
import app.profile.fillempty.RegistrationResources

/**
 * Binds RegistrationResources to a MessageStringProvider, so registration resources come from the
 * message strings.
 */
object ContextStoreDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, RegistrationResources> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            MessageStringProvider(p1.g(Context::class, null, null))
}
