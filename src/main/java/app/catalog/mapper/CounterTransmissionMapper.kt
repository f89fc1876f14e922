package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.transmission.CounterTransmissionMes
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/** Преобразование модели показания счётчика в DTO для МЭС-API. */
internal fun MesCounter.toCounterTransmission(vlProvider: String): CounterTransmissionMes =
    CounterTransmissionMes(
        prFlatMeter = prFlatMeter,
        vlProvider = vlProvider,
        vlT1 = CounterValueFormatter.toCommaDecimal(vlT1),
        vlT2 = CounterValueFormatter.toCommaDecimal(vlT2),
        vlT3 = CounterValueFormatter.toCommaDecimal(vlT3)
    )
