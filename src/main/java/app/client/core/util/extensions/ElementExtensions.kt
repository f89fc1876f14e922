/*
 * The first content of the first element with this kdElement; a missing element, null content or
 * an empty content list throws.
 */
package app.client.core.util.extensions

import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

fun List<Element>.getElementContent(kdElement: Int): Content =
    first { it.kdElement == kdElement }.content!!.first()
