/*
 * Koin definition that constructs DeleteAccountUseCase from the scope's Labeled and
 * RemoveAccountService, in that argument order. Injection parameters are not used.
 */
package app.di

import app.client.core.domain.usecase.account.delete.DeleteAccountUseCase
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService
import org.koin.core.parameter.ParametersHolder

object RemoveAccountFactory : (Scope, ParametersHolder) -> DeleteAccountUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeleteAccountUseCase {
        return DeleteAccountUseCase(
            p1.get<Labeled>(),
            p1.get<RemoveAccountService>(),
        )
    }
}
