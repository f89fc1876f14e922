/*
 * Answers ElementApi lookups from UiMetadataCache. It reads the cached section and keeps the
 * elements of its first data entry. When there are none, it logs a warning and returns an empty
 * list, the same rule as CatalogRepository's extractSectionElements.
 */
package app.data.profile

import app.di.Logger
import app.form.validation.UiMetadataCache
import app.data.api.service.ElementApi
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

abstract class SectionElementsRepository(
    val uiMetadataCachedRepo: UiMetadataCache
) : ElementApi {

    override fun loadElementsById(kdSection: Int): Single<List<Element>> =
        uiMetadataCachedRepo.getSectionElementCached(kdSection)
            .map {
                extractSectionElements(kdSection, it) }

    companion object {
        /**
         * If data is null, data is empty, or the first entry's elements are null, the result is
         * emptyList() rather than an error.
         */
        private fun extractSectionElements(kdSection: Int, example: Example): List<Element> {
            return example.data.orEmpty().firstOrNull()?.elements ?: run {
                Logger.warning("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
                emptyList()
            }
        }
    }
}
