/*
 * Deletes an account record for the current session: the session label and the service id go to
 * the remove service. The response then passes through flatMapExampleSuccess, and its payload is
 * dropped, so callers see only completion or an error.
 */
package app.client.core.domain.usecase.account.delete

import app.di.Labeled
import app.di.Transformer
import app.di.rx.flatMapExampleSuccess
import io.reactivex.Completable
import ru.valledex.lkkcomu.data.api.service.RemoveAccountService

class DeleteAccountUseCase(
    private val sessionProvider: Labeled,
    private val removeAccountService: RemoveAccountService
) : Transformer<String, Completable> {

    override fun transform(idService: String): Completable =
        removeAccountService.deleteAccountByIdService(sessionProvider.label(), idService)
            .flatMapExampleSuccess()
            .ignoreElement()
}
