/*
 * setValue raises one shared pending flag. Each wrapped observer clears it with compareAndSet
 * before forwarding, so only the first observer to run receives each value.
 */
package app.core.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value to the observer only once
class SingleLiveEvent<T>(): MutableLiveData<T>() {
	private val pending = AtomicBoolean(false)

	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(owner) {
			if (pending.compareAndSet(true, false)) {
				observer.onChanged(it)
			}
		}
	}

	override fun setValue(value: T?) {
		pending.set(true)
		super.setValue(value)
	}

	/**
	 * Goes through setValue, so the null is also delivered once.
	 */
	fun setNull(){
		value = null
	}
}
