/*
 * Supplies RatePrompter as a RatePrompterImpl. It is built from the scope's Context alone.
 */
package app.di.module

import android.content.Context
import app.rating.RatePrompter
import app.rating.RatePrompterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StorageDefinition : Function2<Scope, ParametersHolder, RatePrompter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RatePrompter = RatePrompterImpl(
        p1.get(Context::class, null, null)
    )
}
