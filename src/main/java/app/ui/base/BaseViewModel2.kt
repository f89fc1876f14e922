package app.ui.base

import app.core.util.SingleUseValue
import b.q.o_2
import b.q.v
import h.a.b0.a_2
import h.a.b0.b_2

/**
 * Base view model that disposes its subscriptions when cleared.
 */
abstract class BaseViewModel2 : v() {

    protected val subscriptions = a_2()

    /**
     * Clears every subscription added through addDisposable.
     */
    public override fun p() {
        subscriptions.d()
    }

    val errorEvents: o_2<SingleUseValue<Throwable>> = o_2()

    val messageEvents: o_2<SingleUseValue<String>> = o_2()

    fun b_2.addDisposable() {
        h.a.i0.a_2.b(subscriptions, this)
    }
}
