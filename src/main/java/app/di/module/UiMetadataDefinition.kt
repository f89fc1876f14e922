/*
 * Supplies UiMetadataCache as a SectionElementsRepositoryImpl built from Labeled, UiMetadataApi
 * and AppCache. Each is resolved unqualified from the scope and passed in the constructor's order.
 */
package app.di.module

import app.cache.AppCache
import app.data.profile.SectionElementsRepositoryImpl
import app.di.Labeled
import app.form.validation.UiMetadataCache
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UiMetadataDefinition : Function2<Scope, ParametersHolder, UiMetadataCache> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UiMetadataCache {
        return SectionElementsRepositoryImpl(
            p1.get(Labeled::class, null, null),
            p1.get(UiMetadataApi::class, null, null),
            p1.get(AppCache::class, null, null)
        )
    }
}
