/*
 * Broadcasts parameterless callbacks to current subscribers; a callback dispatched before anyone
 * subscribes is not replayed.
 */
package app.promocode.tabs

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PromocodeActionRelay {
    private val actionSubject = PublishSubject.create<() -> Unit>()
    val actions: Observable<() -> Unit> get() = actionSubject

    fun dispatchAction(action: () -> Unit) = actionSubject.onNext(action)
}
