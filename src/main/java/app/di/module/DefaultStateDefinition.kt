package app.di.module

import app.api.UiMetaStore
import app.api.UiMetaStoreImpl

/**
 * Binds UiMetaStore to a fresh UiMetaStoreImpl; needs no dependencies.
 */
object DefaultStateDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, UiMetaStore> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) = UiMetaStoreImpl()
}
