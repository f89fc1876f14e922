/*
 * Source of a section's UI metadata: its elements, either all of them or filtered by ids, plus a
 * cached Example.
 */
package app.form.validation

import io.reactivex.Single

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface UiMetadataCache {
    fun getElementsByIds(idSection: Int, vararg idsElement: Int): Single<List<Element>>
    fun getSectionElements(idSection: Int): Single<List<Element>>
    fun getSectionElementCached(kdSection: Int): Single<Example>
}
