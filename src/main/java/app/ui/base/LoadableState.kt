/*
 * Holds data, error and loading LiveData for one load. They are exposed read-only and written
 * through setters that cast back to mutable types and post values, so setters work from any
 * thread.
 */
package app.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class LoadableState<T> {

    open val data: LiveData<T> = MutableLiveData()

    val error: LiveData<Throwable> = SingleEventLiveData<Throwable>()

    val loading: LiveData<Boolean> = MutableLiveData()

    fun setError(throwable: Throwable) {
        // loading=false is posted before the error or data.
        setLoading(false)
        (error as SingleEventLiveData<Throwable>).postValue(throwable)
    }

    fun setLoading(isLoading: Boolean) {
        (loading as MutableLiveData<Boolean>).postValue(isLoading)
    }

    fun setData(value: T?) {
        setLoading(false)
        (data as MutableLiveData<T>).postValue(value)
    }

    fun postValue(value: T?) = setData(value)

}
