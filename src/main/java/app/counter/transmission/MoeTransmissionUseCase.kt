/*
 * Saves a MOE reading after turning on the skip flags the caller requested. The flags are written
 * into the passed item itself, so the caller's object changes.
 */
package app.counter.transmission

import app.di.Transformer
import app.resources.LocalizedText
import io.reactivex.Single

class MoeTransmissionUseCase(
        private val countersRepo: CountersRepository,
        private val countersResources: LocalizedText
) : Transformer<CounterMoeTransmissionParams, Single<CounterTransactionResult>> {

    override fun transform(params: CounterMoeTransmissionParams): Single<CounterTransactionResult> {
        val item = params.item
        // Flags are only ever set to true here. An item already carrying true keeps it even when
        // the params flag is false.
        if (params.skipError) {
            item.skipError = true
        }
        if (params.skipAnomaly) {
            item.skipAnomaly = true
        }
        return countersRepo.saveMoeIndication(item)
    }

}
