package app.di.module

import app.cache.AppCache
import app.data.profile.SectionElementsRepositoryImpl
import app.di.Labeled
import app.form.validation.UiMetadataCache
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi

/**
 * Exposes SectionElementsRepositoryImpl only as UiMetadataCache. It depends on Labeled,
 * UiMetadataApi and AppCache.
 */
object UiMetadataDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, UiMetadataCache> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): UiMetadataCache {
        return SectionElementsRepositoryImpl(
            p1.g(Labeled::class, null, null),
            p1.g(UiMetadataApi::class, null, null),
            p1.g(AppCache::class, null, null)
        )
    }
}
