package app.di.module

import d.i.c.f_2

/**
 * Supplies the f_2 instance used as the converter by every Retrofit service in this module.
 */
object HttpConfigDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, f_2> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): f_2 {
        return createGson()
    }
}
