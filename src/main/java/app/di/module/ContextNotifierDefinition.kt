package app.di.module

import android.content.Context
import app.data.resources.format.FormattedStringProvider
import app.verification.VerificationResources

/**
 * Binds VerificationResources to a FormattedStringProvider; VerificationUseCaseDefinition resolves
 * this binding.
 */
object ContextNotifierDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, VerificationResources> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            FormattedStringProvider(p1.g(Context::class, null, null))
}
