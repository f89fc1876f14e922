/*
 * Sends a MES reading in two steps. It validates vlT1, asks the repository for the new charge, and
 * saves the reading unless the charge needs agreement the caller has not yet given.
 */
package app.counter.transmission

import app.core.ui.PhoneFormatter
import app.account.validation.FormField
import app.di.Transformer
import app.resources.LocalizedText
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class MesTransmissionUseCase(
        private val countersRepo: CountersRepository,
        private val countersResources: LocalizedText
) : Transformer<CounterMesTransmissionParams, Single<CounterTransactionResult>> {

    override fun transform(params: CounterMesTransmissionParams): Single<CounterTransactionResult> {
        val transmissionMes = params.item
        val correction = transmissionMes.vlT1
        // Fails when vlT1 is null or PhoneFormatter.format returns null for it. The error is
        // emitted through the Single, so no repository call is made.
        return if (correction == null || PhoneFormatter.format(correction) == null) {
            Single.error(dataValidationException())
        } else {
            countersRepo.getMesNewCharge(transmissionMes)
                    .flatMap {
                        // Example: isAgreed=false with MesChargeNeedToAgree returns that result
                        // unsaved. A repeat call with isAgreed=true, or any other result type,
                        // goes on to saveMesIndication.
                        if (!params.isAgreed && it is MesChargeNeedToAgree) {
                            Single.just(it)
                        } else {
                            countersRepo.saveMesIndication(transmissionMes)
                        }
                    }
        }
    }

    /**
     * Pairs the localized hint with FormField.MES_EMPTY_TRANSACTION so the error can be tied to
     * that form field.
     */
    fun dataValidationException(): DataValidationException {
        return DataValidationException(countersResources.getHint(), FormField.MES_EMPTY_TRANSACTION)
    }

}
