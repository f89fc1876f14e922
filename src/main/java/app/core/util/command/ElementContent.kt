/*
 * Reads vlContent at index i. Null or empty content gives an empty string.
 */
package app.core.util.command

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

fun Element.getContentValue(i:Int = 0):String = this
	.let { it.content.takeIf { !it.isNullOrEmpty() } }
	?.get(i)?.vlContent
	?: ""
