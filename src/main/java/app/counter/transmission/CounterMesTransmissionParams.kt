package app.counter.transmission

import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * When isAgreed is false, a charge that needs agreement stops the save.
 */
data class CounterMesTransmissionParams(
    val item: MesCounter,
    val isAgreed: Boolean
)
