/*
 * Wraps each observer so that only non-null values reach it; after delivery the value is set back
 * to null, and the null check drops that null dispatch.
 */
package app.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleEventLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t -> notifyObserver(observer, t) }
    }

    // Delivers a non-null value once, then clears it
    private fun notifyObserver(observer: Observer<in T>, t: T?) {
        if (t == null) return
        observer.onChanged(t)
        value = null
    }
}
