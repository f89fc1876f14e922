/*
 * Error holding a code and text, where the text is the message; buildable from an Example.
 */
package ru.valledex.lkkcomu.domain.exceptions

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

data class ExampleException(
    val errorCode: String?,
    val errorText: String?,
) : Exception(errorText) {
    constructor(example: Example) : this(example.errCode, example.errText)
}
