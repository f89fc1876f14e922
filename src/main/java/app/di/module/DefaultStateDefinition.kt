/*
 * Koin factory that returns a new UiMetaStoreImpl as UiMetaStore, with no dependencies.
 */
package app.di.module

import app.api.UiMetaStore
import app.api.UiMetaStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultStateDefinition : Function2<Scope, ParametersHolder, UiMetaStore> {
    /**
     * Neither the scope nor the parameters are read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = UiMetaStoreImpl()
}
