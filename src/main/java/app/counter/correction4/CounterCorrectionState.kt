package app.counter.correction4

import app.core.util.SingleUseValue
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * Screen state for correcting one counter's readings. Each photo slot stays null until that file
 * is uploaded, and each error event is a one-shot signal so a given failure is shown once.
 */
data class CounterCorrectionState(
    val counter: MesCounter,
    val counterNumberPhoto: FileUploaded? = null,
    val counterNumberSealPhoto: FileUploaded? = null,
    val counterT1Photo: FileUploaded? = null,
    val counterT2Photo: FileUploaded? = null,
    val counterT3Photo: FileUploaded? = null,
    val counterNumberPhotoErrorEvent: SingleUseValue<Unit>? = null,
    val counterT1PhotoErrorEvent: SingleUseValue<Unit>? = null,
    val counterT2PhotoErrorEvent: SingleUseValue<Unit>? = null,
    val counterT3PhotoErrorEvent: SingleUseValue<Unit>? = null,
)
