/*
 * Supplies ReasonsRepo as a SubscribeRepositoryImpl built from Labeled and SubscribeServiceApi.
 * Both are resolved unqualified from the scope and passed positionally.
 */
package app.di.module

import app.data.profile.SubscribeRepositoryImpl
import app.di.Labeled
import app.subscribe.reasons.ReasonsRepo
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscribeDefinition : Function2<Scope, ParametersHolder, ReasonsRepo> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReasonsRepo {
        return SubscribeRepositoryImpl(
            p1.get(Labeled::class, null, null),
            p1.get(SubscribeServiceApi::class, null, null)
        )
    }
}
