/*
 * Holds one counter together with its optional uploaded photos and one-shot error events for the
 * number, t1, t2 and t3 photos. A null field means no photo has been uploaded or no error is
 * pending. Being a data class, single fields can be replaced with copy while the rest are kept.
 */
package app.counter.correction4

import app.core.util.SingleUseValue
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

data class CounterCorrectionState(
    val counter: MesCounter,
    val numberPhoto: FileUploaded? = null,
    val numberSealPhoto: FileUploaded? = null,
    val t1Photo: FileUploaded? = null,
    val t2Photo: FileUploaded? = null,
    val t3Photo: FileUploaded? = null,
    val numberPhotoErrorEvent: SingleUseValue<Unit>? = null,
    val t1PhotoErrorEvent: SingleUseValue<Unit>? = null,
    val t2PhotoErrorEvent: SingleUseValue<Unit>? = null,
    val t3PhotoErrorEvent: SingleUseValue<Unit>? = null,
)
