package app.di2

import app.account.view.AccountView
import app.promocode.tabs.PromocodeActionRelay
import app.ui.webpage.BackActionPresenter

/**
 * Builds BackActionPresenter from PromocodeActionRelay and AccountView looked up in scope; params
 * is never read.
 */
internal object ServiceCardFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> BackActionPresenter {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): BackActionPresenter {
        return BackActionPresenter(
            actionRelay = scope.g(PromocodeActionRelay::class, null, null),
            accountView = scope.g(AccountView::class, null, null),
        )
    }
}
