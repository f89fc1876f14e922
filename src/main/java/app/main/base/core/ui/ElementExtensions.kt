/*
 * Finds the first element with the given kdElement and returns its first content, or null when
 * there is no such element or its content is null or empty.
 */
package app.main.base.core.ui

import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

fun List<Element>.findContent(kd: Int): Content? = find { it.kdElement == kd }?.content?.firstOrNull()
