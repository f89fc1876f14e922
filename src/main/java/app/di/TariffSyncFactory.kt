package app.di

import app.data.api.service.QuestionApi
import app.question.gateway.QuestionGateway
import app.question.gateway.QuestionGatewayImpl
import org.koin.core.scope.Scope

/**
 * QuestionGatewayImpl is built from QuestionApi alone; the invoke parameter is unused.
 */
object TariffSyncFactory : (Scope, p.b.b.i.a_2) -> QuestionGateway {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): QuestionGateway {
        return QuestionGatewayImpl(
            p1.get<QuestionApi>(),
        )
    }
}
