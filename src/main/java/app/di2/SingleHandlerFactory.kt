package app.di2

import app.ui.base.LocationStore

/**
 * Returns a new LocationStore on every call and reads neither argument.
 */
internal object SingleHandlerFactory : (p.b.b.l.a_2, p.b.b.i.a_2) -> LocationStore {
    override fun invoke(scope: p.b.b.l.a_2, params: p.b.b.i.a_2): LocationStore {
        return LocationStore()
    }
}
