/*
 * Holds a MOE reading and two flags that MoeTransmissionUseCase copies onto it before saving.
 */
package app.counter.transmission

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo

data class CounterMoeTransmissionParams(
    val item: MoeCountersInfo,
    val skipError: Boolean,
    val skipAnomaly: Boolean
)
