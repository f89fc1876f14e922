/*
 * Reads the saved restore verification info by running the loader with Unit; VerificationViewModel
 * passes it to safeCall as the read step.
 */
package app.verification.email

import app.verification.restore.VerificationInfoLoader
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

internal object ReadRestoreInfoFunction :
    (VerificationInfoLoader) -> VerificationInfo {

    override fun invoke(useCase: VerificationInfoLoader): VerificationInfo {
        return useCase.transform(Unit)
    }
}
