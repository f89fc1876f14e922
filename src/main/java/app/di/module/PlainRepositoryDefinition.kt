package app.di.module

import app.account.view.AccountView

/**
 * Binds AccountView to a new ScreenNavigator; nothing is resolved.
 */
object PlainRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, AccountView> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            ScreenNavigator()
}
