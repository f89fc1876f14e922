/*
 * Writes VerificationInfo, possibly null, under the key the loader reads, so both strings must
 * stay identical.
 */
package app.verification.restore

import app.di.Transformer
import app.remote.Preferences
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

class VerificationInfoSaver(private val storage: Preferences) : Transformer<VerificationInfo?, Unit> {

    override fun transform(info: VerificationInfo?) =
            storage.putValue("VerificationRestoreInfo", info, true)
}
