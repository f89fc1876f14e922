/*
 * Converts a possibly null counter into an ArrayList of correction request objects.
 */
package app.counter.correction2

import java.util.ArrayList

import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterRequest
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CounterRequestMapper {

    fun toRequests(counter: MesCounter?): ArrayList<VlCounterRequest>
}
