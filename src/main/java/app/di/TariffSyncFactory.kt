/*
 * Koin definition wrapping the scope's QuestionApi in QuestionGatewayImpl and returning it as
 * QuestionGateway. The ParametersHolder argument is never read.
 */
package app.di

import app.data.api.service.QuestionApi
import app.question.gateway.QuestionGateway
import app.question.gateway.QuestionGatewayImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TariffSyncFactory : (Scope, ParametersHolder) -> QuestionGateway {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuestionGateway {
        return QuestionGatewayImpl(
            p1.get<QuestionApi>(),
        )
    }
}
