package app.di2

import app.promocode.tabs.PromocodeActionRelay

/**
 * Returns a new PromocodeActionRelay on every call and reads neither argument.
 */
internal object SingleServiceFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> PromocodeActionRelay {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): PromocodeActionRelay {
        return PromocodeActionRelay()
    }
}
