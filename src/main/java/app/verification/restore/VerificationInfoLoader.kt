/*
 * Reads the VerificationInfo stored under the same fixed key VerificationInfoSaver writes; the
 * Unit input only fits the Transformer shape.
 */
package app.verification.restore

import app.di.Transformer
import app.remote.Preferences
import ru.valledex.lkkcomu.domain.interactor.verification.VerificationInfo

class VerificationInfoLoader(private val storage: Preferences) : Transformer<Unit, VerificationInfo> {

    override fun transform(params: Unit): VerificationInfo =
            storage.getWithType("VerificationRestoreInfo", VerificationInfo::class.java)
}
