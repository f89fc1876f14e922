/*
 * Each wrapped observer passes on a value only when it is non-null, then resets the value to null,
 * which it then ignores.
 */
package app.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off actions: a value reaches the observer once and is then cleared, so the
 * action does not run again when the screen observes anew.
 */
class ActionLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (value == null) return@observe
            observer.onChanged(value)
            // With several active observers, the ones after the first get only this null.
            setValue(null)
        }
    }
}
