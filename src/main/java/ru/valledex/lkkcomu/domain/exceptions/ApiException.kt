package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import java.io.IOException

/**
 * Базовый класс для всех ошибок, которые можем получить из API
 */
open class ApiException(
    open val errorCode: String? = null,
    open val errorText: String? = null,
    open val prCorrReqAvail: Int? = null
) : IOException(errorText) {
    /**
     * Builds from an API response Example; prCorrReqAvail stays null on this path.
     */
    constructor(example: Example) : this(example.errCode, example.errText)
}
