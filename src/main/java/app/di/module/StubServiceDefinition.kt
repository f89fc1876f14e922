package app.di.module

import app.data.profile.AttributeElementStore
import app.form.validation.AdditionFormView

/**
 * Binds AdditionFormView to a new AttributeElementStore; takes nothing from the container.
 */
object StubServiceDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, AdditionFormView> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) = AttributeElementStore()
}
