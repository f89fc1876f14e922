/*
 * Turns a dictionary response into a DictValue; as a function type, it passes straight to map.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.question.DictResponse
import ru.valledex.lkkcomu.domain.entity.question.DictValue

internal object DictResponseToValue: (DictResponse) -> DictValue {
    override fun invoke(response: DictResponse): DictValue = DictValue(response.nmDict, response.kdDict)
}
