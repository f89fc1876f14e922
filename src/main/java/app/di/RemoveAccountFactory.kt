package app.di

import app.client.core.domain.usecase.account.delete.DeleteAccountUseCase
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService

/**
 * DeleteAccountUseCase is a concrete class, not an interface binding, resolved from session and
 * remove-account service.
 */
object RemoveAccountFactory : (Scope, p.b.b.i.a_2) -> DeleteAccountUseCase {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): DeleteAccountUseCase {
        return DeleteAccountUseCase(
            p1.get<UserSession>(),
            p1.get<RemoveAccountService>(),
        )
    }
}
