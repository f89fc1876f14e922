/*
 * Koin factory that provides VerificationResources through a FormattedStringProvider wrapping the
 * scope's Context.
 */
package app.di.module

import android.content.Context
import app.data.resources.format.FormattedStringProvider
import app.verification.VerificationResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextNotifierDefinition : Function2<Scope, ParametersHolder, VerificationResources> {
    /**
     * PhoneChangeRepositoryImpl in VerificationUseCaseDefinition takes VerificationResources,
     * which is the type returned here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            FormattedStringProvider(p1.get(Context::class, null, null))
}
