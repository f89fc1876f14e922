package app.di.module

import app.di.AccountLimitPolicy

/**
 * Binds AccountLimitPolicy to a new GiftButtonResolver with no dependencies.
 */
object PlainObjectDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, AccountLimitPolicy> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            GiftButtonResolver()
}
