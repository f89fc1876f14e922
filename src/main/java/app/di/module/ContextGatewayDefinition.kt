package app.di.module

import android.content.Context
import app.data.resources.auth.AuthStringProvider
import app.profile.fillempty.RegistrationTexts

/**
 * Binds RegistrationTexts to an AuthStringProvider reading strings through the resolved Context.
 */
object ContextGatewayDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, RegistrationTexts> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            AuthStringProvider(p1.g(Context::class, null, null))
}
