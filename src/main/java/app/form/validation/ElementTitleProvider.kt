/*
 * Finds an element's title in a section's cached UI metadata and emits an empty string when no
 * title is found.
 */
package app.form.validation

import io.reactivex.Single

import app.di.GiftButtonElements

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class ElementTitleProvider(
    private val uiMetadataCachedRepo: UiMetadataCache,
    private val giftButtonProvider: GiftButtonElements
) : ElementTitleSource {
    override fun getElementTitle(kdSection: Int, kdElement: Int): Single<String> = uiMetadataCachedRepo
        .getSectionElementCached(kdSection)
        .map { findTitle(kdElement, it).orEmpty() }

    /**
     * Looks only at the first data entry and at the first content of the matching element. A
     * missing value at any step gives null.
     */
    private fun findTitle(kdElement: Int, sectionElement: Example): String? {
        return sectionElement.data?.firstOrNull()?.elements
            .orEmpty()
            .find { it.kdElement == kdElement }
            ?.content?.firstOrNull()?.vlContent
    }
}
