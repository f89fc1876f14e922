/*
 * Koin factory that binds AdditionFormView to a fresh AttributeElementStore that needs no
 * dependencies.
 */
package app.di.module

import app.data.profile.AttributeElementStore
import app.form.validation.AdditionFormView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StubServiceDefinition : Function2<Scope, ParametersHolder, AdditionFormView> {
    /**
     * p1 and p2 are both unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = AttributeElementStore()
}
