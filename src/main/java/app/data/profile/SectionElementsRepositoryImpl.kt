/*
 * Supplies UI section elements, either fresh from UiMetadataApi or through AppCache. For the
 * cached path, it first asks the server for the section's change date. It then looks up the cache
 * under that date, and on a miss it loads the section and saves it under that date. Element lists
 * are taken from the first data entry of the Example.
 */
package app.data.profile

import app.account.validation.validateResponse
import app.cache.AppCache
import app.di.Labeled
import app.di.Logger
import app.di.Optional
import app.form.validation.UiMetadataCache
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class SectionElementsRepositoryImpl(
    private val sessionProvider: Labeled,
    private val api: UiMetadataApi,
    private val cacheInteractor: AppCache
) : UiMetadataCache {

    override fun getElementsByIds(kdSection: Int, vararg kdElement: Int): Single<List<Element>> {
        // This goes through the cached path and keeps only elements whose kdElement is among the
        // given ids. If no ids are given, the result is an empty list.
        return getSectionElementCached(kdSection).flatMap { example ->
            val elements = example.data?.firstOrNull()
                ?.elements.orEmpty()
                .filter { kdElement.contains(it.kdElement) }
            Single.just(elements)
        }
    }

    /**
     * This bypasses the cache and always makes a network request.
     */
    override fun getSectionElements(kdSection: Int): Single<List<Element>> {
        return api
            .getSectionElements(sessionProvider.label(), kdSection)
            .map { extractElements(kdSection, it) }
    }

    override fun getSectionElementCached(kdSection: Int): Single<Example> {
        // Uses the cached section for the server's change date; on a miss loads it and caches it
        fun fetchCachedSectionElements(): SingleSource<List<CacheResponse>> =
            api.getSectionElementsCache(sessionProvider.label(), kdSection)
                .compose(BaseResponse.fetchResult())

        // Indexing [0] throws on an empty cache response, which fails the Single.
        fun extractCachedDate(cache: List<CacheResponse>) = cache[0].dtChange

        fun fetchExampleIfNotCached(cacheDate: String): SingleSource<Example> {
            return cacheInteractor.getSectionElements(cacheDate, kdSection)
                .map { opt: Optional<Example> ->
                    val example: Example?
                    if (opt.isPresent() && opt.data != null) {
                        example = opt.data
                    } else {
                        // On a miss the section is fetched synchronously on the thread running
                        // this map. It is saved under cacheDate, so a later call with the same
                        // change date reads it from the cache.
                        example = api.getSectionElements(sessionProvider.label(), kdSection)
                            .validateResponse()
                            .blockingGet()
                        if (example != null)
                            cacheInteractor.saveSectionElements(cacheDate, kdSection, example)
                        else
                            Logger.warning("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
                    }
                    example
                }
        }

        // defer postpones reading the label and building the request until subscription.
        return Single.defer(::fetchCachedSectionElements)
            .map(::extractCachedDate)
            .flatMap(::fetchExampleIfNotCached)
    }

    companion object {
        private fun extractElements(kdSection: Int, example: Example): List<Element> {
            // The also binds only to emptyList(), so the warning is logged only when there is no
            // first data entry or it has no elements.
            val elements = example.data.orEmpty().firstOrNull()
                ?.elements ?: emptyList<Element>()
                .also {
                    Logger.warning("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
                }
            return elements
        }
    }

}
