package app.di.module

import app.data.profile.SubscribeRepositoryImpl
import app.di.Labeled
import app.subscribe.reasons.ReasonsRepo
import ru.valledex.lkkcomu.data.api.service.SubscribeServiceApi

/**
 * Exposes SubscribeRepositoryImpl only through ReasonsRepo. Callers that resolve the
 * implementation class directly will not find it here.
 */
object SubscribeDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ReasonsRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): ReasonsRepo {
        return SubscribeRepositoryImpl(
            p1.g(Labeled::class, null, null),
            p1.g(SubscribeServiceApi::class, null, null)
        )
    }
}
