/*
 * Subscribes a Maybe into a LoadableState: loading turns on at subscribe, then the value, the
 * error or the empty completion reaches the state.
 */
package app.counter.transmission2

import app.ui.base.LoadableState
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable

internal fun <T> Maybe<T>.subscribeMaybe(state: LoadableState<T>): Disposable =
    doOnSubscribe { state.setLoading(true) }
        .subscribe({ state.setData(it) }, { state.setError(it) }, { state.setLoading(false) })
