/*
 * Exposes a SingleEventLiveData as the data of a LoadableState, so each non-null value is cleared
 * after delivery.
 */
package app.ui.base

import androidx.lifecycle.LiveData

class SingleEventSource<T> : LoadableState<T>() {

    private val liveData: LiveData<T> = SingleEventLiveData<T>()

    override val data: LiveData<T>
        get() = liveData
}
